/*
 * Reads the two stored SSO session values from preferences and decrypts them with the application
 * context. A null result becomes an empty string, which the fragment takes to mean no session.
 */
package com.ixderix.passport.screen.sso

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.utils.AppPref

class SsoWebViewFragmentViewModel(
    application: Application,
    private val appPref: AppPref
) : AndroidViewModel(application) {
    fun getUnifyIdSid() = appPref.unifyIdSid().decryptString(getApplication()).orEmpty()

    fun getUnifyIdSidSsoCaptcha() =
        appPref.unifyIdSidSsoCaptcha().decryptString(getApplication()).orEmpty()
}
