/*
 * Wraps the private "NoticePref" shared preferences. It exposes sets of ids for news, system
 * messages and popups, each defaulting to an empty set, plus a timestamp field for each shop.
 */
package com.ixderix.passport.utils

import android.content.Context
import android.content.SharedPreferences
import org.androidannotations.api.sharedpreferences.EditorHelper
import org.androidannotations.api.sharedpreferences.LongPrefField
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper
import org.androidannotations.api.sharedpreferences.StringSetPrefField

class NoticePref(context: Context) :
    SharedPreferencesHelper(context.getSharedPreferences("NoticePref", Context.MODE_PRIVATE)) {

    fun edit(): NoticePrefEditor_ = NoticePrefEditor_(sharedPreferences)

    /**
     * newsID
     */
    fun newsSet(): StringSetPrefField = stringSetField("newsSet", HashSet<String>(0))

    /**
     * システムメッセージID
     */
    fun systemInfoSet(): StringSetPrefField = stringSetField("systemInfoSet", HashSet<String>(0))

    /**
     * ポップアップID
     */
    fun popupSet(): StringSetPrefField = stringSetField("popupSet", HashSet<String>(0))

    @Deprecated(message = "")
    fun noticeSet(): StringSetPrefField = stringSetField("noticeSet", HashSet<String>(0))

    /**
     * The key embeds shopId, so each shop gets its own value; for shopId "12" the key is
     * newsDisplayedDate_12, and an unset value reads as 0.
     */
    fun newsDisplayedDate(shopId: String): LongPrefField = longField("newsDisplayedDate_$shopId", 0L)

    class NoticePrefEditor_(sharedPreferences: SharedPreferences) :
        EditorHelper<NoticePrefEditor_>(sharedPreferences)
}
