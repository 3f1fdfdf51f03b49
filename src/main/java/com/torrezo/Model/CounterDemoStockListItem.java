package com.torrezo.Model;

/**
 * An entry of the typed demo-stock list; getType() tells the kind of row.
 */
public abstract class CounterDemoStockListItem {

    public abstract int getType();
}
