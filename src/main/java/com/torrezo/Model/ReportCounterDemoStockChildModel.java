/*
 * Holds one product row of a counter demo-stock report: the product name and an mIsExit value,
 * both Strings.
 */
package com.torrezo.Model;

public class ReportCounterDemoStockChildModel {
    private String mProductName;
    /**
     * Kept as a String rather than a boolean, so readers must compare the text themselves.
     */
    private String mIsExit;

    public ReportCounterDemoStockChildModel(){}

    public ReportCounterDemoStockChildModel(String mProductName, String mIsExit) {
        this.mProductName = mProductName;
        this.mIsExit = mIsExit;
    }

    public void setmProductName(String mProductName) {
        this.mProductName = mProductName;
    }

    public String getmProductName() {
        return mProductName;
    }

    public void setmIsExit(String mIsExit) {
        this.mIsExit = mIsExit;
    }

    public String getmIsExit() {
        return mIsExit;
    }
}
