/*
 * Checks DateUtils' date helpers against times built relative to now with the "yyyy-MM-dd
 * HH:mm:ss" pattern and against fixed 2016 dates. It also covers null, empty and unparseable
 * input. minutesAgo supplies times a given number of minutes in the past for the interval check.
 */
package com.yy.util.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateUtilsTest {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static String minutesAgo(int minutes) {
        // The 1000L makes the product a long; 3 minutes gives 3 * 60 * 1000 = 180000 ms taken off
        // the current time.
        return DateUtils.formatDate(System.currentTimeMillis() - minutes * 60 * 1000L, FORMAT);
    }

    @Test
    public void isTodayReadsTheDateOfAStoredTime() {
        assertTrue(DateUtils.isToday(DateUtils.getNowDateFormat(FORMAT)));
        // 24 hours back lands on the previous calendar date, except across a 25-hour
        // daylight-saving day.
        assertFalse(DateUtils.isToday(DateUtils.formatDate(System.currentTimeMillis() - 24 * 3600 * 1000L, FORMAT)));
        assertFalse(DateUtils.isToday(null));
        assertFalse(DateUtils.isToday("abc"));
    }

    @Test
    public void compareToDateHoldsUntilTheExpiryDayItself() {
        assertTrue(DateUtils.compareToDate("2016-05-12", "2016-05-12"));
        assertTrue(DateUtils.compareToDate("2016-05-11", "2016-05-12"));
        assertFalse(DateUtils.compareToDate("2016-05-13", "2016-05-12"));
        // An empty expiry date gives false rather than an exception.
        assertFalse(DateUtils.compareToDate("2016-05-13", ""));
    }

    @Test
    public void isTimeMatchIsTrueOnlyWithinTheInterval() {
        // With a 2-minute interval, 1 minute ago passes, 3 minutes ago fails, and an empty time
        // fails.
        assertTrue(DateUtils.isTimeMatch(minutesAgo(1), 2));
        assertFalse(DateUtils.isTimeMatch(minutesAgo(3), 2));
        assertFalse(DateUtils.isTimeMatch("", 2));
    }

    @Test
    public void intervalMinutesDecidesWhenAChatTimeShows() {
        // 10:06:30 minus 10:00:00 is 6.5 minutes but 6 is expected, so the part minute is dropped;
        // the next line shows that argument order does not matter.
        assertEquals(6, DateUtils.getIntervalMinutes("2016-05-12 10:06:30", "2016-05-12 10:00:00"));
        assertEquals(6, DateUtils.getIntervalMinutes("2016-05-12 10:00:00", "2016-05-12 10:06:30"));
        assertEquals(Long.MAX_VALUE, DateUtils.getIntervalMinutes("2016-05-12 10:00:00", null));
    }

    @Test
    public void sameDayAndYearCompareTheCalendarFields() {
        // Same day compares calendar dates, not a 24-hour span: two minutes apart across midnight
        // is a different day.
        assertTrue(DateUtils.isSameDayCompareDate("2016-05-12 00:01:00", "2016-05-12 23:59:00"));
        assertFalse(DateUtils.isSameDayCompareDate("2016-05-12 23:59:00", "2016-05-13 00:01:00"));
        // The first argument may be date-only while the second has a time; only the year is
        // compared.
        assertTrue(DateUtils.isSameYearCompareDate("2016-01-01", "2016-12-31 23:00:00"));
        assertFalse(DateUtils.isSameYearCompareDate("2015-12-31", "2016-01-01"));
    }

    @Test
    public void formatsOlderDatesWithMonthAndDayMarks() {
        assertEquals("16-05-12 08:30", DateUtils.getDateFormat("2016-05-12 08:30:00", "yy-MM-dd HH:mm"));
        // A time from a past year, passed with false, gives the full year-month-day form.
        assertEquals("2015年03月05日", DateUtils.formatTweetDetailTime("2015-03-05 10:10:40", false));
        assertEquals("今天", DateUtils.formatMyTweetDetailTime(DateUtils.getNowDateFormat(FORMAT)));
        assertEquals("刚刚", DateUtils.formatNewThingDetailTime(DateUtils.getNowDateFormat(FORMAT)));
        assertEquals("2015-03-05", DateUtils.formatNewThingDetailTime("2015-03-05 10:10:40"));
        // Null gives an empty string rather than throwing.
        assertEquals("", DateUtils.formatMyTweetDetailTime(null));
    }

    @Test
    public void daysOfMonthFollowLeapYears() {
        // February 2016 (leap year) has 29 days and February 2015 has 28; months run 1 to 12, as
        // 12 gives December's 31.
        assertEquals(29, DateUtils.calculationDaysOfMonth(2016, 2));
        assertEquals(28, DateUtils.calculationDaysOfMonth(2015, 2));
        assertEquals(31, DateUtils.calculationDaysOfMonth(2015, 12));
    }
}
