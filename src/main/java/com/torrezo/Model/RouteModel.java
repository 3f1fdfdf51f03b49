/*
 * Holds one route point as latitude and longitude Strings.
 */
package com.torrezo.Model;

public class RouteModel {

    /**
     * Both coordinates are text, so they need parsing before numeric use, and a bad value only
     * fails at that point.
     */
    private String mLatitude;
    private String mLongitude;

    public RouteModel(){}

    public RouteModel(String mLatitude, String mLongitude) {
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public void setmLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getmLongitude() {
        return mLongitude;
    }
}
