// Stand-in for MPAndroidChart 3's Highlight: only what this app calls; a selected value.
package com.github.mikephil.charting.highlight;

/**
 * A selected value. For a pie chart, x is the index of the selected entry.
 */
public class Highlight {

    private final float mX;

    public Highlight(float x) {
        mX = x;
    }

    public float getX() {
        return mX;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + mX;
    }
}
