// Stand-in for MPAndroidChart's BarEntry (old 2.x API): the library is not served in a form this
// code calls, so only what the app and the stand-in BarChart use is here.
package com.github.mikephil.charting.data;

public class BarEntry {

    private float val;
    private int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
