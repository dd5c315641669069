/*
 * Converts between date strings, Calendar, java.time values and display text, using
 * SimpleDateFormat, Gson's ISO8601Utils and the formatCalendar and parseIntoCalendar extensions.
 * Most string helpers catch failures and return an empty string or null, so callers check the
 * result instead of catching. Months passed as Int follow Calendar's zero-based numbering. The
 * java.time helpers fix the zone to Asia/Tokyo and need API 26.
 */
package com.ixderix.passport.utils

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.ixderix.passport.R
import com.ixderix.passport.extensions.formatCalendar
import com.ixderix.passport.extensions.parseIntoCalendar
import com.google.gson.internal.bind.util.ISO8601Utils
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    /**
     * Parses data with srcFormat and renders it again with destFormat. A bad pattern or
     * unparseable input is swallowed and gives null, so "2024-03-05" converted from yyyy-MM-dd to
     * yyyy/MM/dd gives "2024/03/05".
     */
    fun formatDate(data: String, srcFormat: String, destFormat: String, locale: Locale = Locale.getDefault()): String? {
        val fromFormat = SimpleDateFormat(srcFormat, locale)

        try {
            val convertDate = fromFormat.parse(data)

            return convertDate?.let {
                SimpleDateFormat(destFormat, locale)
                    .format(it)
            }

        } catch (e: Exception) {
        }
        return null
    }

    /**
     * The month is zero-based, as Calendar uses. Fields not set here, such as the time of day,
     * keep the current moment's values. Calendar is lenient by default, so day 32 rolls into the
     * next month.
     */
    fun formatDateParts(year: Int, month: Int, day: Int, formatStr: String): String {
        try {
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.DAY_OF_MONTH, day)
            val date = cal.time
            return SimpleDateFormat(formatStr, Locale.getDefault()).format(date)
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Input must be yyyy-MM-dd. Null input, unparseable text or a bad output pattern all give an
     * empty string.
     */
    fun reformatDate(dateString: String?, formatStr: String): String {
        if (dateString == null) return ""
        return try {
            val ymdFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val date = ymdFormat.parse(dateString)
            val outFormat = SimpleDateFormat(formatStr, Locale.getDefault())
            date?.let { outFormat.format(it) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * ISO8601Utils.parse throws ParseException on malformed text, which is caught and returned as
     * null. A parsed instant is placed in a Calendar using the device's default zone.
     */
    fun parseIso8601(data: String): Calendar? {
        try {
            val calendarToUse = Calendar.getInstance()
            val pos = ParsePosition(0)
            val date = ISO8601Utils.parse(data, pos)
            calendarToUse.time = date

            return calendarToUse
        } catch (e: ParseException) {
            return null
        }
    }

    fun getCurrentTimestamp(): String {
        val nowCal = Calendar.getInstance()
        // Gives twelve digits, year down to minute, for the current time in the device's default
        // zone.
        return nowCal.formatCalendar("yyyyMMddHHmm", Locale.JAPAN)
    }

    /**
     * One is added to the zero-based month, and month and day are zero-padded to two digits, so
     * toDateString(2024, 0, 5) gives "2024-01-05". The year is not padded.
     */
    fun toDateString(year: Int, mounth: Int, day: Int): String {
        val buffer = StringBuffer()
        buffer.append(year)
        buffer.append("-")
        if (mounth+1 < 10) {
            buffer.append("0${mounth+1}")
        } else {
            buffer.append(mounth+1)
        }
        buffer.append("-")
        if (day < 10) {
            buffer.append("0$day")
        } else {
            buffer.append(day)
        }
        return buffer.toString()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun parseLocalDate(date: String): LocalDate? {
        return try {
            // The yyyy-MM-dd text becomes an instant, and the calendar date of that instant in
            // Asia/Tokyo is returned. Unparseable text gives null.
            val utilDate = SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN).parse(date)
            val instant = utilDate?.toInstant()
            instant?.atZone(ZoneId.of("Asia/Tokyo"))?.toLocalDate()
        } catch (e: ParseException) {
            null
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun epochDayToLocalDate(epochDay: Long): LocalDate? {
        return try {
            // Counts days from 1970-01-01, so day 0 gives that date and day 1 the next.
            LocalDate.ofEpochDay(epochDay)
        } catch (e: ParseException) {
            null
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun millisToLocalDateTime(millis: Long): LocalDateTime? {
        return try {
            // The millisecond instant is read as wall-clock time in Asia/Tokyo, so 0 gives 09:00
            // on 1970-01-01.
            LocalDateTime.ofInstant(Calendar.getInstance().apply {
                timeInMillis = millis
            }.toInstant(), ZoneId.of("Asia/Tokyo"))
        } catch (e: ParseException) {
            null
        }
    }

    fun formatPeriod(format: String, text: String, from: String?, to: String?): String {

        // Both ends are required, so if either is null or blank the whole period text is empty.
        // text is a format string that takes the two reformatted dates in from, to order.
        if (from.isNullOrBlank() || to.isNullOrBlank()) {
            return ""
        }

        return String.format(text, reformatDate(from, format), reformatDate(to, format))
    }

    fun formatWithResource(context: Context, str: String): String {
        try {
            val cal = Calendar.getInstance()
            // str is parsed as yyyy-MM-dd and then shown with the app's expired-month display
            // pattern. Any failure gives an empty string.
            cal.parseIntoCalendar(str, "yyyy-MM-dd", Locale.getDefault())
            return cal.formatCalendar(context.getString(R.string.expired_month_display_format))

        } catch (e: Exception) {
            return ""
        }
    }

    fun formatIsoToDisplay(date: String): String {
        return try {
            // A null from parseIso8601 falls back to an empty string through the elvis operator.
            val cal = parseIso8601(date)
            cal?.formatCalendar("yyyy/MM/dd HH:mm") ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Both instants are split into fields in [timeZone], the device's default unless given, before
     * comparing.
     */
    fun isSameDay(timeA: Long, timeB: Long, locale: Locale, timeZone: TimeZone = TimeZone.getDefault()): Boolean {
        val calendarA = Calendar.getInstance(timeZone, locale).apply {
            timeInMillis = timeA
        }

        val calendarB = Calendar.getInstance(timeZone, locale).apply {
            timeInMillis = timeB
        }

        // The day of month repeats every month, so the year and month must also match before two
        // instants count as the same day.
        val isSameYear = calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR)
        val isSameMonth = calendarA.get(Calendar.MONTH) == calendarB.get(Calendar.MONTH)
        val isSameDay = calendarA.get(Calendar.DAY_OF_MONTH) == calendarB.get(Calendar.DAY_OF_MONTH)
        return isSameYear && isSameMonth && isSameDay
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun nowInTokyo(): ZonedDateTime {
        // 現在の日本時間
        return ZonedDateTime.now(ZoneId.of("Asia/Tokyo"))
    }

    /**
     * Counts only month boundaries crossed and ignores the day of month. From the 31st of one
     * month to the 1st of the next gives 1, and a to date earlier than from gives a negative
     * count.
     */
    fun monthsBetween(from: LocalDate, to: LocalDate): Long {
        val yearDiff = to.year - from.year
        val monthDiff = to.monthValue - from.monthValue
        return (yearDiff * 12 + monthDiff).toLong()
    }

    fun formatIsoDateTime(date: String): String {
        return try {
            // The !! turns a null parse into a NullPointerException, which the catch maps to an
            // empty string, so the result matches formatIsoToDisplay.
            return parseIso8601(date)!!.formatCalendar("yyyy/MM/dd HH:mm")
        } catch (e: Exception) {
            ""
        }
    }
}

/** Formats a date with the given pattern in the default locale. */
fun formatDate(date: LocalDate, pattern: String): String =
    date.format(java.time.format.DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
