/*
 * Clears the six preference stores named here plus all WebView cookies in one call, and keeps a
 * stored last page from moving backward.
 */
package com.ixderix.passport.utils

import android.content.Context
import android.webkit.CookieManager

object Utils {
    fun clearAllPrefs(context: Context) {
        AppPref(context).clear()
        CheckInPref(context).clear()
        TempPref(context).clear()
        CouponPref(context).clear()
        LockPref(context).clear()
        NoticePref(context).clear()
        // Cookie removal runs asynchronously; its Boolean result goes to onCookiesRemoved and is
        // ignored.
        CookieManager.getInstance().removeAllCookies(::onCookiesRemoved)
    }

    private fun onCookiesRemoved(result: Boolean?) {
        // do nothing
    }

    fun updateLastPage(appPref: AppPref, nextPage: Int) {
        // With nothing stored, the default -1 lets any page from 0 up be saved. After that, only a
        // strictly larger page replaces it, so a stored 3 with a next page of 2 keeps 3.
        val currentLast = appPref.lastPage().getOr(-1)
        if (currentLast < nextPage) {
            appPref.lastPage().put(nextPage)
        }
    }
}
