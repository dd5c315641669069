/*
 * Clears stored debug values: each of the three notice sets is removed from NoticePref, and the
 * payment PIN in AppPref is overwritten.
 */
package com.ixderix.passport.screen.main.debug

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.NoticePref

class DebugMenuViewModel(
    application: Application,
    private val noticePref: NoticePref,
    private val appPref: AppPref
) : AndroidViewModel(application) {

    /**
     *新着情報をリセット
     */
    fun resetNewsSet() {
        noticePref.newsSet().remove()
    }

    /**
     * システム情報をリセット
     */
    fun resetSystemInfoSet() {
        noticePref.systemInfoSet().remove()
    }

    /**
     * お知らせをリセット
     */
    fun resetPopupSet() {
        noticePref.popupSet().remove()
    }

    /**
     * 決済PINコードをリセット
     */
    fun clearPaymentPinCode() {
        // Unlike the notice resets, this writes a value to the key instead of calling remove.
        appPref.paymentPinCode().put("")
    }
}
