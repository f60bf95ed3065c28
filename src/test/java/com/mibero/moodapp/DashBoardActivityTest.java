/*
 * Checks the dashboard under Robolectric against a MoodServer that TestSupport seeds. Each test
 * first prepares the server and a signed-in session, and only then builds the activity, because
 * the activity reads both as it starts. The activity fetches its data asynchronously, so every
 * test polls with TestSupport.waitFor before it asserts on view texts or toasts.
 */
package com.mibero.moodapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.MoodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    @Test
    public void launcherStartsWithItsToolbar() throws Exception {
        TestSupport.server();
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        // The launcher activity is resolved from the manifest instead of being named, so the cast
        // below fails if the launcher entry stops pointing at DashBoardActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        DashBoardActivity activity = (DashBoardActivity) Robolectric
                .buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.action_bar);
        assertTrue(toolbar.isShown());
        assertEquals("MoodApp", toolbar.getTitle().toString());
        // The greeting is built from the name passed to signIn, found among all texts under the
        // window's decor view.
        assertTrue(TestSupport.texts(activity.getWindow().getDecorView()).contains("Hi Ravi Kumar!!"));
    }

    @Test
    public void listsTheUsersMoodsOfThisMonthOneSectionPerDay() throws Exception {
        MoodServer server = TestSupport.server();
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        // Day 1 and day 2 of the current month, in the server's date prefix format, so both fall
        // inside the month the dashboard fetches.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String first = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, 2);
        String second = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        server.addMood("2", "Happy", "Gym", "Lifted more", first + " 08:30:00");
        server.addMood("2", "Angry", "Home", "Lost my keys", second + " 09:00:00");
        server.addMood("2", "Love", "Date", "Dinner out", second + " 20:00:00");
        // A mood for user "3" that must never appear, which shows that the list holds only the
        // signed-in user's moods.
        server.addMood("3", "Bored", "Home", "Someone else", second + " 10:00:00");

        final DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.moodList);
        // Five children are expected: two day headers plus three mood rows of user "2".
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 5);

        List<String> shown = TestSupport.texts(list);
        // The texts list flattens every child, so index 0 is the newest day's header and indices 1
        // to 4 are the first row's emotion, event, comment and timestamp; the Angry mood at 09:00
        // comes before the Love mood at 20:00 on the same day.
        assertEquals(second, shown.get(0));
        assertEquals("Angry", shown.get(1));
        assertEquals("Home", shown.get(2));
        assertEquals("Lost my keys", shown.get(3));
        assertEquals(second + " 09:00:00", shown.get(4));
        assertTrue(shown.indexOf("Love") < shown.indexOf(first));
        assertTrue(shown.indexOf(first) < shown.indexOf("Happy"));
        assertFalse(shown.contains("Someone else"));
    }

    @Test
    public void aFailedFetchIsTold() throws Exception {
        TestSupport.server();
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        // The server goes down after sign-in, so only the dashboard's own fetch fails, and that
        // must show exactly one server_error toast.
        TestSupport.serverDown();
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }
}
