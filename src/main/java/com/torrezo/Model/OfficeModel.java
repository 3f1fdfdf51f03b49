/*
 * Describes one office by id, name, address, zone, state, city and division ids, and latitude and
 * longitude. All nine are Strings, each with a getter and a setter. The full constructor takes
 * them in field order, so a swap of two String arguments, such as latitude and longitude, still
 * compiles.
 */
package com.torrezo.Model;

public class OfficeModel {
    private String mOfficeId;
    private String mOfficeName;
    private String mOfficeAddress;
    /**
     * Spelled with ID in capitals, unlike the other id fields, and getmOfficeZoneID and
     * setmOfficeZoneID use the same spelling.
     */
    private String mOfficeZoneID;
    private String mOfficeStateId;
    private String mOfficeCityId;
    private String mOfficeDivisionId;
    /**
     * The coordinates are text, so they must be parsed, for example with Double.parseDouble,
     * before any distance or map use. A malformed value is only caught at that point.
     */
    private String mOfficeLatitude;
    private String mOfficeLongitude;

    /**
     * Leaves all nine fields null.
     */
    public OfficeModel(){}

    /**
     * Makes no range check, so a latitude outside -90 to 90 is stored as given.
     */
    public OfficeModel(String mOfficeId, String mOfficeName, String mOfficeAddress, String mOfficeZoneID, String mOfficeStateId, String mOfficeCityId, String mOfficeDivisionId, String mOfficeLatitude, String mOfficeLongitude) {
        this.mOfficeId = mOfficeId;
        this.mOfficeName = mOfficeName;
        this.mOfficeAddress = mOfficeAddress;
        this.mOfficeZoneID = mOfficeZoneID;
        this.mOfficeStateId = mOfficeStateId;
        this.mOfficeCityId = mOfficeCityId;
        this.mOfficeDivisionId = mOfficeDivisionId;
        this.mOfficeLatitude = mOfficeLatitude;
        this.mOfficeLongitude = mOfficeLongitude;
    }

    public String getmOfficeId() {
        return mOfficeId;
    }

    public void setmOfficeId(String mOfficeId) {
        this.mOfficeId = mOfficeId;
    }

    public String getmOfficeName() {
        return mOfficeName;
    }

    public void setmOfficeName(String mOfficeName) {
        this.mOfficeName = mOfficeName;
    }

    public String getmOfficeAddress() {
        return mOfficeAddress;
    }

    public void setmOfficeAddress(String mOfficeAddress) {
        this.mOfficeAddress = mOfficeAddress;
    }

    public String getmOfficeZoneID() {
        return mOfficeZoneID;
    }

    public void setmOfficeZoneID(String mOfficeZoneID) {
        this.mOfficeZoneID = mOfficeZoneID;
    }

    public String getmOfficeStateId() {
        return mOfficeStateId;
    }

    public void setmOfficeStateId(String mOfficeStateId) {
        this.mOfficeStateId = mOfficeStateId;
    }

    public String getmOfficeCityId() {
        return mOfficeCityId;
    }

    public void setmOfficeCityId(String mOfficeCityId) {
        this.mOfficeCityId = mOfficeCityId;
    }

    public String getmOfficeDivisionId() {
        return mOfficeDivisionId;
    }

    public void setmOfficeDivisionId(String mOfficeDivisionId) {
        this.mOfficeDivisionId = mOfficeDivisionId;
    }

    public String getmOfficeLatitude() {
        return mOfficeLatitude;
    }

    public void setmOfficeLatitude(String mOfficeLatitude) {
        this.mOfficeLatitude = mOfficeLatitude;
    }

    public String getmOfficeLongitude() {
        return mOfficeLongitude;
    }

    public void setmOfficeLongitude(String mOfficeLongitude) {
        this.mOfficeLongitude = mOfficeLongitude;
    }
}
