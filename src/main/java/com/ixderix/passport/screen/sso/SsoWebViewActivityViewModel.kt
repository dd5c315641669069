/*
 * Gives the start URL for each SsoType from ApplicationRepository, turning a null repository value
 * into an empty string so the activity always receives a non-null URL.
 */
package com.ixderix.passport.screen.sso

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixderix.passport.repositories.ApplicationRepository

class SsoWebViewActivityViewModel(
    application: Application,
    private val appRepository: ApplicationRepository
) : AndroidViewModel(application) {

    // region public methods

    fun getOnlineStoreUrl(): String {
        return appRepository.getEcUrl() ?: ""
    }

    fun getConnaisslingUrl(): String {
        return appRepository.getConnaissligneUrl() ?: ""
    }

    fun getDepacoUrl(): String {
        return appRepository.getDepacoUrl() ?: ""
    }

    // endregion
}
