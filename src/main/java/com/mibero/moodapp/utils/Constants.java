/*
 * Holds shared static values: a preferences file name and two arrays of drawable resource ids for
 * icons.
 */
package com.mibero.moodapp.utils;

import com.mibero.moodapp.R;

public class Constants {

    /**
     * This name differs from the "MoodAppKey" file that the token service writes to.
     */
    public static String filename = "TutorApp";
    /**
     * Ten icons, from feedback through logout.
     */
    public static Integer[] imageId = {
            R.drawable.feedback,
            R.drawable.mood_icon,
            R.drawable.bar_chart,
            R.drawable.calendar,
            R.drawable.big_talk,
            R.drawable.add_reminder,
            R.drawable.share,
            R.drawable.ic_about_us,
            R.drawable.ic_change_password,
            R.drawable.logout
    };
    /**
     * Six icons, all drawn from imageId but in a different order.
     */
    public static Integer[] imageId_admin = {
            R.drawable.feedback,
            R.drawable.add_reminder,
            R.drawable.ic_about_us,
            R.drawable.share,
            R.drawable.ic_change_password,
            R.drawable.logout

    };
}
