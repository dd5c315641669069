package com.ixderix.passport.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps two string sets, notices and popups, in the "NoticePref" file. edit() returns an editor
 * over the same SharedPreferences for batched writes.
 */
open class NoticePref_(context: Context) : org.androidannotations.api.sharedpreferences.SharedPreferencesHelper(context.getSharedPreferences("NoticePref", 0)) {

    fun edit(): NoticePref_.NoticePrefEditor_ {
        return NoticePref_.NoticePrefEditor_(sharedPreferences)
    }

    fun noticeSet(): org.androidannotations.api.sharedpreferences.StringSetPrefField {
        // Each call passes a fresh empty HashSet as the default, returned when noticeSet was never
        // stored.
        return stringSetField("noticeSet", HashSet<String>(0))
    }

    fun popupSet(): org.androidannotations.api.sharedpreferences.StringSetPrefField {
        return stringSetField("popupSet", HashSet<String>(0))
    }
    class NoticePrefEditor_(sharedPreferences: SharedPreferences) : org.androidannotations.api.sharedpreferences.EditorHelper<NoticePref_.NoticePrefEditor_>(sharedPreferences)
}
