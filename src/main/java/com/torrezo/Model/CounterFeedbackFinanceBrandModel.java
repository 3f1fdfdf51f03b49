package com.torrezo.Model;

/**
 * One brand with the finance partners chosen for it. Each partner field holds the partner's label
 * when chosen and "" otherwise; the String fields start as "" because the adapters call
 * toString() on them. mBrnadSelectionType is 0 when the brand is not selected.
 */
public class CounterFeedbackFinanceBrandModel {
    private String mBrnadName = "";
    private int mBrnadSelectionType;
    private String mHdfc = "";
    private String mCapitalFinance = "";
    private String mPineLabs = "";
    private String mIcici = "";
    private String mBajajFinance = "";
    private String mother = "";

    public String getmBrnadName() {
        return mBrnadName;
    }

    public int getmBrnadSelectionType() {
        return mBrnadSelectionType;
    }

    public void setmBrnadSelectionType(int mBrnadSelectionType) {
        this.mBrnadSelectionType = mBrnadSelectionType;
    }

    public String getmHdfc() {
        return mHdfc;
    }

    public void setmHdfc(String mHdfc) {
        this.mHdfc = mHdfc;
    }

    public String getmCapitalFinance() {
        return mCapitalFinance;
    }

    public void setmCapitalFinance(String mCapitalFinance) {
        this.mCapitalFinance = mCapitalFinance;
    }

    public String getmPineLabs() {
        return mPineLabs;
    }

    public void setmPineLabs(String mPineLabs) {
        this.mPineLabs = mPineLabs;
    }

    public String getmIcici() {
        return mIcici;
    }

    public void setmIcici(String mIcici) {
        this.mIcici = mIcici;
    }

    public String getmBajajFinance() {
        return mBajajFinance;
    }

    public void setmBajajFinance(String mBajajFinance) {
        this.mBajajFinance = mBajajFinance;
    }

    public String getMother() {
        return mother;
    }

    public void setMother(String mother) {
        this.mother = mother;
    }
}
