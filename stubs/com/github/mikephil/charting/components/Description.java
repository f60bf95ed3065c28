// Stand-in for MPAndroidChart 3's Description: only what this app calls; not drawn.
package com.github.mikephil.charting.components;

/**
 * The chart's description text. The app only switches it off, so it holds no text.
 */
public class Description extends ComponentBase {
}
