// Stand-in for MPAndroidChart 3's DataSet: only what this app calls; the shared part of the data sets.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of entries with one colour per entry index. Colours repeat when there are
 * fewer colours than entries.
 */
public abstract class DataSet<E extends Entry> {

    protected List<E> mEntries;
    protected List<Integer> mColors = new ArrayList<>();

    /** The label would title the set in a legend, which this stand-in does not draw. */
    public DataSet(List<E> entries, String label) {
        mEntries = entries == null ? new ArrayList<E>() : entries;
        mColors.add(Color.GRAY);
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public E getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    /** The colour of the entry at this index. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /** Sets the colours, taken by entry index. At least one colour is needed. */
    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    // Accepted and ignored: this stand-in draws no values or icons.

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }
}
