/*
 * Adds check-in helpers to CheckInPref that read and write the current time in milliseconds.
 */
package com.ixderix.passport.utils

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

fun CheckInPref.isSameJstDay(shopId: String): Boolean {
    val lastCheckInTime = this.getLastCheckInTime(shopId).get()
    val now = Calendar.getInstance().timeInMillis
    // A shop never checked in yields the default 0, which is then compared with now in the
    // Asia/Tokyo zone.
    return DateUtils.isSameDay(lastCheckInTime!!, now, Locale.JAPAN, TimeZone.getTimeZone("Asia/Tokyo"))
}

/**
 * Writes the same instant to both keys, so announce and check-in times match.
 */
fun CheckInPref.recordCheckIn(shopId: String) {
    val now = Calendar.getInstance().timeInMillis
    this.getLastAnnounceTime(shopId).put(now)
    this.getLastCheckInTime(shopId).put(now)
}
