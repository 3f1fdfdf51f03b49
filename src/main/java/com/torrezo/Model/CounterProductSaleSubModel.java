package com.torrezo.Model;

/**
 * One camera's stock value inside a CounterProductSaleModel.
 */
public class CounterProductSaleSubModel {
    private String mCameraStockValue;

    public String getmCameraStockValue() {
        return mCameraStockValue;
    }
}
