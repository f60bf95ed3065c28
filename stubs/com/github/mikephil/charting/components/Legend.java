// Stand-in for MPAndroidChart 3's Legend: only what this app calls; not drawn.
package com.github.mikephil.charting.components;

/**
 * The chart's legend. This stand-in draws no legend, so its settings have no effect.
 */
public class Legend extends ComponentBase {

    /** Accepted and ignored. */
    public void setWordWrapEnabled(boolean enabled) {
    }
}
