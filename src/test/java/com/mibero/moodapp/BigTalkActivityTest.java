/*
 * Robolectric tests of BigTalkActivity against the test server. One checks that the user's
 * questions are split between the unanswered list and the expandable answered list. The other
 * checks that a failed fetch is reported as a server error on each tab.
 */
package com.mibero.moodapp;

import android.widget.ExpandableListView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BigTalkActivityTest {

    @Test
    public void tabsSplitTheUsersQuestionsByAnswer() throws Exception {
        TestSupport.server();
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        BigTalkActivity activity = Robolectric.buildActivity(BigTalkActivity.class).setup().get();
        ListView unanswered = (ListView) activity.findViewById(R.id.unanswered_question);
        ExpandableListView answered = (ExpandableListView) activity.findViewById(R.id.answered_question);
        // Both lists load in the background, so the test waits for their rows instead of asserting
        // at once.
        TestSupport.waitFor(() -> unanswered.getChildCount() == 2 && answered.getChildCount() == 2);

        assertEquals(Arrays.asList("Who did you play with today?", "What would you like to do this weekend?"),
                TestSupport.texts(unanswered));
        assertEquals(Arrays.asList("What made you smile today?", "What did you eat for lunch?"),
                TestSupport.texts(answered));
        // Expanding the first group adds its single answer row right after it, taking the child
        // count from 2 to 3.
        answered.expandGroup(0);
        TestSupport.waitFor(() -> answered.getChildCount() == 3);
        assertEquals(Arrays.asList("What made you smile today?", "My friend told a funny joke.",
                "What did you eat for lunch?"), TestSupport.texts(answered));
    }

    @Test
    public void eachTabTellsOfAFailedFetch() throws Exception {
        TestSupport.server();
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        // The server is taken down after sign-in and before the activity starts, so both fetches
        // fail.
        TestSupport.serverDown();
        BigTalkActivity activity = Robolectric.buildActivity(BigTalkActivity.class).setup().get();
        // One toast per list, since each fetch reports its own failure.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }
}
