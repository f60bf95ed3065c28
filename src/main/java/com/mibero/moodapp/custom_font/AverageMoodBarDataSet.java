/*
 * A bar data set that picks each bar's colour from that bar's y value rather than from its
 * position in the set.
 */
package com.mibero.moodapp.custom_font;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class AverageMoodBarDataSet extends BarDataSet {

    private static String TAG = "AverageMoodBarDataSet";
    List<BarEntry> yVals;

    public AverageMoodBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        this.yVals = yVals;
    }

    @Override
    public int getColor(int index) {
        // A y of 1 takes colour 2, 2 takes colour 1, 3 takes colour 0, and any other y takes
        // colour 3, so at least four colours must be set; for example, a bar at y 3 gets the first
        // colour.
        return yVals.get(index).getY() == 1
                ? mColors.get(2) : (yVals.get(index).getY() == 2
                ? mColors.get(1) : (yVals.get(index).getY() == 3
                ? mColors.get(0):mColors.get(3)));
    }
}
