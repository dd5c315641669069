/*
 * Holds short-lived values in a private SharedPreferences file named TempPref. At present that is
 * one barcode string, reached through AndroidAnnotations field helpers.
 */
package com.ixderix.passport.utils

import android.content.Context

import org.androidannotations.api.sharedpreferences.EditorHelper
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper
import org.androidannotations.api.sharedpreferences.StringPrefField

class TempPref(context: Context) :
    SharedPreferencesHelper(context.getSharedPreferences("TempPref", Context.MODE_PRIVATE)) {

    /**
     * Each call builds a new StringPrefField over the barcode key. A read before any write gives
     * the default passed here.
     */
    fun barcode(): StringPrefField = stringField("barcode", "")

    class TempPrefEditor protected constructor() : EditorHelper<TempPrefEditor>(null)
}
