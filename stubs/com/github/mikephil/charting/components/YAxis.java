// Stand-in for MPAndroidChart 3's YAxis: only what this app calls; its labels go left of the chart.
package com.github.mikephil.charting.components;

/**
 * A vertical axis of a bar chart. Its labels are always drawn outside the chart area.
 */
public class YAxis extends AxisBase {

    /**
     * MPAndroidChart also offers INSIDE_CHART.
     */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    /** Accepted and ignored: OUTSIDE_CHART is the only position. */
    public void setPosition(YAxisLabelPosition position) {
    }
}
