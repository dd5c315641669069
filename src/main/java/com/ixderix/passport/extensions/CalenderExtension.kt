/*
 * Adds Calendar helpers that compare days, move a calendar to the end of its day, check a
 * millisecond range, and parse or format strings with SimpleDateFormat.
 */
package com.ixderix.passport.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Compares year and day of year, each in its own calendar's time zone.
 */
fun Calendar.isSameDay(other: Calendar): Boolean =
    this.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
            this.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

fun Calendar.setEndOfDay() {
    this.set(Calendar.HOUR_OF_DAY, 23)
    this.set(Calendar.MINUTE, 59)
    this.set(Calendar.SECOND, 59)
    this.set(Calendar.MILLISECOND, 999)
}

/**
 * Both ends are included, so a time equal to start gives true. If start is after end, the result
 * is always false.
 */
fun Calendar.isBetween(start: Calendar, end: Calendar): Boolean =
    this.timeInMillis in start.timeInMillis..end.timeInMillis

fun Calendar.isAfter(other: Calendar): Boolean = this.timeInMillis > other.timeInMillis
fun Calendar.isBefore(other: Calendar): Boolean = this.timeInMillis < other.timeInMillis

/**
 * Replaces this calendar's time. SimpleDateFormat.parse throws ParseException when data does not
 * match format.
 */
fun Calendar.parseIntoCalendar(data: String, format: String, locale: Locale = Locale.getDefault()) {
    this.time = SimpleDateFormat(format, locale).parse(data) as Date
}

fun Calendar.formatCalendar(format: String, locale: Locale = Locale.getDefault()): String =
    SimpleDateFormat(format, locale).format(time)
