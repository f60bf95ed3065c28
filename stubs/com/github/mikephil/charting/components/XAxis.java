// Stand-in for MPAndroidChart 3's XAxis: only what this app calls; its labels go under the bars.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis of a bar chart. Its labels are always drawn under the bars.
 */
public class XAxis extends AxisBase {

    /**
     * Only BOTTOM exists here; MPAndroidChart also has TOP, BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE, and TOP is its default.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    private boolean mAvoidFirstLastClipping;

    /** Accepted and ignored: BOTTOM is the only position. */
    public void setPosition(XAxisPosition position) {
    }

    /** When enabled, labels near the view's edges are moved inwards to stay whole. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
