/*
 * Keeps per-shop announce and check-in timestamps in the "CheckInPref" preferences file, one key
 * per shop.
 */
package com.ixderix.passport.utils

import android.content.Context
import org.androidannotations.api.sharedpreferences.EditorHelper
import org.androidannotations.api.sharedpreferences.LongPrefField
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper

class CheckInPref(
    context: Context
) :
    SharedPreferencesHelper(context.getSharedPreferences("CheckInPref", 0)) {

    /**
     * The key embeds the shop ID, e.g. "lastAnnounceTime_42"; 0 means no time is stored for that
     * shop.
     */
    fun getLastAnnounceTime(
        shopId: String
    ): LongPrefField = longField("lastAnnounceTime_$shopId", 0)

    /**
     * チェックイン時間を保持
     */
    fun getLastCheckInTime(
        shopId: String
    ): LongPrefField = longField("lastCheckInTime_$shopId", 0)

    class CheckInPrefEditor_ protected constructor() : EditorHelper<CheckInPrefEditor_>(null)
}
