/*
 * Holds one product model's id, name, numeric type and camera type as a mutable bean, plus a flag
 * that marks the object as a section header instead of an ordinary product row. The flag can be
 * switched on but never back off.
 */
package com.torrezo.Model;

public class CounterStockDemoProductModel {

     private String mProductModelId;
     private String mProductModelname;
     private int mProductModeltype;
     private String mProductCameraType;
    /**
     * False after either constructor: the no-argument one leaves the default, and the
     * four-argument one sets it explicitly.
     */
    private boolean isSectionHeader;

    /**
     * Leaves the Strings null, the type 0 and the header flag false, so the setters must fill it
     * in.
     */
    public CounterStockDemoProductModel(){}

    public CounterStockDemoProductModel(String mProductModelId, String mProductModelname, int mProductModeltype, String mProductCameraType) {
        this.mProductModelId = mProductModelId;
        this.mProductModelname = mProductModelname;
        this.mProductModeltype = mProductModeltype;
        this.mProductCameraType = mProductCameraType;
        this.isSectionHeader=false;
    }

    public void setmProductModelId(String mProductModelId) {
        this.mProductModelId = mProductModelId;
    }

    public String getmProductModelId() {
        return mProductModelId;
    }

    public void setmProductModelname(String mProductModelname) {
        this.mProductModelname = mProductModelname;
    }

    public String getmProductModelname() {
        return mProductModelname;
    }

    public void setmProductModeltype(int mProductModeltype) {
        this.mProductModeltype = mProductModeltype;
    }

    public int getmProductModeltype() {
        return mProductModeltype;
    }

    public void setmProductCameraType(String mProductCameraType) {
        this.mProductCameraType = mProductCameraType;
    }

    public String getmProductCameraType() {
        return mProductCameraType;
    }


    /**
     * One-way switch: no method resets the flag, so a header object stays a header.
     */
    public void setToSectionHeader()
    {
        isSectionHeader=true;
    }

    public boolean isSectionHeader()
    {
        return isSectionHeader;
    }



}
