package com.ixderix.passport.utils

import android.content.Context

/**
 * Holds one barcode string in the "TempPref" file, separate from the barcode entries in AppPref_.
 */
open class TempPref_(context: Context) : org.androidannotations.api.sharedpreferences.SharedPreferencesHelper(context.getSharedPreferences("TempPref", 0)) {

    fun barcode(): org.androidannotations.api.sharedpreferences.StringPrefField {
        // Returns an empty string when no barcode was stored.
        return stringField("barcode", "")
    }
    class TempPrefEditor_ protected constructor() : org.androidannotations.api.sharedpreferences.EditorHelper<TempPref_.TempPrefEditor_>(null)
}
