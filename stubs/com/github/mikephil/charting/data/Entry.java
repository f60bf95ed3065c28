// Stand-in for MPAndroidChart 3's Entry: only what this app calls; one x, y point.
package com.github.mikephil.charting.data;

/**
 * One value of a data set.
 */
public class Entry {

    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    @Override
    public String toString() {
        return "Entry, x: " + mX + " y: " + mY;
    }
}
