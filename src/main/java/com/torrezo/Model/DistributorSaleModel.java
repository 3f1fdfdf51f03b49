/*
 * Holds one model's sale figures for a distributor: id, name, last month's sale, current month's
 * sale, current stock and feedback text. All six are Strings, each with a getter and a setter.
 * Because the counts are Strings, any arithmetic needs parsing first, and a blank or non-numeric
 * value is not rejected here.
 */
package com.torrezo.Model;

public class DistributorSaleModel {
    private String mModelId;
    private String mModelName;
    /**
     * Stored as text, so compared as Strings "10" sorts before "9". Parse to a number before
     * comparing or summing.
     */
    private String mModelLastMonthSale;
    private String mModelCurrentMonthSale;
    private String mModelCurrentStock;
    private String mModelFeedback;

    public DistributorSaleModel()
    {
    }

    /**
     * Arguments follow field order, and all six are Strings, so swapping two counts still
     * compiles.
     */
    public DistributorSaleModel(String mModelId, String mModelName, String mModelLastMonthSale, String mModelCurrentMonthSale, String mModelCurrentStock, String mModelFeedback) {
        this.mModelId = mModelId;
        this.mModelName = mModelName;
        this.mModelLastMonthSale = mModelLastMonthSale;
        this.mModelCurrentMonthSale = mModelCurrentMonthSale;
        this.mModelCurrentStock = mModelCurrentStock;
        this.mModelFeedback = mModelFeedback;
    }

    public String getmModelId() {
        return mModelId;
    }

    public void setmModelId(String mModelId) {
        this.mModelId = mModelId;
    }

    public String getmModelName() {
        return mModelName;
    }

    public void setmModelName(String mModelName) {
        this.mModelName = mModelName;
    }

    public String getmModelLastMonthSale() {
        return mModelLastMonthSale;
    }

    public void setmModelLastMonthSale(String mModelLastMonthSale) {
        this.mModelLastMonthSale = mModelLastMonthSale;
    }

    public String getmModelCurrentMonthSale() {
        return mModelCurrentMonthSale;
    }

    public void setmModelCurrentMonthSale(String mModelCurrentMonthSale) {
        this.mModelCurrentMonthSale = mModelCurrentMonthSale;
    }

    public String getmModelCurrentStock() {
        return mModelCurrentStock;
    }

    public void setmModelCurrentStock(String mModelCurrentStock) {
        this.mModelCurrentStock = mModelCurrentStock;
    }

    public String getmModelFeedback() {
        return mModelFeedback;
    }

    public void setmModelFeedback(String mModelFeedback) {
        this.mModelFeedback = mModelFeedback;
    }
}
