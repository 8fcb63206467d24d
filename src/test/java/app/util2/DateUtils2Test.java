/*
 * Checks three DateUtils2 formats under Robolectric: call durations as minutes and seconds whose
 * minutes do not wrap at an hour, list times given in epoch seconds, and ages worked out from a
 * yyyy-MM-dd birthday.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The call timer and the age shown on profiles rest on these formats. */
@RunWith(RobolectricTestRunner.class)
public class DateUtils2Test {

    @Test
    public void callDurationKeepsMinutesPastAnHour() {
        assertEquals("00:09", DateUtils2.formatMinutesSeconds(9_000));
        assertEquals("01:05", DateUtils2.formatMinutesSeconds(65_000));
        // 3,725,000 ms is 3,725 s, which is 62 whole minutes (3,720 s) and 5 s, so the minutes run
        // past 59 instead of rolling over into hours.
        assertEquals("62:05", DateUtils2.formatMinutesSeconds(3_725_000));
    }

    @Test
    public void listTimesAreReadInSeconds() {
        // 2020-01-02 12:00 UTC, the same day in every time zone.
        assertEquals("2020年01月02日", DateUtils2.formatListTime(1_577_966_400L));
        // A zero time formats to an empty string, not to the epoch date.
        assertEquals("", DateUtils2.formatListTime(0));
    }

    @Test
    public void ageCountsOnlyBirthdaysPassed() {
        // Born twenty years ago tomorrow, the person has not had this year's birthday yet, so the
        // age is 19 and not 20.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.YEAR, -20);
        tomorrow.add(Calendar.DATE, 1);
        String birthday = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        assertEquals(19, DateUtils2.getAge(birthday));
        // A birthday that cannot be parsed gives 0 instead of throwing.
        assertEquals(0, DateUtils2.getAge("not a date"));
    }
}
