/*
 * Checks how TimeFormatter splits a millisecond span into days, hours, minutes and seconds. It
 * also checks how the span is written with unit suffixes the caller passes in. Date ranges are
 * formatted with a DateFormat the caller supplies, and the end is added only when it falls on
 * another day.
 */
package de.melbebex.thingcounter.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * The elapsed times and date ranges the counter screen and statistics show.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {

    /**
     * Unit sizes in milliseconds.
     */
    private static final long SECOND = 1000, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    private static long time(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so each value lands exactly on minute 30 of the
        // given day and hour in the default time zone, the same zone SimpleDateFormat uses.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, day, hour, 30);
        return calendar.getTimeInMillis();
    }

    @Test
    public void durationsSplitIntoDaysHoursMinutesAndSeconds() {
        // The span is 2 d 3 h 4 m 5 s plus 999 ms; the leftover milliseconds are dropped, and only
        // the difference from the 1000 ms start counts.
        TimeFormatter.Duration duration = TimeFormatter.between(1000, 1000 + 2 * DAY + 3 * HOUR + 4 * MINUTE + 5 * SECOND + 999);
        assertEquals(2, duration.days);
        assertEquals(3, duration.hours);
        assertEquals(4, duration.minutes);
        assertEquals(5, duration.seconds);

        assertEquals("2d 3h 4m 5s", TimeFormatter.formatDuration(0, 2 * DAY + 3 * HOUR + 4 * MINUTE + 5 * SECOND, "d", "h", "m", "s"));
        // Zero hours and zero minutes disappear from "1d 5s". With zero days the string begins
        // with a space, and the seconds are always shown, so 999 ms gives " 0s".
        assertEquals("1d 5s", TimeFormatter.formatDuration(0, DAY + 5 * SECOND, "d", "h", "m", "s"));
        assertEquals(" 4m 0s", TimeFormatter.formatDuration(0, 4 * MINUTE, "d", "h", "m", "s"));
        assertEquals(" 0s", TimeFormatter.formatDuration(5000, 5999, "d", "h", "m", "s"));
    }

    @Test
    public void rangesShowTheEndOnlyOnAnotherDayAndNoEndAsUnlimited() {
        DateFormat format = new SimpleDateFormat("dd.MM. HH:mm");

        // Both times fall on the same day, so only the start is shown. Another day gives "start -
        // end", and an end of 0 gives the open label.
        assertEquals("04.03. 08:30", TimeFormatter.formatDateRange(format, time(4, 8), time(4, 20), "open"));
        assertEquals("04.03. 08:30 - 05.03. 07:30", TimeFormatter.formatDateRange(format, time(4, 8), time(5, 7), "open"));
        assertEquals("04.03. 08:30 - open", TimeFormatter.formatDateRange(format, time(4, 8), 0, "open"));
    }
}
