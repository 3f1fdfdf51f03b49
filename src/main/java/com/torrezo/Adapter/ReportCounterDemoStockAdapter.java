/*
 * Declares an empty class with no fields or methods.
 */
package com.torrezo.Adapter;

public class ReportCounterDemoStockAdapter {
}
