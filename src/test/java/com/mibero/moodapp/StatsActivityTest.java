/*
 * Tests StatsActivity's three ViewPager tabs: emotion counts, event counts and a weekly bar chart
 * of ratings, each with its date range and Submit. signIn runs before every test to seed the
 * server, sign in user "2" and clear MoodFragment.myMoodList. tab finds a page's view through its
 * fragment's section_number argument. Counts and charts arrive asynchronously, so every check
 * waits on the view before asserting.
 */
package com.mibero.moodapp;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.mibero.moodapp.fragments.MoodFragment;
import com.mibero.moodapp.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MoodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {
    private MoodServer server;
    /**
     * Gives the same day prefix that the server timestamps use.
     */
    private SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    @Before
    public void signIn() {
        server = TestSupport.server();
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        // Clearing the static list makes the event tab test's wait on it depend on that test's own
        // fetch, not one left over from an earlier test.
        MoodFragment.myMoodList = null;
    }

    @Test
    public void moodCountTabCountsEachEmotionOfTheRangeAndShowsItsIncidents() throws Exception {
        // The default range start from AppUtils, which the tab must show in its start field.
        String first = AppUtils.prepareStartAndEndOnlyDates().get(0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 2);
        String second = day.format(calendar.getTime());
        // In range, user "2" has Angry once and Happy twice; user "3"'s Bored must not be counted.
        server.addMood("2", "Angry", "Home", "Broken cup", first + " 07:00:00");
        server.addMood("2", "Happy", "Gym", "Great workout", second + " 08:00:00");
        server.addMood("2", "Happy", "Home", "Cosy evening", second + " 19:00:00");
        server.addMood("3", "Bored", "Home", "Rainy day", second + " 11:00:00");
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        View tab = tab(stats, 0);
        GridView grid = (GridView) tab.findViewById(R.id.main_feelings_mood);
        // One grid cell per emotion, so two cells are expected.
        TestSupport.waitFor(() -> grid.getChildCount() == 2);

        assertEquals(first, ((EditText) tab.findViewById(R.id.startDate)).getText().toString());
        // Each cell gives its count and then its emotion name.
        assertEquals(Arrays.asList("1", "Angry", "2", "Happy"), TestSupport.texts(grid));
        grid.getChildAt(1).findViewById(R.id.ll).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(TestSupport.texts(popup).contains("You are Happy because"));
        List<String> incidents = TestSupport.rows(popup, R.id.moodComments);
        assertTrue(incidents.containsAll(Arrays.asList("Great workout", "Cosy evening")));
        assertFalse(incidents.contains("Broken cup"));

        ((EditText) tab.findViewById(R.id.startDate)).setText(second);
        tab.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(() -> TestSupport.texts(grid).equals(Arrays.asList("2", "Happy")));
    }

    @Test
    public void eventCountTabCountsEventsAndShowsTheirMoods() throws Exception {
        // Gym gets 2 (Happy and Tension) and Home gets 1 (Angry).
        String today = day.format(new Date());
        server.addMood("2", "Happy", "Gym", "Great workout", today + " 08:00:00");
        server.addMood("2", "Angry", "Home", "Broken cup", today + " 09:00:00");
        server.addMood("2", "Tension", "Gym", "Heavy weights", today + " 18:00:00");
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        GridView grid = (GridView) tab(stats, 1).findViewById(R.id.main_feelings_event);
        // The wait also covers the static list that signIn cleared, before the popup is opened.
        TestSupport.waitFor(() -> grid.getChildCount() == 2 && MoodFragment.myMoodList != null);

        assertEquals(Arrays.asList("Gym", "2", "Home", "1"), TestSupport.texts(grid));
        grid.getChildAt(0).findViewById(R.id.ll).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> moods = TestSupport.rows(popup, R.id.moodComments);
        // The popup lists each incident together with its mood, and the Home incident must be
        // absent.
        assertTrue(moods.containsAll(Arrays.asList("Great workout", "Happy", "Heavy weights", "Tension")));
        assertFalse(moods.contains("Broken cup"));
    }

    @Test
    public void averageTabRatesEachDayOfTheWeek() throws Exception {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(AppUtils.convertToDate(AppUtils.fetchFirstDayOfWeek(new Date())));
        String monday = day.format(calendar.getTime());
        // The first day of the week gets Happy, Love and Angry, the next day Happy and Angry, and
        // the third Angry and Bored; the chart must rate these 3, 2 and 1.
        server.addMood("2", "Happy", "Gym", "a", monday + " 08:00:00");
        server.addMood("2", "Love", "Date", "b", monday + " 09:00:00");
        server.addMood("2", "Angry", "Home", "c", monday + " 10:00:00");
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        server.addMood("2", "Happy", "Gym", "d", day.format(calendar.getTime()) + " 08:00:00");
        server.addMood("2", "Angry", "Home", "e", day.format(calendar.getTime()) + " 09:00:00");
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        server.addMood("2", "Angry", "Home", "f", day.format(calendar.getTime()) + " 08:00:00");
        server.addMood("2", "Bored", "Home", "g", day.format(calendar.getTime()) + " 09:00:00");
        // From the third day, minus 9 days lands 7 days before the first day of this week.
        calendar.add(Calendar.DAY_OF_MONTH, -9);
        // The Monday of last week, picked below.
        server.addMood("2", "Happy", "Gym", "last week", day.format(calendar.getTime()) + " 08:00:00");

        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        ((ViewPager) stats.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = tab(stats, 2);
        BarChart chart = (BarChart) tab.findViewById(R.id.barChart);
        TestSupport.waitFor(() -> chart.getData() != null);
        assertEquals(monday, ((EditText) tab.findViewById(R.id.startDate)).getText().toString());
        // Seven bars run from the week's first day to its last, and days without moods rate 0.
        assertEquals(Arrays.asList(3, 2, 1, 0, 0, 0, 0), ratings(chart));
        IBarDataSet bars = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < 4; i++) {
            // Bar i must take AVERAGE_MOOD_COLORS[i] for each of the first four bars.
            assertEquals(AppUtils.AVERAGE_MOOD_COLORS[i], bars.getColor(i));
        }

        tab.findViewById(R.id.startDateImg).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a start date fills the end field with the date six days later.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals(day.format(calendar.getTime()), ((EditText) tab.findViewById(R.id.endDate)).getText().toString());
        tab.findViewById(R.id.submit).performClick();
        // Last week holds only one Happy on its first day, so the first bar rates 3 and the rest
        // rate 0.
        TestSupport.waitFor(() -> ratings(chart).equals(Arrays.asList(3, 0, 0, 0, 0, 0, 0)));

        // The current BarData is kept so that the wait below can tell by identity when a new one
        // replaces it.
        BarData shown = chart.getData();
        ((EditText) tab.findViewById(R.id.startDate)).setText("2027-03");
        tab.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(() -> chart.getData() != shown);
        // These moods sit 0, 6 and 7 days from the range start. Offsets 0 and 7 share the first
        // bar, which gives 3, and offset 6 gives the last bar 1.
        server.addMood("2", "Happy", "Gym", "h", "2027-03-22 08:00:00");
        server.addMood("2", "Angry", "Home", "i", "2027-03-28 08:00:00");
        server.addMood("2", "Happy", "Gym", "j", "2027-03-29 08:00:00");
        ((EditText) tab.findViewById(R.id.startDate)).setText("2027-03-22");
        ((EditText) tab.findViewById(R.id.endDate)).setText("2027-04-04");
        tab.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(() -> ratings(chart).equals(Arrays.asList(3, 0, 0, 0, 0, 0, 1)));
    }

    @Test
    public void eachTabTellsOfAFailedFetch() throws Exception {
        TestSupport.serverDown();
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        ((ViewPager) stats.findViewById(R.id.pager)).setCurrentItem(2);
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(stats.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the first data set's values, each cast to int, in entry order.
     */
    private static List<Integer> ratings(BarChart chart) {
        IBarDataSet bars = chart.getData().getDataSetByIndex(0);
        List<Integer> ratings = new ArrayList<>();
        for (int i = 0; i < bars.getEntryCount(); i++) {
            ratings.add((int) bars.getEntryForIndex(i).getY());
        }
        return ratings;
    }

    /**
     * The view of the tab at that position, as StatsActivity's pager made it.
     */
    private static View tab(StatsActivity stats, int position) {
        // Matches each fragment by its "section_number" argument and returns its view; if no
        // fragment matches, it throws an AssertionError naming the position.
        for (Fragment fragment : stats.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("section_number") == position) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + position);
    }
}
