// Stand-in for MPAndroidChart 3's IBarDataSet: only what this app calls; what a BarChart reads of a series.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A series of bars as the BarChart reads it.
 */
public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The colour of the bar at this entry index. */
    int getColor(int index);
}
