// Stand-in for MPAndroidChart 3's ComponentBase: only what this app calls; the base of the chart parts.
package com.github.mikephil.charting.components;

/**
 * A part of a chart that can be switched on and off.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
