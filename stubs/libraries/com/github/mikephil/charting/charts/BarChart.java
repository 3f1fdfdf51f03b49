// Stand-in for MPAndroidChart's BarChart (old 2.x API): the library is not served in a form this
// code calls. It draws the grouped bars of its BarData: one group per x label, one bar per data
// set in the set's colour, scaled to the largest value, labels in the axes' text colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {

    private BarData data;
    private XAxis xAxis = new XAxis();
    private YAxis axisLeft = new YAxis();
    private YAxis axisRight = new YAxis();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    // The stand-in draws no description, shadow, highlight or value text and takes no touch, so
    // these only accept the call.
    public void setDescription(String description) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawHighlightArrow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getXVals().isEmpty()) {
            return;
        }
        int groups = data.getXVals().size();
        int sets = Math.max(1, data.getDataSets().size());
        float max = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getVal());
            }
        }
        if (max <= 0f) {
            max = 1f;
        }
        paint.setTextSize(getResources().getDisplayMetrics().density * 10);
        float labelHeight = paint.getTextSize() * 1.5f;
        float plotHeight = getHeight() - labelHeight;
        float groupWidth = (float) getWidth() / groups;
        float barWidth = groupWidth * 0.8f / sets;

        // Entries whose x index has no label are not drawn.
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                if (entry.getXIndex() < 0 || entry.getXIndex() >= groups) {
                    continue;
                }
                float left = entry.getXIndex() * groupWidth + groupWidth * 0.1f + s * barWidth;
                canvas.drawRect(left, plotHeight * (1f - entry.getVal() / max), left + barWidth, plotHeight, paint);
            }
        }

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xAxis.getTextColor());
        for (int g = 0; g < groups; g++) {
            canvas.drawText(data.getXVals().get(g), (g + 0.5f) * groupWidth, getHeight() - paint.getTextSize() * 0.4f, paint);
        }
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(String.valueOf(max), 0, paint.getTextSize(), paint);
        }
    }
}
