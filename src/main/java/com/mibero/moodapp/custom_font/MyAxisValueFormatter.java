/*
 * An axis label formatter that turns chart x values into weekday abbreviations.
 */
package com.mibero.moodapp.custom_font;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatter implements IAxisValueFormatter
{

    private DecimalFormat mFormat;

    public MyAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    /**
     * Only exact float matches of 1 to 7 get a name; any other value falls through to
     * Float.toString, so 8 is shown as 8.0 and 2.5 as 2.5.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // maps day numbers 1..7 to weekday names
        return value == 1 ? "Mon" : (value == 2
                ? "Tue" : (value == 3 ? "Wed" : (value == 4
                ? "Thurs" : (value == 5 ? "Fri" : (value == 6 ? "Sat" : (value == 7 ? "Sun" : Float.toString(value))))))) ;
    }

}
