// Stand-in for MPAndroidChart 3's ChartTouchListener: only what this app calls; holds the gesture kinds.
package com.github.mikephil.charting.listener;

/**
 * Holds the kinds of gesture that OnChartGestureListener reports.
 */
public final class ChartTouchListener {

    public enum ChartGesture {
        NONE, SINGLE_TAP
    }

    private ChartTouchListener() {
    }
}
