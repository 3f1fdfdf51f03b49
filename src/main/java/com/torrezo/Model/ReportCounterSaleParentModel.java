/*
 * Groups a store name with three separate lists of ReportCounterSaleChildModel rows, one each for
 * Nikon, Sony and Canon. Each list has its own getter and setter, so a brand's rows are reached
 * through the matching accessor rather than by filtering one list on brand name.
 */
package com.torrezo.Model;

import java.util.ArrayList;

public class ReportCounterSaleParentModel {

    private String mStoreName;
    /**
     * The lists are held by reference, and nothing checks that a row's brand name matches the list
     * it sits in.
     */
    private ArrayList<ReportCounterSaleChildModel> mReportCounterSaleNikon;
    private ArrayList<ReportCounterSaleChildModel> mReportCounterSaleSony;
    private ArrayList<ReportCounterSaleChildModel> mReportCounterSaleCanon;

    /**
     * Leaves all three lists null, so reading a brand before its setter runs gives null, not an
     * empty list.
     */
    public ReportCounterSaleParentModel()
    {}

    /**
     * The brand order here is Nikon, Sony, Canon, which differs from SaleDataShowModel's Nikon,
     * Canon, Sony, and a swap still compiles.
     */
    public ReportCounterSaleParentModel(String mStoreName, ArrayList<ReportCounterSaleChildModel> mReportCounterSaleNikon, ArrayList<ReportCounterSaleChildModel> mReportCounterSaleSony, ArrayList<ReportCounterSaleChildModel> mReportCounterSaleCanon) {
        this.mStoreName = mStoreName;
        this.mReportCounterSaleNikon = mReportCounterSaleNikon;
        this.mReportCounterSaleSony = mReportCounterSaleSony;
        this.mReportCounterSaleCanon = mReportCounterSaleCanon;
    }

    public void setmStoreName(String mStoreName) {
        this.mStoreName = mStoreName;
    }

    public String getmStoreName() {
        return mStoreName;
    }

    public void setmReportCounterSaleNikon(ArrayList<ReportCounterSaleChildModel> mReportCounterSaleNikon) {
        this.mReportCounterSaleNikon = mReportCounterSaleNikon;
    }

    public ArrayList<ReportCounterSaleChildModel> getmReportCounterSaleNikon() {
        return mReportCounterSaleNikon;
    }

    public void setmReportCounterSaleSony(ArrayList<ReportCounterSaleChildModel> mReportCounterSaleSony) {
        this.mReportCounterSaleSony = mReportCounterSaleSony;
    }

    public ArrayList<ReportCounterSaleChildModel> getmReportCounterSaleSony() {
        return mReportCounterSaleSony;
    }

    public void setmReportCounterSaleCanon(ArrayList<ReportCounterSaleChildModel> mReportCounterSaleCanon) {
        this.mReportCounterSaleCanon = mReportCounterSaleCanon;
    }

    public ArrayList<ReportCounterSaleChildModel> getmReportCounterSaleCanon() {
        return mReportCounterSaleCanon;
    }
}
