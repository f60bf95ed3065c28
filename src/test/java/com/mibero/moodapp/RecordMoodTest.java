/*
 * Records moods end to end: the dashboard menu leads to MoodActivity's emotion grid, then to
 * EventActivity's word chips and comment, and Submit posts the mood and starts a new dashboard.
 * Robolectric does not launch started activities, so each step takes the next started Intent from
 * the shadow and builds the following activity from it. Other tests check the Add New word dialog,
 * whose list persists in shared preferences, and that a submit the server rejects leaves the
 * screen in place.
 */
package com.mibero.moodapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.MoodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordMoodTest {

    @Test
    public void twoMoodsRecordedThroughTheScreensReachServerAndDashboard() throws Exception {
        MoodServer server = TestSupport.server();
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();

        // Grid positions 9 and 0 must yield Happy and Angry, as the assertions below show.
        dashboard = record(dashboard, 9, "Gym", "Lifted more");
        dashboard = record(dashboard, 0, "Home", "Lost my keys");

        assertEquals(2, server.moodCount());
        final RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.moodList);
        // Three children are expected: one header for today plus the two new rows.
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        List<String> shown = TestSupport.texts(list);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), shown.get(0));
        // The ranges 1 to 3 and 5 to 7 skip index 4, which is the first row's timestamp, and Happy
        // comes first because it was recorded earlier.
        assertEquals(Arrays.asList("Happy", "Gym", "Lifted more"), shown.subList(1, 4));
        assertEquals(Arrays.asList("Angry", "Home", "Lost my keys"), shown.subList(5, 8));
    }

    /**
     * Dashboard menu, then the emotion at that grid position, the event word, the comment and
     * Submit; returns the dashboard that the app starts anew.
     */
    private DashBoardActivity record(DashBoardActivity dashboard, int emotion, String word, String comment)
            throws Exception {
        // Choosing the mood item finishes the dashboard, so each round builds a new one from the
        // Intent that Submit starts.
        shadowOf(dashboard).clickMenuItem(R.id.mood);
        assertTrue(dashboard.isFinishing());
        MoodActivity mood = Robolectric.buildActivity(MoodActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        GridView emotions = (GridView) mood.findViewById(R.id.main_feelings);
        // The grid child at that position is passed, with the position doubling as its id.
        emotions.performItemClick(emotions.getChildAt(emotion), emotion, emotion);

        final EventActivity event = Robolectric.buildActivity(EventActivity.class,
                shadowOf(mood).getNextStartedActivity()).setup().get();
        assertEquals("Hi Ravi Kumar!!", ((TextView) event.findViewById(R.id.name)).getText().toString());
        chip(event, word).performClick();
        // A tapped chip becomes the adapter's inputString and turns green.
        assertEquals(word, event.adapter.inputString);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.green),
                ((ColorDrawable) chip(event, word).getBackground()).getColor());
        ((EditText) event.findViewById(R.id.incident)).setText(comment);
        event.findViewById(R.id.submit).performClick();

        // Submit completes asynchronously, so this waits with peek, which leaves the Intent in
        // place, then takes it with getNextStartedActivity.
        TestSupport.waitFor(() -> shadowOf(event).peekNextStartedActivity() != null);
        Intent next = shadowOf(event).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
    }

    /**
     * Scans the chips for an exact text match and casts every child to TextView; if no chip
     * matches it throws an AssertionError naming the word, which fails the test clearly.
     */
    private static View chip(EventActivity event, String word) {
        ViewGroup words = (ViewGroup) event.findViewById(R.id.staggeredTextView);
        for (int i = 0; i < words.getChildCount(); i++) {
            if (((TextView) words.getChildAt(i)).getText().toString().equals(word)) {
                return words.getChildAt(i);
            }
        }
        throw new AssertionError("no chip " + word);
    }

    @Test
    public void addNewKeepsATypedWordAndIgnoresAnEmptyOne() throws Exception {
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        // An Intent carrying only mainEmotion opens the event screen directly, skipping the
        // dashboard and the grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class)
                .putExtra("mainEmotion", "Happy");
        EventActivity event = Robolectric.buildActivity(EventActivity.class, intent).setup().get();

        // A typed word is selected at once and inserted after the default words, just before the
        // "Add New" chip.
        addNew(event, "Swimming");
        assertEquals("Swimming", event.adapter.inputString);
        assertEquals(Arrays.asList("music", "Gym", "Shopping", "Home", "Date", "Relax", "Disease", "Animals",
                "Swimming", "Add New"), TestSupport.texts(event.findViewById(R.id.staggeredTextView)));

        // A blank word adds nothing: the saved comma-joined list still ends at "Swimming".
        addNew(event, " ");
        assertEquals("music,Gym,Shopping,Home,Date,Relax,Disease,Animals,Swimming",
                event.getSharedPreferences("MoodAppKey", 0).getString("wordJsonArray", ""));

        // A new activity from the same Intent reads the saved list back, with Swimming kept before
        // "Add New" and no word preselected.
        EventActivity again = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        List<String> words = TestSupport.texts(again.findViewById(R.id.staggeredTextView));
        assertEquals(Arrays.asList("Swimming", "Add New"), words.subList(words.size() - 2, words.size()));
        assertEquals("", again.adapter.inputString);
    }

    @Test
    public void aMoodTheServerDidNotTakeStaysOnScreen() throws Exception {
        TestSupport.server();
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class)
                .putExtra("mainEmotion", "Happy");
        EventActivity event = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        // The server goes down only after setup, so it is the submit that fails.
        TestSupport.serverDown();
        event.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(event.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        // After a failed submit, no next activity is started and the event screen stays open.
        assertNull(shadowOf(event).getNextStartedActivity());
        assertFalse(event.isFinishing());
    }

    /**
     * Types into the EditText that the Add New dialog shows and confirms it; idling lets the
     * dialog's callbacks finish before the caller checks the chips.
     */
    private static void addNew(EventActivity event, String word) {
        chip(event, "Add New").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(word);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
