/*
 * Holds one camera's stock figure under a brand: brand name, camera name and an int stock value.
 */
package com.torrezo.Model;

public class ReportCounterSaleChildModel {
    private String mBrandName;
    private String mCameraName;
    /**
     * An int, unlike the String counts in the sale models, so it is 0 after the no-argument
     * constructor and needs no parsing.
     */
    private int mStockValue;

    public ReportCounterSaleChildModel()
    {}

    /**
     * Stores the stock value as given, so negative numbers are accepted.
     */
    public ReportCounterSaleChildModel(String mBrandName, String mCameraName, int mStockValue) {
        this.mBrandName = mBrandName;
        this.mCameraName = mCameraName;
        this.mStockValue = mStockValue;
    }

    public void setmBrandName(String mBrandName) {
        this.mBrandName = mBrandName;
    }

    public String getmBrandName() {
        return mBrandName;
    }

    public void setmCameraName(String mCameraName) {
        this.mCameraName = mCameraName;
    }

    public String getmCameraName() {
        return mCameraName;
    }

    public void setmStockValue(int mStockValue) {
        this.mStockValue = mStockValue;
    }

    public int getmStockValue() {
        return mStockValue;
    }
}
