package de.melbebex.thingcounter.g;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers that turn millisecond timestamps into duration and date-range text. The day
 * boundary uses the default time zone.
 */
public class TimeFormatter {

	/**
	 * A time span split into days, hours, minutes and seconds.
	 */
	public static class Duration {
		public final int days;
		public final int hours;
		public final int minutes;
		public final int seconds;

		public Duration(int days, int hours, int minutes, int seconds) {
			this.days = days;
			this.hours = hours;
			this.minutes = minutes;
			this.seconds = seconds;
		}
	}

	/**
	 * Creates a {@link Duration} with the difference between the start and end time.
	 * 
	 * @param startTime - the time in milliseconds since January 1, 1970, 00:00:00.0 UTC, 
	 * see {@link System#currentTimeMillis()}.
	 * @param endTime - the time in milliseconds since January 1, 1970, 00:00:00.0 UTC,
	 * see {@link System#currentTimeMillis()}.
	 * @return the difference between the start and end time.
	 */
	public static Duration between(long startTime, long endTime) {
		// The int cast holds about 68 years of seconds before it overflows.
		int diffInSeconds = (int) ((endTime - startTime) / 1000);
		
		int days = diffInSeconds / 86400;
		diffInSeconds = diffInSeconds - days * 86400;
		
		int hours = diffInSeconds / 3600;
		diffInSeconds = diffInSeconds - hours * 3600;

		int minutes = diffInSeconds / 60;
		diffInSeconds = diffInSeconds - minutes * 60;

		int seconds = diffInSeconds;
		
		return new Duration(days, hours, minutes, seconds);
	}

	/**
	 * Formats a duration between two time values.
	 * 
	 * @param startTime the start time in milliseconds.
	 * @param endTime the end time in milliseconds.
	 * @param day the suffix for days.
	 * @param hour the suffix for hours.
	 * @param minute the suffix for minutes.
	 * @param second the suffix for seconds.
	 * @return a readable duration string.
	 */
	public static String formatDuration(long startTime, long endTime, 
			String day, String hour, String minute, String second) {
		Duration duration = between(startTime, endTime);
		
		StringBuilder builder = new StringBuilder();
		
		// Days, hours and minutes only appear when they are greater than zero. Seconds are always
		// appended, even when they are 0.
		if (duration.days > 0) {
			builder.append(duration.days);
			builder.append(day);
		}
		if (duration.hours > 0) {
			builder.append(" ");
			builder.append(duration.hours);
			builder.append(hour);
		}
		if (duration.minutes > 0) {
			builder.append(" ");
			builder.append(duration.minutes);
			builder.append(minute);
		}
		builder.append(" ");
		builder.append(duration.seconds);
		builder.append(second);
		
		return builder.toString();
	}

	/**
	 * Formats a date range between two points in time.
	 * @param dateFormat the date format
	 * @param startTime the start time in milliseconds.
	 * @param endTime the end time in milliseconds.
	 * @param unlimited the String which should be appended if there is not end time (e.g. unlimited).
	 * @return a readable date range.
	 */
	public static String formatDateRange(DateFormat dateFormat, long startTime, long endTime, String unlimited) {
		Date startDate = new Date(startTime);
		Date endDate = new Date(endTime);
		
		StringBuilder builder = new StringBuilder();
		builder.append(dateFormat.format(startDate));
		if (!isSameDay(startDate, endDate)) {
			builder.append(" - ");
			// An endTime of 0 or below counts as "no end", and the unlimited text is shown instead
			// of a date.
			if (endTime > 0) {
				builder.append(dateFormat.format(endDate));
			} else {
				builder.append(unlimited);
			}
		}
		
		return builder.toString();
	}

	/**
	 * Checks if the given two dates represent the same day (ignoring the time).
	 * @return true, if both dates are referring to the same day.
	 */
	private static boolean isSameDay(Date date1, Date date2) {
		Calendar cal1 = Calendar.getInstance();
	    Calendar cal2 = Calendar.getInstance();
	    cal1.setTime(date1);
	    cal2.setTime(date2);
	    
	    return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) 
	    		&& cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}
}
