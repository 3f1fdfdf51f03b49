/*
 * A plain mutable record of one planned visit: each setter stores its argument as given and each
 * getter returns that same reference. Nothing is validated or converted, so ids, dates, times and
 * status codes stay raw text, and any parsing or comparison is up to the code that reads them.
 */
package com.torrezo.Model;

/**
 * Holds one beat plan (a planned visit) as read from getBeatPlan. Every field is a String.
 */
public class BeatPlanModel {
    /**
     * Ids are Strings, so they have no numeric range or overflow; compare them with equals(), not
     * ==.
     */
    private String planId;
    private String storeId;
    private String planType;
    private String planName;
    private String planAddress;
    private String planZoneID;
    private String planStateId;
    private String planCityId;
    private String planDivisionId;
    private String planZoneName;
    private String planStateName;
    private String planCityname;
    /**
     * Kept as text, so any leading zeros survive that an int would drop.
     */
    private String planPinCode;
    private String planStatus;
    /**
     * Check-in time and date are stored unparsed, in whatever format the setter was given.
     */
    private String planCheckInTime;
    private String planDate;
    private String planCheckInTypeUserId;

    /**
     * Every field starts null, so any getter called before its setter returns null.
     */
    public BeatPlanModel(){}

    public String getPlanId() {
        return planId;
    }

    /**
     * Setters accept null or empty input without checks, and a later call simply replaces the
     * earlier value.
     */
    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanAddress() {
        return planAddress;
    }

    public void setPlanAddress(String planAddress) {
        this.planAddress = planAddress;
    }

    public void setPlanZoneID(String planZoneID) {
        this.planZoneID = planZoneID;
    }

    public void setPlanStateId(String planStateId) {
        this.planStateId = planStateId;
    }

    public void setPlanCityId(String planCityId) {
        this.planCityId = planCityId;
    }

    public void setPlanDivisionId(String planDivisionId) {
        this.planDivisionId = planDivisionId;
    }

    public void setPlanZoneName(String planZoneName) {
        this.planZoneName = planZoneName;
    }

    public String getPlanStateName() {
        return planStateName;
    }

    public void setPlanStateName(String planStateName) {
        this.planStateName = planStateName;
    }

    public String getPlanCityname() {
        return planCityname;
    }

    public void setPlanCityname(String planCityname) {
        this.planCityname = planCityname;
    }

    public String getPlanPinCode() {
        return planPinCode;
    }

    public void setPlanPinCode(String planPinCode) {
        this.planPinCode = planPinCode;
    }

    /**
     * Status is a free string; no set of allowed values is enforced here.
     */
    public String getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(String planStatus) {
        this.planStatus = planStatus;
    }

    public String getPlanCheckInTime() {
        return planCheckInTime;
    }

    public void setPlanCheckInTime(String planCheckInTime) {
        this.planCheckInTime = planCheckInTime;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getPlanCheckInTypeUserId() {
        return planCheckInTypeUserId;
    }

    public void setPlanCheckInTypeUserId(String planCheckInTypeUserId) {
        this.planCheckInTypeUserId = planCheckInTypeUserId;
    }
}
