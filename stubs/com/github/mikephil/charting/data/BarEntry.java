// Stand-in for MPAndroidChart 3's BarEntry: only what this app calls; one bar.
package com.github.mikephil.charting.data;

/**
 * One bar: its position x and its height y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
