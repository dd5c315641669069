/*
 * Stores per-shop announce and check-in timestamps in the "CheckInPref" file, forming each key by
 * appending the shop id to a fixed prefix.
 */
package com.ixderix.passport.utils

import android.content.Context

open class CheckInPref_(context: Context) : org.androidannotations.api.sharedpreferences.SharedPreferencesHelper(context.getSharedPreferences("CheckInPref", 0)) {

    fun lastAnnounceTime(shopId: String): org.androidannotations.api.sharedpreferences.LongPrefField {
        // Shop "s1" uses key "lastAnnounceTime_s1"; a shop never stored reads 0.
        return longField("lastAnnounceTime_" + shopId, 0)
    }

    fun lastCheckInTime(shopId: String): org.androidannotations.api.sharedpreferences.LongPrefField {
        return longField("lastCheckInTime_" + shopId, 0)
    }
    class CheckInPrefEditor_ protected constructor() : org.androidannotations.api.sharedpreferences.EditorHelper<CheckInPref_.CheckInPrefEditor_>(null)
}
