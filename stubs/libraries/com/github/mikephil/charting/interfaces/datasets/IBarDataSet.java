// Stand-in for MPAndroidChart's IBarDataSet (old 2.x API): the library is not served in a form
// this code calls, so only what the app and the stand-in BarChart use is here.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    String getLabel();

    int getColor();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);
}
