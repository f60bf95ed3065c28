/*
 * Turns server timestamps into text in the device's own date and time style.
 */
package com.mibero.moodapp.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateAndTimeUtil {

    /**
     * Turns the server's "yyyy-MM-dd HH:mm:ss" into the device's date and time format. Text that
     * does not parse is shown as it is.
     */
    public static String getUIDateFormat(Context context, String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            // The medium date and the time, which follows the device's 12- or 24-hour setting, are
            // joined by a space.
            return DateFormat.getMediumDateFormat(context).format(date) + " "
                    + DateFormat.getTimeFormat(context).format(date);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
