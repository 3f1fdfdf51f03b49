// Stand-in for MPAndroidChart's YAxis (old 2.x API): the library is not served in a form this
// code calls, so only what the app and the stand-in BarChart use is here.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis {

    private int textColor = Color.BLACK;
    private boolean enabled = true;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // The stand-in BarChart scales from 0 and draws no grid, zero line or limit lines, so these
    // only accept the call.
    public void setAxisMinValue(float min) {
    }

    public void removeAllLimitLines() {
    }

    public void setYOffset(float offset) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setDrawZeroLine(boolean draw) {
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
    }
}
