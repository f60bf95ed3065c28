/*
 * Static helpers for day-level date parsing, formatting, week and month bounds, emotion lookups, a
 * network check and list sizing. The date helpers feed each other: formatDate takes a 0-based
 * month, the month bounds take a 1-based one, and nextDay and fetchLastDayOfWeek go back through
 * convertToDate so that results stay at local midnight. All dates use Calendar and the device's
 * default time zone.
 */
package com.mibero.moodapp.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mibero.moodapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {
    private static String TAG = "AppUtils";

    /**
     * The 12 emotions counted as positive; every other emotion counts as negative.
     */
    public static final String[] lstPositiveMood = {"Happy", "Excited", "Curious", "Love",
            "Thoughtful", "Satisfied", "Imaginative", "Motivated", "Relaxed", "Creative",
            "Energetic", "Confident"};

    /**
     * Read by AverageMoodBarDataSet: more positive, balanced, more negative, no mood.
     */
    public static final int[] AVERAGE_MOOD_COLORS = {Color.rgb(76, 175, 80), Color.rgb(255, 193, 7),
            Color.rgb(244, 67, 54), Color.LTGRAY};

    /**
     * Local midnight of the day that "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" names, so that two
     * times of one day give equal dates. Null when the text does not parse.
     */
    public static Date convertToDate(String date) {
        try {
            // SimpleDateFormat.parse(String) stops once the pattern is matched and ignores the
            // text after it, which drops any time part; the format is lenient, so a day 32 rolls
            // into the next month instead of failing.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            Log.e(TAG, "convertToDate: " + date, e);
            return null;
        }
    }

    /**
     * What convertToDate gives for the day after the date's day, so that a walk over days keeps to
     * local midnight across a clock change, where adding 24 hours does not.
     */
    public static Date nextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar is lenient, so day + 1 past the month's end rolls over: the 31st of month 0
        // becomes day 32, which formats as the 1st of month 1.
        return convertToDate(formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH) + 1));
    }

    /**
     * First and last day, as yyyy-MM-dd, of a month given 1-based as Caldroid gives it.
     */
    public static ArrayList<String> prepareStartAndEndDatesWithMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the current time of day, so the dates carry no hour; month 2 of a leap
        // year gives the 1st and, through getActualMaximum, the 29th.
        calendar.set(year, month - 1, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ArrayList<String> dates = new ArrayList<>();
        dates.add(format.format(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dates.add(format.format(calendar.getTime()));
        return dates;
    }

    /**
     * First and last day of the current month.
     */
    public static ArrayList<String> prepareStartAndEndOnlyDates() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence the + 1 before calling the 1-based helper.
        return prepareStartAndEndDatesWithMonth(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
    }

    /**
     * The Monday of the week holding the date.
     */
    public static String fetchFirstDayOfWeek(Date date) {
        // Saturday (7) gives (7 + 5) % 7 = 5, so it steps back five days to Monday.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Sunday (1) is 6 days after Monday, Monday (2) is 0.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * The Sunday of the week holding the date.
     */
    public static String fetchLastDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Starting from the Monday parsed back at midnight keeps both ends of the week on whole
        // days.
        calendar.setTime(convertToDate(fetchFirstDayOfWeek(date)));
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * yyyy-MM-dd of a date whose month is 0-based, as Calendar.MONTH gives it.
     */
    public static String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // A month or day outside its range rolls over, which nextDay relies on.
        calendar.set(year, month, day);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * The drawable named as the emotion in lower case, or the mood icon for any other text.
     */
    public static int prepareMoodHeadingImage(String emotion) {
        try {
            // Reads a static field of R.drawable by reflection, so "Happy" finds happy; a missing
            // field or a null emotion ends in the catch.
            return R.drawable.class.getField(emotion.toLowerCase()).getInt(null);
        } catch (Exception e) {
            return R.drawable.mood_icon;
        }
    }

    public static String prepareMoodHeadingStatement(String emotion) {
        return "You are " + emotion + " because";
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // False when there is no active network at all, and also when one exists but is not
        // connected.
        return network != null && network.isConnected();
    }

    /**
     * Sizes a list inside a scroll view to show all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row comes from a fresh view, since null is passed for reuse, and is measured
            // with no height limit.
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 50 px with a 2 px divider give 150 + 2 × 2
        // = 154, and an empty list gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
