/*
 * Pins AppUtils' date helpers, the image chosen for an emotion heading, and JSONfunctions'
 * handling of a server that cannot be reached.
 */
package com.mibero.moodapp.utils;

import com.mibero.moodapp.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void daysWeeksAndMonthsAreCountedAsTheScreensMatchThem() {
        // A time part is ignored, so a date and the last second of that day convert to equal
        // values.
        assertEquals(AppUtils.convertToDate("2026-12-15"), AppUtils.convertToDate("2026-12-15 23:59:59"));
        // A Sunday belongs to the week that began on the Monday before it.
        assertEquals("2026-12-14", AppUtils.fetchFirstDayOfWeek(AppUtils.convertToDate("2026-12-20")));
        assertEquals("2026-12-20", AppUtils.fetchLastDayOfWeek(AppUtils.convertToDate("2026-12-20")));
        // 2026-12-28 is a Monday, so its week ends on the Sunday 2027-01-03, across the year
        // boundary.
        assertEquals("2027-01-03", AppUtils.fetchLastDayOfWeek(AppUtils.convertToDate("2026-12-28")));
        // Caldroid's months are 1-based, Calendar's 0-based.
        assertEquals(Arrays.asList("2024-02-01", "2024-02-29"), AppUtils.prepareStartAndEndDatesWithMonth(2, 2024));
        // Month 0 is January here, and the day is padded to two digits.
        assertEquals("2026-01-05", AppUtils.formatDate(2026, 0, 5));
    }

    @Test
    public void anEmotionWithoutItsOwnImageGetsTheMoodIcon() {
        assertEquals(R.drawable.satisfied, AppUtils.prepareMoodHeadingImage("Satisfied"));
        // "Positive Mood" has no drawable of its own, so the helper falls back to mood_icon.
        assertEquals(R.drawable.mood_icon, AppUtils.prepareMoodHeadingImage("Positive Mood"));
    }

    @Test
    public void anUnreachableServerGivesAnEmptyReply() {
        // Nothing listens on port 1, so the request fails, and the result is an empty reply rather
        // than an exception.
        assertEquals(0, JSONfunctions.makeHttpRequest("http://localhost:1/moodapp/fetch_mood", "POST",
                new ArrayList<NameValuePair>()).length());
    }
}
