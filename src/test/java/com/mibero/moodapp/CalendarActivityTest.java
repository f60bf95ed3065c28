/*
 * Robolectric tests of CalendarActivity's month view. They check that days are coloured by the
 * balance of positive and negative moods, that a tap on a day shows its moods or a toast, that
 * paging months refetches, and that a failed fetch is reported. The seed puts user 2's moods on
 * the first three days of this month and on the fifth of the next, plus one mood of user 3 that
 * must never show. marks reads the coloured backgrounds back out of the CaldroidFragment, keyed by
 * yyyy-MM-dd, for every test to compare.
 */
package com.mibero.moodapp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.mibero.moodapp.utils.AppUtils;
import com.roomorama.caldroid.CaldroidFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.MoodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    private MoodServer server;
    /**
     * The first four days of the current month, as yyyy-MM-dd.
     */
    private String[] days = new String[4];
    private String nextMonthDay;

    @Before
    public void seed() {
        server = TestSupport.server();
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < days.length; i++) {
            // Setting only the day keeps the current month and year, so days[i] is day i + 1 of
            // this month.
            calendar.set(Calendar.DAY_OF_MONTH, i + 1);
            days[i] = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        }
        // A day in the next month, to check that paging fetches only that month's moods.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 5);
        nextMonthDay = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        // Day 1 has two positive moods, day 2 one positive and one negative, day 3 one negative,
        // and day 4 only another user's mood, so three days are marked: green, yellow and red.
        server.addMood("2", "Happy", "Gym", "Great workout", days[0] + " 08:00:00");
        server.addMood("2", "Love", "Date", "Dinner out", days[0] + " 20:00:00");
        server.addMood("2", "Happy", "Gym", "New record", days[1] + " 08:00:00");
        server.addMood("2", "Angry", "Home", "Broken cup", days[1] + " 09:00:00");
        server.addMood("2", "Angry", "Home", "Lost keys", days[2] + " 09:00:00");
        server.addMood("3", "Bored", "Home", "Rainy day", days[3] + " 09:00:00");
        server.addMood("2", "Relaxed", "Relax", "Holiday", nextMonthDay + " 09:00:00");
    }

    @Test
    public void marksEachDayByItsBalanceAndShowsItsMoodsOnTap() throws Exception {
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        CaldroidFragment calendar = (CaldroidFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.calendar1);
        // Marks appear only after the background fetch, hence the wait.
        TestSupport.waitFor(() -> marks(calendar).size() == 3);
        assertEquals(Color.GREEN, (int) marks(calendar).get(days[0]));
        assertEquals(Color.YELLOW, (int) marks(calendar).get(days[1]));
        assertEquals(Color.RED, (int) marks(calendar).get(days[2]));

        // Calls the listener directly, as a tap on that day would.
        calendar.getCaldroidListener().onSelectDate(AppUtils.convertToDate(days[1]), calendar.getView());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's first text is the time of that day's first mood.
        assertEquals(days[1] + " 08:00:00", TestSupport.texts(popup).get(0));
        assertTrue(TestSupport.rows(popup, R.id.moods).containsAll(Arrays.asList(
                "Happy", "Gym", "New record", "Angry", "Home", "Broken cup")));

        // Day 4 has only user 3's mood, so for user 2 it counts as a day with no update.
        calendar.getCaldroidListener().onSelectDate(AppUtils.convertToDate(days[3]), calendar.getView());
        assertEquals("Mood update not done on this date..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingTheMonthClearsTheMarksAndFetchesThatMonth() throws Exception {
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        CaldroidFragment calendar = (CaldroidFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.calendar1);
        TestSupport.waitFor(() -> marks(calendar).size() == 3);

        // Paging drops this month's three marks and leaves only the next month's single Relaxed
        // mood, which is positive.
        calendar.nextMonth();
        TestSupport.waitFor(() -> marks(calendar).size() == 1);
        assertEquals(Color.GREEN, (int) marks(calendar).get(nextMonthDay));
    }

    @Test
    public void aDayTappedBeforeTheFirstFetchHasNoMoodsAndAFailedFetchIsTold() throws Exception {
        List<Runnable> fetches = new ArrayList<>();
        // Holds the background fetches instead of running them, so the tap below happens before
        // any data arrives.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        // Clears the static list that an earlier test may have filled, so the tap finds no moods.
        CalendarActivity.averageMoodList = null;
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        CaldroidFragment calendar = (CaldroidFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.calendar1);
        calendar.getCaldroidListener().onSelectDate(AppUtils.convertToDate(days[0]), calendar.getView());
        assertEquals("Mood update not done on this date..", ShadowToast.getTextOfLatestToast());

        TestSupport.serverDown();
        // Runs the held fetches now that the server is down, then drains the main looper so that
        // their results are delivered.
        fetches.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void daysAfterAClockChangeAreMarked() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Clocks here go forward on Friday 26 March 2027.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jerusalem"));
        try {
            // A mood a few days after the zone's spring clock change; a walk over days that added
            // 24 hours would leave midnight from the change onward and miss this day's key, which
            // nextDay avoids.
            server.addMood("2", "Happy", "Gym", "Spring", "2027-03-30 08:00:00");
            CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
            CaldroidFragment calendar = (CaldroidFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.calendar1);
            // Showing that month starts a fetch for it, and its marks must include the day after
            // the change.
            calendar.setCalendarDate(AppUtils.convertToDate("2027-03-01"));
            TestSupport.waitFor(() -> marks(calendar).containsKey("2027-03-30"));
            assertEquals(Color.GREEN, (int) marks(calendar).get("2027-03-30"));
        } finally {
            // Restores the zone even when the test fails, so later tests run in the usual zone.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * The colour of each marked day, by yyyy-MM-dd.
     */
    private static Map<String, Integer> marks(CaldroidFragment calendar) {
        Map<String, Integer> marks = new HashMap<>();
        for (Map.Entry<DateTime, Drawable> mark : calendar.getBackgroundForDateTimeMap().entrySet()) {
            // The marks are set as plain colour drawables, and Caldroid's DateTime keys are turned
            // into the same yyyy-MM-dd text that the tests use.
            marks.put(mark.getKey().format("YYYY-MM-DD"), ((ColorDrawable) mark.getValue()).getColor());
        }
        return marks;
    }
}
