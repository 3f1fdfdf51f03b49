package com.torrezo.Model;

public class RouteModel {

    /**
     * Both coordinates are Strings with no parsing or range check. They are null when the empty
     * constructor is used.
     */
    private String mLatitude;
    private String mLongitatude;

    public RouteModel(){}

    public RouteModel(String mLatitude, String mLongitatude) {
        this.mLatitude = mLatitude;
        this.mLongitatude = mLongitatude;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public void setmLongitatude(String mLongitatude) {
        this.mLongitatude = mLongitatude;
    }

    public String getmLongitatude() {
        return mLongitatude;
    }
}
