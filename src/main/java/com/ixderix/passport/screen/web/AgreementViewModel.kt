/*
 * Passes agreement URL lookups straight to ApplicationRepository, one method per document; each
 * returns the repository's value unchanged, including null, with no caching.
 */
package com.ixderix.passport.screen.web

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixderix.passport.repositories.ApplicationRepository

class AgreementViewModel(
    application: Application,
    private val repository: ApplicationRepository
) :
    AndroidViewModel(application) {

    fun getDmIdTermsUrl(): String? {
        return repository.getTermsOfMemberIdUrl()
    }

    fun getAppPaymentTermsUrl(): String? {
        return repository.getTermsOfPayServiceUrl()
    }

    fun getTermsOfServiceUrl(): String? {
        return repository.getTermsOfUseUrl()
    }
}
