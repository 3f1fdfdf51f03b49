/*
 * Pairs a title with a URL String; the URL is stored as given, with no parsing or format check.
 */
package com.torrezo.Model;

public class InformationCenterModel {

    private String mTitle;
    private String mUrl;

    /**
     * Leaves both fields null.
     */
    public InformationCenterModel(){}
    public InformationCenterModel(String mTitle, String mUrl) {
        this.mTitle = mTitle;
        this.mUrl = mUrl;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getmUrl() {
        return mUrl;
    }
}
