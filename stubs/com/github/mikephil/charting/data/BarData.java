// Stand-in for MPAndroidChart 3's BarData: only what this app calls; the data of a BarChart.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar series drawn by a BarChart, their bar width in x units, and the range of their entries.
 */
public class BarData {

    private final List<IBarDataSet> mDataSets;
    private float mBarWidth = 0.85f;
    private float mXMin, mXMax, mYMin, mYMax;

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<IBarDataSet>() : dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /** Recomputes the range of the entries; call it after changing them. 0 to 0 when empty. */
    public void notifyDataChanged() {
        boolean first = true;
        // With no entries all four bounds stay 0, whereas MPAndroidChart leaves the minimums at
        // Float.MAX_VALUE and the maximums at -Float.MAX_VALUE.
        mXMin = mXMax = mYMin = mYMax = 0f;
        for (IBarDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                mXMin = first ? e.getX() : Math.min(mXMin, e.getX());
                mXMax = first ? e.getX() : Math.max(mXMax, e.getX());
                mYMin = first ? e.getY() : Math.min(mYMin, e.getY());
                mYMax = first ? e.getY() : Math.max(mYMax, e.getY());
                first = false;
            }
        }
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    /** The width of each bar in x units. */
    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    // Accepted and ignored: this stand-in draws no value text and has no bar highlighting.

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTypeface(Typeface typeface) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
