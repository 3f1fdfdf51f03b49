/*
 * Pairs a division id with its display name, both Strings, in a mutable bean.
 */
package com.torrezo.Model;

public class DivisionModel {

    private String mDivisionId;
    private String mDivisionName;

    /**
     * Leaves both fields null until the setters run.
     */
    public DivisionModel()
    {

    }

    /**
     * Takes the id before the name.
     */
    public DivisionModel(String mDivisionId, String mDivisionName) {
        this.mDivisionId = mDivisionId;
        this.mDivisionName = mDivisionName;
    }

    public String getmDivisionId() {
        return mDivisionId;
    }

    public void setmDivisionId(String mDivisionId) {
        this.mDivisionId = mDivisionId;
    }

    public String getmDivisionName() {
        return mDivisionName;
    }

    public void setmDivisionName(String mDivisionName) {
        this.mDivisionName = mDivisionName;
    }
}
