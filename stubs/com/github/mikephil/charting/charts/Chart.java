// Stand-in for MPAndroidChart 3's Chart: only what this app calls; the base of the plain renderers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A view that holds chart data of type T, the highlighted values and a selection listener.
 * Subclasses draw the data in onDraw.
 */
public abstract class Chart<T> extends View {

    protected T mData;
    /** The highlighted values; null when nothing is highlighted. */
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the data and redraws. The highlight is kept; highlightValues(null) clears it. */
    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Highlights the given values; null or an empty array clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Redraws after the data's contents changed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Kept for the caller; this stand-in does not draw the description. */
    public Description getDescription() {
        return mDescription;
    }

    /** Kept for the caller; this stand-in does not draw the legend. */
    public Legend getLegend() {
        return mLegend;
    }

    /** Converts a size in dp to pixels. */
    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
