/*
 * Pairs a brand name with its per-camera entries. No member here assigns either field, so a new
 * instance returns null from both getters.
 */
package com.torrezo.Model;

import java.util.ArrayList;

/**
 * One brand with its per-camera stock values.
 */
public class CounterProductSaleModel {
    private String mBrnadName;
    private ArrayList<CounterProductSaleSubModel> mArrayListSubModel;

    public String getmBrnadName() {
        return mBrnadName;
    }

    public ArrayList<CounterProductSaleSubModel> getmArrayListSubModel() {
        return mArrayListSubModel;
    }
}
