/*
 * A mutable holder for one store. The no-argument constructor leaves every field null, and each
 * setter stores its argument exactly as given, with no validation or conversion. Only the store id
 * can be read back through this class.
 */
package com.torrezo.Model;

/**
 * Holds one store record as read from getStore. Every field is a String.
 */
public class StoreModel {
    private String mStoreId;
    /**
     * Coordinates stay text, so a caller that needs numbers must parse them and handle a
     * NumberFormatException or a null.
     */
    private String mStoreLatitude;
    private String mStoreLongitude;
    private String mPartnerId;
    private String mStoreName;
    private String mStoreAddress;
    /**
     * Kept as text, so any leading zeros of the pin code survive.
     */
    private String mStorePinCode;
    private String mStoreZoneId;
    private String mStoreStateId;
    private String mStoreCityId;
    private String mStoreDivisionId;
    /**
     * As text, a phone number keeps a leading plus sign or zeros.
     */
    private String mStorePhoneNo;
    private String mStoreContactPerson;
    private String mStoreEmailId;
    /**
     * Kept as the given text; nothing here loads or checks it.
     */
    private String mStoreImage;
    private String mStoreStatus;

    public StoreModel(){}

    /**
     * Returns null until setmStoreId has been called.
     */
    public String getmStoreId() {
        return mStoreId;
    }

    /**
     * Null or empty ids are stored as they are, and a second call overwrites the first.
     */
    public void setmStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }

    public void setmStoreLatitude(String mStoreLatitude) {
        this.mStoreLatitude = mStoreLatitude;
    }

    public void setmStoreLongitude(String mStoreLongitude) {
        this.mStoreLongitude = mStoreLongitude;
    }

    public void setmPartnerId(String mPartnerId) {
        this.mPartnerId = mPartnerId;
    }

    public void setmStoreName(String mStoreName) {
        this.mStoreName = mStoreName;
    }

    public void setmStoreAddress(String mStoreAddress) {
        this.mStoreAddress = mStoreAddress;
    }

    public void setmStorePinCode(String mStorePinCode) {
        this.mStorePinCode = mStorePinCode;
    }

    public void setmStoreZoneId(String mStoreZoneId) {
        this.mStoreZoneId = mStoreZoneId;
    }

    public void setmStoreStateId(String mStoreStateId) {
        this.mStoreStateId = mStoreStateId;
    }

    public void setmStoreCityId(String mStoreCityId) {
        this.mStoreCityId = mStoreCityId;
    }

    public void setmStoreDivisionId(String mStoreDivisionId) {
        this.mStoreDivisionId = mStoreDivisionId;
    }

    public void setmStorePhoneNo(String mStorePhoneNo) {
        this.mStorePhoneNo = mStorePhoneNo;
    }

    public void setmStoreContactPerson(String mStoreContactPerson) {
        this.mStoreContactPerson = mStoreContactPerson;
    }

    public void setmStoreEmailId(String mStoreEmailId) {
        this.mStoreEmailId = mStoreEmailId;
    }

    public void setmStoreImage(String mStoreImage) {
        this.mStoreImage = mStoreImage;
    }

    public void setmStoreStatus(String mStoreStatus) {
        this.mStoreStatus = mStoreStatus;
    }
}
