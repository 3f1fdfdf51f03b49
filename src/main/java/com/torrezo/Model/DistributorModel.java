/*
 * Carries one distributor's identity, contact details, location ids and status as eleven String
 * fields, each with a getter and a setter. The full constructor takes them in field order: id,
 * name, address, pin code, zone, state, city, division, phone, email, status. All of them are
 * Strings, so a misordered argument still compiles. The no-argument constructor leaves every field
 * null for the setters to fill.
 */
package com.torrezo.Model;

public class DistributorModel {
    private String mDistributorId;
    private String mDistributorName;
    private String mDistributorAddress;
    /**
     * The pin code is kept as a String, so leading zeros survive, and no numeric or length check
     * is made.
     */
    private String mDistributorPinCode;
    /**
     * Zone, state, city and division are held as id Strings, not as related model objects, and
     * this class looks nothing up by them.
     */
    private String mDistributorZoneId;
    private String mDistributorStateId;
    private String mDistributorCityId;
    private String mDistributorDivisionId;
    /**
     * The phone number is text as well, so a leading plus sign or zeros are kept as given.
     */
    private String mDistributorPhoneNo;
    private String mDistributorEmailId;
    /**
     * The status is free text, and no allowed values are checked here.
     */
    private String mDistributorStatus;

    public DistributorModel(){}


    /**
     * Assigns each argument straight to its field, with no validation or null check.
     */
    public DistributorModel(String mDistributorId, String mDistributorName, String mDistributorAddress, String mDistributorPinCode, String mDistributorZoneId, String mDistributorStateId, String mDistributorCityId, String mDistributorDivisionId, String mDistributorPhoneNo, String mDistributorEmailId, String mDistributorStatus) {
        this.mDistributorId = mDistributorId;
        this.mDistributorName = mDistributorName;
        this.mDistributorAddress = mDistributorAddress;
        this.mDistributorPinCode = mDistributorPinCode;
        this.mDistributorZoneId = mDistributorZoneId;
        this.mDistributorStateId = mDistributorStateId;
        this.mDistributorCityId = mDistributorCityId;
        this.mDistributorDivisionId = mDistributorDivisionId;
        this.mDistributorPhoneNo = mDistributorPhoneNo;
        this.mDistributorEmailId = mDistributorEmailId;
        this.mDistributorStatus = mDistributorStatus;
    }

    /**
     * The setters and getters store and return the references as given, with no trimming or
     * checks.
     */
    public void setmDistributorId(String mDistributorId) {
        this.mDistributorId = mDistributorId;
    }

    public String getmDistributorId() {
        return mDistributorId;
    }

    public String getmDistributorName() {
        return mDistributorName;
    }

    public void setmDistributorName(String mDistributorName) {
        this.mDistributorName = mDistributorName;
    }

    public String getmDistributorAddress() {
        return mDistributorAddress;
    }

    public void setmDistributorAddress(String mDistributorAddress) {
        this.mDistributorAddress = mDistributorAddress;
    }

    public String getmDistributorPinCode() {
        return mDistributorPinCode;
    }

    public void setmDistributorPinCode(String mDistributorPinCode) {
        this.mDistributorPinCode = mDistributorPinCode;
    }

    public String getmDistributorZoneId() {
        return mDistributorZoneId;
    }

    public void setmDistributorZoneId(String mDistributorZoneId) {
        this.mDistributorZoneId = mDistributorZoneId;
    }

    public String getmDistributorStateId() {
        return mDistributorStateId;
    }

    public void setmDistributorStateId(String mDistributorStateId) {
        this.mDistributorStateId = mDistributorStateId;
    }

    public String getmDistributorCityId() {
        return mDistributorCityId;
    }

    public void setmDistributorCityId(String mDistributorCityId) {
        this.mDistributorCityId = mDistributorCityId;
    }

    public String getmDistributorDivisionId() {
        return mDistributorDivisionId;
    }

    public void setmDistributorDivisionId(String mDistributorDivisionId) {
        this.mDistributorDivisionId = mDistributorDivisionId;
    }

    public String getmDistributorPhoneNo() {
        return mDistributorPhoneNo;
    }

    public void setmDistributorPhoneNo(String mDistributorPhoneNo) {
        this.mDistributorPhoneNo = mDistributorPhoneNo;
    }

    public String getmDistributorEmailId() {
        return mDistributorEmailId;
    }

    public void setmDistributorEmailId(String mDistributorEmailId) {
        this.mDistributorEmailId = mDistributorEmailId;
    }

    public String getmDistributorStatus() {
        return mDistributorStatus;
    }

    public void setmDistributorStatus(String mDistributorStatus) {
        this.mDistributorStatus = mDistributorStatus;
    }
}
