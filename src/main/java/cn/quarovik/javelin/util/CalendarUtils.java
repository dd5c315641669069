package cn.quarovik.javelin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as the API sends them ("yyyy-MM-dd", Japan time) turned into calendars, and day
 * comparisons.
 */
public final class CalendarUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private CalendarUtils() {
    }

    /** The calendar for a "yyyy-MM-dd" date, or null when the text is null or not such a date. */
    public static Calendar toCalendar(String date) {
        if (date == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance(Locale.JAPAN);
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.JAPAN).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether both calendars fall on the same calendar day; false when either is null. */
    public static boolean isSameDay(Calendar first, Calendar second) {
        if (first == null || second == null) {
            return false;
        }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
