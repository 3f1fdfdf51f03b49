// Stand-in for MPAndroidChart's XAxis (old 2.x API): the library is not served in a form this
// code calls, so only what the app and the stand-in BarChart use is here.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis {

    public enum XAxisPosition {
        BOTTOM
    }

    private int textColor = Color.BLACK;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    // The stand-in BarChart always draws the labels at the bottom, so this only accepts the call.
    public void setPosition(XAxisPosition position) {
    }
}
