// Stand-in for the B4A runtime (written from the app's calls): dates and times as ticks
// (milliseconds since 1970-01-01 UTC), in the local time zone, handed on to java.util.Calendar and
// java.text.SimpleDateFormat. Date/DateParse use DateFormat, Time/TimeParse use TimeFormat.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import anywheresoftware.b4a.BA;

public class DateTime {
    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getDateFormat() {
        return dateFormat;
    }

    public static void setDateFormat(String pattern) {
        dateFormat = pattern;
    }

    public static void setTimeFormat(String pattern) {
        timeFormat = pattern;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat, BA.cul).format(new java.util.Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat, BA.cul).format(new java.util.Date(ticks));
    }

    public static long DateParse(String date) {
        return parse(dateFormat, date);
    }

    public static long DateTimeParse(String date, String time) {
        return parse(dateFormat + " " + timeFormat, date + " " + time);
    }

    /** The given time of day on today's date. */
    public static long TimeParse(String time) {
        Calendar c = calendar(parse(timeFormat, time));
        Calendar today = Calendar.getInstance();
        c.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        return c.getTimeInMillis();
    }

    private static long parse(String pattern, String s) {
        try {
            return new SimpleDateFormat(pattern, BA.cul).parse(s).getTime();
        } catch (ParseException e) {
            throw new RuntimeException("Unparseable date: \"" + s + "\" (format: " + pattern + ")", e);
        }
    }

    private static Calendar calendar(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }

    public static int GetYear(long ticks) {
        return calendar(ticks).get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int GetMonth(long ticks) {
        return calendar(ticks).get(Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long ticks) {
        return calendar(ticks).get(Calendar.DAY_OF_MONTH);
    }

    /** 1 (Sunday) to 7 (Saturday). */
    public static int GetDayOfWeek(long ticks) {
        return calendar(ticks).get(Calendar.DAY_OF_WEEK);
    }

    public static int GetHour(long ticks) {
        return calendar(ticks).get(Calendar.HOUR_OF_DAY);
    }

    public static int GetMinute(long ticks) {
        return calendar(ticks).get(Calendar.MINUTE);
    }

    public static int GetSecond(long ticks) {
        return calendar(ticks).get(Calendar.SECOND);
    }

    /** ticks moved by the given years, months and days, in calendar terms (the time of day is kept). */
    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = calendar(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }
}
