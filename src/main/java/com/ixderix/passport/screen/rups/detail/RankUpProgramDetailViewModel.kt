/*
 * Backs the rank-up program detail screen with two jobs: submitting a benefit use and building the
 * reservation menu URL. useBenefit reads the stored customer id, sets loadingState to true, then
 * calls the repository inside viewModelScope; both callbacks clear loading, and only success
 * publishes the response to benefitAddResult. buildMenuUrl picks one of two repository URL
 * builders depending on the unified-id state. Each Flag property returns the same event object as
 * its partner, so observers of either one see identical updates.
 */
package com.ixderix.passport.screen.rups.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.hasUnifyIdSid
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.request.RUPSBenefitsUseRequest
import com.ixderix.passport.models.response.RUPSBenefitsAddResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.RankUpProgramRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LanguageUtils
import kotlinx.coroutines.launch
import java.util.Locale

class RankUpProgramDetailViewModel(
    application: Application,
    private val appPref: AppPref,
    private val rupsRepository: RankUpProgramRepository,
    private val applicationRepository: ApplicationRepository
) : AndroidViewModel(application) {

    val loadingState = SingleLiveEvent<Boolean>()
    val loadingStateFlag: SingleLiveEvent<Boolean>
        get() = loadingState

    val benefitAddResult = SingleLiveEvent<RUPSBenefitsAddResponse>()
    val benefitAddResultFlag: SingleLiveEvent<RUPSBenefitsAddResponse>
        get() = benefitAddResult

    /**
     * optionId defaults to null for uses without an option and is passed into the request
     * unchanged.
     */
    fun useBenefit(benefitId: String, optionId: String? = null) {
        val customerId = appPref.customerId().get()
        val body = RUPSBenefitsUseRequest(customerId, benefitId, optionId)
        loadingState.value = true
        viewModelScope.launch {
            rupsRepository.useBenefits(
                202,
                body,
                object : OnApiCallBack.OnSuccess<RUPSBenefitsAddResponse> {
                    override suspend fun onSucceed(resultCode: Int, data: RUPSBenefitsAddResponse) {
                        loadingState.value = false
                        benefitAddResult.value = data
                    }
                },
                object : OnApiCallBack.OnFailed {
                    // Failure only clears loading; nothing is posted to benefitAddResult, so
                    // observers waiting for a result receive no event when the call fails.
                    override fun onFailure(httpCode: Int, errorData: ErrorData) {
                        loadingState.value = false
                    }
                }
            )
        }
    }

    fun buildMenuUrl(menuId: String): String {
        val customerId = appPref.customerId().get()
        // The stored address is decrypted with the application context; a null or blank result
        // sends the call to the plain URL builder below.
        val decodedMail = appPref.unifyIdMailAddress().decryptString(getApplication())
        // Read at call time, so a change of device locale between calls changes the language code
        // in the returned URL.
        val kiigenLang = LanguageUtils.toAppLanguageCode(Locale.getDefault())
        // The mail-address variant is used only for unified-id users with a usable address
        return if (appPref.hasUnifyIdSid() && !decodedMail.isNullOrBlank()) {
            applicationRepository.buildReserveMenuMailUrl(customerId, menuId, decodedMail, kiigenLang)
        } else {
            applicationRepository.buildReserveMenuUrl(customerId, menuId, kiigenLang)
        }
    }
}
