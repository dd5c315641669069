/*
 * Wraps the shared preferences file named CouponPref, opened with mode 0 (private), and exposes a
 * favorites string set that reads as an empty HashSet when nothing is stored.
 */
package com.ixderix.passport.utils

import android.content.Context
import org.androidannotations.api.sharedpreferences.EditorHelper
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper
import org.androidannotations.api.sharedpreferences.StringSetPrefField

class CouponPref(
    context: Context
) : SharedPreferencesHelper(
    context.getSharedPreferences(
        "CouponPref",
        0
    )
) {
    class CouponPrefEditor protected constructor() :
        EditorHelper<CouponPrefEditor>(null) {}

    /**
     * Returns a field bound to the key favoriteSet, so reads and writes of the favorites go
     * through that key.
     */
    fun getFavoriteSet(): StringSetPrefField {
        return stringSetField("favoriteSet", HashSet())
    }
}
