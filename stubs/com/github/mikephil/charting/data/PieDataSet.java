// Stand-in for MPAndroidChart 3's PieDataSet: only what this app calls; the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie, coloured by entry index.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
