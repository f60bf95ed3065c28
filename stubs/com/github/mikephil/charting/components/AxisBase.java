// Stand-in for MPAndroidChart 3's AxisBase: only what this app calls; the settings of one axis.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * The settings of one chart axis: its range, label step, label formatter and typeface.
 */
public abstract class AxisBase extends ComponentBase {

    private Typeface mTypeface;
    private boolean mDrawGridLines = true;
    private float mAxisMinimum = Float.NaN;
    private float mAxisMaximum = Float.NaN;
    /**
     * Labels always go at every multiple of this step; in MPAndroidChart the granularity is only a
     * minimum spacing between the labels it places by label count.
     */
    private float mGranularity = 1f;
    private IAxisValueFormatter mValueFormatter;

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    /** Null means the default typeface. */
    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /** NaN when not set; the chart then derives the minimum from its data. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** NaN when not set; the chart then derives the maximum from its data. */
    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Labels are drawn at the multiples of this step within the axis range. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** Accepted and ignored: this stand-in places labels by the granularity alone. */
    public void setLabelCount(int count, boolean force) {
    }

    /** The label for a value: by the value formatter when set, else the plain number. */
    public String getFormattedLabel(float value) {
        // Takes the value itself, whereas MPAndroidChart's getFormattedLabel takes an index into
        // the axis entries it has computed.
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        return value == (int) value ? Integer.toString((int) value) : Float.toString(value);
    }
}
