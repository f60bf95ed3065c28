/*
 * Tests the pie chart screen with a seeded set of moods for two users. A student drills down from
 * the positive/negative split into single emotions, then into a popup of incidents, and Back
 * climbs up again. An admin picks a student from a spinner, date pickers change the range that
 * Next fetches, and failing fetches toast and draw nothing. seed runs before each test's own
 * signIn, so the data is on the server before the activity fetches; slices turns chart entries
 * into "label count" strings and tapFirstSlice fakes a touch.
 */
package com.mibero.moodapp;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GraphActivityTest {
    /**
     * Set afresh by seed before every test.
     */
    private MoodServer server;
    private String today, yesterday;

    @Before
    public void seed() {
        server = TestSupport.server();
        Calendar calendar = Calendar.getInstance();
        today = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        // Calendar.add rolls across month and year ends, so on the 1st this still gives the last
        // day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        yesterday = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        // Today user "2" has Happy twice, Love once and Angry once, which the chart shows as
        // Positive 3 and Negative 1. Yesterday's Happy lies outside the default one-day range, and
        // user "3"'s Bored is for the admin test.
        server.addMood("2", "Happy", "Gym", "Great workout", today + " 08:00:00");
        server.addMood("2", "Angry", "Home", "Broken cup", today + " 09:00:00");
        server.addMood("2", "Happy", "Home", "Cosy evening", today + " 19:00:00");
        server.addMood("2", "Love", "Date", "Dinner out", today + " 20:00:00");
        server.addMood("2", "Happy", "Relax", "Lazy Sunday", yesterday + " 10:00:00");
        server.addMood("3", "Bored", "Home", "Rainy day", today + " 11:00:00");
    }

    @Test
    public void mainPieOpensDetailPieThenIncidentsAndBackReturns() throws Exception {
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class).setup().get();
        PieChart chart = (PieChart) graph.findViewById(R.id.chart);
        TestSupport.waitFor(() -> chart.getData() != null);

        View screen = graph.getWindow().getDecorView();
        // The student spinner stays hidden for a non-admin session.
        assertEquals(View.GONE, graph.findViewById(R.id.spnAllStudents).getVisibility());
        assertEquals(today, ((EditText) graph.findViewById(R.id.startDate)).getText().toString());
        assertEquals(Arrays.asList("Positive Mood 3", "Negative Mood 1"), slices(chart));
        // The graphNumbers table repeats each slice as a label row and a count row.
        assertEquals(Arrays.asList("Positive", "3", "Negative", "1"), TestSupport.rows(screen, R.id.graphNumbers));

        // The first entry is Positive, so tapping it replaces the pie with the emotions inside it.
        tapFirstSlice(chart);
        assertEquals(Arrays.asList("Happy 2", "Love 1"), slices(chart));
        assertEquals(Arrays.asList("Happy", "2", "Love", "1"), TestSupport.rows(screen, R.id.graphNumbers));

        // Now the first slice is Happy, so this tap opens a popup of today's Happy incidents with
        // their events; yesterday's "Lazy Sunday" is left out by the range.
        tapFirstSlice(chart);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(TestSupport.texts(popup).contains("You are Happy because"));
        List<String> incidents = TestSupport.rows(popup, R.id.moodComments);
        assertTrue(incidents.containsAll(Arrays.asList("Great workout", "Cosy evening", "Gym", "Home")));
        assertFalse(incidents.contains("Lazy Sunday"));

        // The first Back returns to the main pie and keeps the activity; only the second Back
        // finishes it.
        graph.onBackPressed();
        assertEquals(Arrays.asList("Positive Mood 3", "Negative Mood 1"), slices(chart));
        assertFalse(graph.isFinishing());
        graph.onBackPressed();
        assertTrue(graph.isFinishing());
    }

    @Test
    public void adminSeesTheChosenStudentsMoods() throws Exception {
        TestSupport.signIn("1", "Asha Admin", "Admin");
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class).setup().get();
        Spinner students = (Spinner) graph.findViewById(R.id.spnAllStudents);
        TestSupport.waitFor(() -> students.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < students.getCount(); i++) {
            names.add(students.getItemAtPosition(i).toString());
        }
        // Position 0 is a placeholder, and the student names follow it.
        assertEquals(Arrays.asList("Select Student", "Ravi Kumar", "Meera Shah", "Tom Baker"), names);

        // The only seeded mood outside user "2" is user "3"'s Bored, and the single Negative slice
        // expected below matches it.
        students.setSelection(2);
        // Idling the main looper lets the spinner's selection callback run before Next reads the
        // choice.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(graph).clickMenuItem(R.id.next);
        PieChart chart = (PieChart) graph.findViewById(R.id.chart);
        // The wait also checks the slices, because the chart may already hold data from before the
        // new fetch returns.
        TestSupport.waitFor(() -> chart.getData() != null && slices(chart).equals(Arrays.asList("Negative Mood 1")));
    }

    @Test
    public void dateButtonsSetTheRangeThatNextFetches() throws Exception {
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class).setup().get();
        PieChart chart = (PieChart) graph.findViewById(R.id.chart);
        TestSupport.waitFor(() -> chart.getData() != null);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // Both pickers are set to yesterday; idling after OK lets the dialog's callback write the
        // date field before the next button is clicked.
        for (int button : new int[] {R.id.startDateImg, R.id.endDateImg}) {
            graph.findViewById(button).performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(yesterday, ((EditText) graph.findViewById(R.id.endDate)).getText().toString());

        shadowOf(graph).clickMenuItem(R.id.next);
        // Yesterday holds only one Happy for user "2", so the refetch must show Positive Mood 1.
        TestSupport.waitFor(() -> slices(chart).equals(Arrays.asList("Positive Mood 1")));
    }

    @Test
    public void failedFetchesAreToldAndDrawNothing() throws Exception {
        TestSupport.signIn("1", "Asha Admin", "Admin");
        TestSupport.serverDown();
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class).setup().get();
        // On the admin screen two toasts are expected before the check, and the latest one must be
        // server_error.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(graph.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertNull(((PieChart) graph.findViewById(R.id.chart)).getData());
    }

    /**
     * Each entry becomes its label, a space and its value cast to int, so a value of 3.0 gives
     * "Positive Mood 3"; getData must not be null here.
     */
    private static List<String> slices(PieChart chart) {
        PieDataSet slices = chart.getData().getDataSet();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < slices.getEntryCount(); i++) {
            shown.add(slices.getEntryForIndex(i).getLabel() + " " + (int) slices.getEntryForIndex(i).getY());
        }
        return shown;
    }

    /**
     * A tap up and right of the centre, inside the first slice, which starts at 12 o'clock.
     */
    private static void tapFirstSlice(PieChart chart) {
        // For a 600 by 600 chart the offset is 100, so the tap lands at (400, 200), 100 px right
        // of and above the centre (300, 300). The chart must already be laid out, or both sizes
        // are 0 and the tap hits the corner.
        float offset = Math.min(chart.getWidth(), chart.getHeight()) / 6f;
        float x = chart.getWidth() / 2f + offset, y = chart.getHeight() / 2f - offset;
        // A down and an up at the same point and time make the chart see a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}
