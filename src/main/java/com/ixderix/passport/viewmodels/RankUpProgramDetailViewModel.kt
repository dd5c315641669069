/*
 * Builds the reservation-menu URL for a rank-up program detail screen and submits benefit-use
 * requests. The URL depends on login state through AWS Cognito, and the benefit result is
 * delivered asynchronously through a one-shot live event. The customer id in app preferences keys
 * both operations.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack.OnFailed
import cn.quarovik.javelin.data.datasource.OnApiCallBack.OnSuccess
import cn.quarovik.javelin.data.models.ErrorData
import com.ixderix.passport.models.request.RUPSBenefitsAddRequest
import com.ixderix.passport.models.response.RUPSBenefitsAddResponse
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.RUPSRepository_
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.LanguageUtils
import java.util.Locale

class RankUpProgramDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val appPref = AppPref_(application)
    private val awsCognitoUtils = AWSCognitoUtils_.getInstance(application)
    private val rankUpProgramRepository = RUPSRepository_.getInstance(application)
    private val applicationRepository = ApplicationRepository_.getInstance(application)

    /**
     * A logged-out user, or one without a Cognito user id, gets the plain reserve URL. Otherwise
     * the mail variant is built with the Cognito id, and the language code comes from the device's
     * default locale.
     */
    fun buildMenuUrl(menuId: String): String {
        val customerId = appPref.customerId().get()
        val cognitoId = awsCognitoUtils.getUserId()
        val language = LanguageUtils.getLanguageCode(Locale.getDefault())
        return if (!awsCognitoUtils.isLoggedIn() || awsCognitoUtils.getUserId() == null) {
            applicationRepository.buildReserveMenuUrl(customerId, menuId, language)
        } else {
            // The `!!` depends on the getUserId null check in the condition above; getUserId is
            // called a second time there, separately from cognitoId.
            applicationRepository.buildReserveMenuMailUrl(customerId, menuId, cognitoId!!, language)
        }
    }

    /**
     * Both ids may be null and are copied into the request as given; passcode defaults to null.
     */
    fun useBenefit(benefitId: String?, passcode: String? = null) {
        val body = RUPSBenefitsAddRequest().apply {
            customerId = appPref.customerId().get()
            this.benefitId = benefitId
            this.passcode = passcode
        }
        rankUpProgramRepository.addBenefits(
            this@RankUpProgramDetailViewModel,
            114,
            body,
            OnSuccess { _: Int, p: RUPSBenefitsAddResponse? ->
                benefitResultEvent.value = p
            },
            OnFailed { _: Int, t: ErrorData? ->
            },
            true
        )
    }

    /**
     * Holds the response, which may be null; a failed request sets nothing.
     */
    val benefitResultEvent = SingleLiveEvent<RUPSBenefitsAddResponse>()
}
