package com.torrezo.Model;

/**
 * One bank (finance partner) row. mIsSelection is 0 when not selected.
 */
public class BankModel {
    private String mBankName;
    private int mIsSelection;

    public String getmBankName() {
        return mBankName;
    }

    public int getmIsSelection() {
        return mIsSelection;
    }

    public void setmIsSelection(int mIsSelection) {
        this.mIsSelection = mIsSelection;
    }
}
