/*
 * Holds one camera row for sale display: the camera's name and id plus one value per brand, Nikon,
 * Canon and Sony. All five are Strings, each with its own getter and setter.
 */
package com.torrezo.Model;

public class SaleDataShowModel {
    private String mCameraName;
    private String mCameraId;
    /**
     * The brand values are text, so summing or ranking them needs parsing first. A non-numeric
     * value is stored without complaint and only fails when parsed.
     */
    private String mNikonValue;
    private String mCanonValue;
    private String mSonyValue;

    /**
     * Leaves every field null until the setters or the full constructor supply them.
     */
    public SaleDataShowModel()
    {

    }
    /**
     * Takes the name before the id, then the brand values in Nikon, Canon, Sony order.
     * All five are Strings, so a swap still compiles.
     */
    public SaleDataShowModel(String mCameraName, String mCameraId, String mNikonValue, String mCanonValue, String mSonyValue) {
        this.mCameraName = mCameraName;
        this.mCameraId = mCameraId;
        this.mNikonValue = mNikonValue;
        this.mCanonValue = mCanonValue;
        this.mSonyValue = mSonyValue;
    }

    public String getmCameraName() {
        return mCameraName;
    }

    public void setmCameraName(String mCameraName) {
        this.mCameraName = mCameraName;
    }

    public void setmCameraId(String mCameraId) {
        this.mCameraId = mCameraId;
    }

    public String getmCameraId() {
        return mCameraId;
    }

    public String getmNikonValue() {
        return mNikonValue;
    }

    public void setmNikonValue(String mNikonValue) {
        this.mNikonValue = mNikonValue;
    }

    public String getmCanonValue() {
        return mCanonValue;
    }

    public void setmCanonValue(String mCanonValue) {
        this.mCanonValue = mCanonValue;
    }

    public String getmSonyValue() {
        return mSonyValue;
    }

    public void setmSonyValue(String mSonyValue) {
        this.mSonyValue = mSonyValue;
    }
}
