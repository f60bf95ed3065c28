// Stand-in for MPAndroidChart 3's PieEntry: only what this app calls; one labelled slice.
package com.github.mikephil.charting.data;

/**
 * One slice of a pie. Its value is its y; its x is unused and 0.
 */
public class PieEntry extends Entry {

    private final String mLabel;

    public PieEntry(float value, String label) {
        super(0f, value);
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
