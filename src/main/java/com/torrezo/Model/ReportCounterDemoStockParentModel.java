/*
 * Groups a store name with the list of ReportCounterDemoStockChildModel rows reported for it, one
 * parent entry per store.
 */
package com.torrezo.Model;

import java.util.ArrayList;

public class ReportCounterDemoStockParentModel {
    private String mStoreName;
    private ArrayList<ReportCounterDemoStockChildModel> mReportChildModel;

    /**
     * Leaves the list null, so getmReportChildModel returns null until a list is set.
     */
    public ReportCounterDemoStockParentModel(){}

    /**
     * Keeps the given list reference, not a copy, so later changes to the caller's list show up
     * here.
     */
    public ReportCounterDemoStockParentModel(String mStoreName, ArrayList<ReportCounterDemoStockChildModel> mReportChildModel) {
        this.mStoreName = mStoreName;
        this.mReportChildModel = mReportChildModel;
    }

    public void setmStoreName(String mStoreName) {
        this.mStoreName = mStoreName;
    }

    public String getmStoreName() {
        return mStoreName;
    }

    public void setmReportChildModel(ArrayList<ReportCounterDemoStockChildModel> mReportChildModel) {
        this.mReportChildModel = mReportChildModel;
    }

    public ArrayList<ReportCounterDemoStockChildModel> getmReportChildModel() {
        return mReportChildModel;
    }
}
