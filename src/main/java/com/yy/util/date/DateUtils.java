package com.yy.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期工具类. Date strings are read by their number fields in order (year, month, day, hour,
 * minute, second), so "2016-05-12 08:30:00", "2016-05-12 08:30" and "2016-05-12" all parse; a
 * two-digit year means 20xx. A string without at least year, month and day does not parse.
 */
public class DateUtils {

    /**
     * Each run of digits is one field, so any separators work.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /**
     * long, so minutes * MINUTE in isTimeMatch is computed in long and cannot overflow int.
     */
    private static final long MINUTE = 60 * 1000L;

    private static final long HOUR = 60 * MINUTE;

    /** 当前时间按格式输出 */
    public static String getNowDateFormat(String format) {
        return formatDate(System.currentTimeMillis(), format);
    }

    public static String formatDate(long time, String format) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /**
     * The date string written in another format; a string that does not parse is returned as it
     * is, null as "".
     */
    public static String getDateFormat(String date, String format) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            return date == null ? "" : date;
        }
        return formatDate(calendar.getTimeInMillis(), format);
    }

    /** 是否今天 */
    public static boolean isToday(String date) {
        Calendar calendar = parse(date);
        return calendar != null && isSameDay(calendar, Calendar.getInstance());
    }

    /** 是否今年 */
    public static boolean isSameYearCompareDate(String date) {
        Calendar calendar = parse(date);
        return calendar != null && calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 两个日期是否同一年 */
    public static boolean isSameYearCompareDate(String date1, String date2) {
        Calendar c1 = parse(date1);
        Calendar c2 = parse(date2);
        return c1 != null && c2 != null && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /** 两个日期是否同一天 */
    public static boolean isSameDayCompareDate(String date1, String date2) {
        Calendar c1 = parse(date1);
        Calendar c2 = parse(date2);
        return c1 != null && c2 != null && isSameDay(c1, c2);
    }

    /**
     * True when date1 is not later than date2 (e.g. today against an expiry date: still valid on
     * the expiry day itself). False when either does not parse.
     */
    public static boolean compareToDate(String date1, String date2) {
        Calendar c1 = parse(date1);
        Calendar c2 = parse(date2);
        // Equal dates count as not later, so this gives true.
        return c1 != null && c2 != null && !c1.after(c2);
    }

    /**
     * 距离time是否小于minutes分钟: true while less than that many minutes have passed since time.
     * A time that does not parse (never set) gives false.
     */
    public static boolean isTimeMatch(String time, int minutes) {
        Calendar calendar = parse(time);
        if (calendar == null) {
            return false;
        }
        // Example: minutes 5 and a time 3 minutes ago gives 180000 < 300000, so true. A future
        // time gives a negative difference and is also true.
        return System.currentTimeMillis() - calendar.getTimeInMillis() < minutes * MINUTE;
    }

    /**
     * Whole minutes between two dates, either order. If either does not parse the interval is
     * unknown and Long.MAX_VALUE is returned.
     */
    public static long getIntervalMinutes(String date1, String date2) {
        Calendar c1 = parse(date1);
        Calendar c2 = parse(date2);
        if (c1 == null || c2 == null) {
            // Unknown reads as very far apart, so callers testing "under N minutes" get false.
            return Long.MAX_VALUE;
        }
        // Partial minutes are dropped: 90 seconds gives 1.
        return Math.abs(c1.getTimeInMillis() - c2.getTimeInMillis()) / MINUTE;
    }

    /** 某年某月的天数, month 1-12 */
    public static int calculationDaysOfMonth(Integer year, Integer month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first stops fields left from now from carrying into the date. Example: 2016 and
        // 2 give 29.
        calendar.clear();
        // month 1-12 becomes Calendar's 0-11.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 年龄转出生年份 */
    public static int ageToBirth(int age) {
        return Calendar.getInstance().get(Calendar.YEAR) - age;
    }

    /**
     * Date header of my tweets: 今天, 昨天, else "MM月dd日" (the year shows in its own header).
     */
    public static String formatMyTweetDetailTime(String time) {
        Calendar calendar = parse(time);
        if (calendar == null) {
            return time == null ? "" : time;
        }
        String day = dayName(calendar);
        return day != null ? day : formatDate(calendar.getTimeInMillis(), "MM月dd日");
    }

    /**
     * Tweet time: 今天 or 昨天, "MM月dd日" this year, "yyyy年MM月dd日" before; showTime appends
     * " HH:mm".
     */
    public static String formatTweetDetailTime(String time, boolean showTime) {
        Calendar calendar = parse(time);
        if (calendar == null) {
            return time == null ? "" : time;
        }
        String text = dayName(calendar);
        if (text == null) {
            text = formatDate(calendar.getTimeInMillis(),
                    isSameYear(calendar, Calendar.getInstance()) ? "MM月dd日" : "yyyy年MM月dd日");
        }
        if (showTime) {
            text = text + " " + formatDate(calendar.getTimeInMillis(), "HH:mm");
        }
        return text;
    }

    public static String formatNewThingDetailTime(String time) {
        return formatNewThingDetailTime(time, 1);
    }

    /**
     * Time of a dynamic: 刚刚 (under a minute), N分钟前, N小时前 (today), 昨天 HH:mm, MM-dd HH:mm this
     * year, then yyyy-MM-dd; type 2 (detail page) keeps the time on older dates too.
     */
    public static String formatNewThingDetailTime(String time, int type) {
        Calendar calendar = parse(time);
        if (calendar == null) {
            return time == null ? "" : time;
        }
        Calendar now = Calendar.getInstance();
        long diff = now.getTimeInMillis() - calendar.getTimeInMillis();
        // A time later today has a negative diff and falls through to the date formats.
        if (isSameDay(calendar, now) && diff >= 0) {
            if (diff < MINUTE) {
                return "刚刚";
            } else if (diff < HOUR) {
                // Floors: 150000 ms gives "2分钟前".
                return diff / MINUTE + "分钟前";
            }
            // 3 h 59 min gives "3小时前".
            return diff / HOUR + "小时前";
        }
        long millis = calendar.getTimeInMillis();
        // A future time today gets 今天 from dayName, not 昨天, so it takes the same-year format.
        if ("昨天".equals(dayName(calendar))) {
            return "昨天 " + formatDate(millis, "HH:mm");
        } else if (isSameYear(calendar, now)) {
            return formatDate(millis, "MM-dd HH:mm");
        }
        return formatDate(millis, type == 2 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    /**
     * Visit or praise time: 刚刚, N分钟前, N小时前 within today, 昨天, N天前 within a week, then MM-dd
     * this year and yyyy-MM-dd before.
     */
    public static String getTimeDisplay(String time) {
        Calendar calendar = parse(time);
        if (calendar == null) {
            return time == null ? "" : time;
        }
        Calendar now = Calendar.getInstance();
        long diff = now.getTimeInMillis() - calendar.getTimeInMillis();
        if (isSameDay(calendar, now) && diff >= 0) {
            if (diff < MINUTE) {
                return "刚刚";
            } else if (diff < HOUR) {
                return diff / MINUTE + "分钟前";
            }
            return diff / HOUR + "小时前";
        }
        String day = dayName(calendar);
        if (day != null) {
            return day;
        }
        // Only 2 to 6 days back gets "N天前". Yesterday was handled above, and a future date gives a
        // negative count.
        int days = daysBetween(calendar, now);
        if (days > 1 && days < 7) {
            return days + "天前";
        }
        return formatDate(calendar.getTimeInMillis(), isSameYear(calendar, now) ? "MM-dd" : "yyyy-MM-dd");
    }

    /** 今天 / 昨天, or null for any other day */
    private static String dayName(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        if (isSameDay(calendar, now)) {
            return "今天";
        }
        // add crosses month and year ends: on 1 January, yesterday is 31 December of the year
        // before.
        now.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(calendar, now)) {
            return "昨天";
        }
        return null;
    }

    /** Calendar days from c1 to c2 */
    private static int daysBetween(Calendar c1, Calendar c2) {
        Calendar d1 = startOfDay(c1);
        Calendar d2 = startOfDay(c2);
        // Rounded because a day that changes daylight saving time is 23 or 25 hours long. For
        // example, 23 / 24 = 0.96 gives 1.
        return (int) Math.round((d2.getTimeInMillis() - d1.getTimeInMillis()) / (24.0 * HOUR));
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar day = Calendar.getInstance();
        // clear leaves the time at midnight, so only the calendar date counts.
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    private static boolean isSameDay(Calendar c1, Calendar c2) {
        // DAY_OF_YEAR repeats every year, so the year must match too.
        return isSameYear(c1, c2) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /** The date's number fields in order; null when year, month or day is missing or invalid. */
    private static Calendar parse(String date) {
        if (date == null) {
            return null;
        }
        Matcher matcher = NUMBER.matcher(date);
        int[] fields = new int[6];
        int count = 0;
        // At most six fields are read. Later numbers, such as milliseconds in "08:30:00.123", are
        // ignored.
        while (count < fields.length && matcher.find()) {
            String number = matcher.group();
            // More than four digits is not a field, so "20160512" does not parse. The limit also
            // keeps parseInt in range.
            if (number.length() > 4) {
                return null;
            }
            fields[count++] = Integer.parseInt(number);
        }
        if (count < 3) {
            return null;
        }
        // "16-05-12" gives 2016.
        int year = fields[0] < 100 ? 2000 + fields[0] : fields[0];
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Non-lenient, so "2016-02-30" is rejected instead of rolling into March.
        calendar.setLenient(false);
        // Missing time fields stay 0, so a date alone means midnight.
        calendar.set(year, fields[1] - 1, fields[2], fields[3], fields[4], fields[5]);
        try {
            // Non-lenient field checks run only when the time is computed. Month 0 or 13, day 32
            // and similar values throw here.
            calendar.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return calendar;
    }
}
