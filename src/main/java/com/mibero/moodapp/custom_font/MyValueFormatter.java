/*
 * An axis label formatter that names mood levels, with 1 as Sad, 2 as Moderate and 3 as Happy.
 */
package com.mibero.moodapp.custom_font;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MyValueFormatter implements IAxisValueFormatter {
    private static String TAG = "MyValueFormatter";

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // Any other value, such as 0 or 1.5, gets an empty label, so only the three levels are
        // marked on the axis.
        return value == 1 ? "Sad" : (value == 2
                ? "Moderate" : (value == 3 ? "Happy" : ""));
    }

}
