// Stand-in for MPAndroidChart 3's PieData: only what this app calls; the data of a PieChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * The single data set drawn by a PieChart. It keeps a reference to the data set, so changes
 * made to the set later still show.
 */
public class PieData {

    private final PieDataSet mDataSet;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    // Accepted and ignored: this stand-in draws no value text.

    public void setValueFormatter(IAxisValueFormatter formatter) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
