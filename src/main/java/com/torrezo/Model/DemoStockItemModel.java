/*
 * Wraps one CounterStockDemoProductModel as a CounterDemoStockListItem whose getType reports 1.
 */
package com.torrezo.Model;

public class DemoStockItemModel extends CounterDemoStockListItem {


    /**
     * Null until setPojoOfJsonArray runs, because no constructor sets it.
     */
    private CounterStockDemoProductModel pojoOfJsonArray;

    public CounterStockDemoProductModel getPojoOfJsonArray() {
        return pojoOfJsonArray;
    }

    public void setPojoOfJsonArray(CounterStockDemoProductModel pojoOfJsonArray) {
        this.pojoOfJsonArray = pojoOfJsonArray;
    }

    @Override
    public int getType() {
        return 1;
    }
}
