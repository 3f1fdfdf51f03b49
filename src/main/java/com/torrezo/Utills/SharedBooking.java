/*
 * Carries one posting text string between Android components through a Parcel. writeToParcel
 * writes the string, and CREATOR rebuilds the object through the Parcel constructor, so both sides
 * must handle fields in the same order.
 */
package com.torrezo.Utills;

import android.os.Parcel;
import android.os.Parcelable;

public class SharedBooking implements Parcelable {
    public SharedBooking(String postingText){
        this.postingText = postingText;
    }

    public String getPostingText() {
        return postingText;
    }

    public void setPostingText(String postingText) {
        this.postingText = postingText;
    }

    public String postingText;
    /**
     * Reads back the one string that writeToParcel wrote; a null text comes back as null.
     */
    public SharedBooking(Parcel parcel){
        postingText = parcel.readString();
    }
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postingText);
    }

    public static final Creator<SharedBooking> CREATOR = new Creator<SharedBooking>() {

        @Override
        public SharedBooking createFromParcel(Parcel in) {
            return new SharedBooking(in);
        }

        @Override
        public SharedBooking[] newArray(int size) {
            return new SharedBooking[size];
        }
    };
}
