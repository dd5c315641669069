/*
 * Runs the last step of sign-up, where the user confirms with a code. The public signUp entry
 * picks one of three repository calls. The choice depends on whether a customer id is already
 * stored and on the sign-up type. Each path shows progress and then launches a coroutine, and
 * reports results through stepEvent, restErrorEvent or hideProgress. The two paths for an existing
 * customer store the encrypted mail address and then go through toNextScreen, which force-fetches
 * the app status to pick the next step. When that fetch fails, a retry dialog runs toNextScreen
 * again, so progress stays shown until a later attempt finishes.
 */
package com.ixderix.passport.screen.signup.confirm

import android.app.Application
import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.encryptAndStore
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.extensions.saveTokens
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.SignUpRepository
import com.ixderix.passport.screen.signup.SignUpType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Utils
import kotlinx.coroutines.launch

class SignUpConfirmViewModel(
    application: Application,
    private val appPref: AppPref,
    private val signUpRepository: SignUpRepository,
    private val appStatusRepository: AppStatusRepository
) : BaseHandleFragmentViewModel(application) {

    /**
     * Step number the screen should move to: 30 after a new account is created or when the app
     * status has no country code, and 40 when it has one.
     */
    val stepEvent: SingleLiveEvent<Int> = SingleLiveEvent()
    /**
     * Raised only by the new-account failure path, always with 400 and two null arguments.
     */
    val restErrorEvent: SingleLiveEvent<RestErrorEvent> = SingleLiveEvent()

    private fun registerAuthInfo(
        mailAddress: String,
        customerId: String,
        password: String,
        confirmCode: String,
        onetimeTid: String
    ) {
        // Progress is hidden only by the failure callback or by toNextScreen, so on success it
        // stays visible through the app status fetch that follows.
        showProgress()
        viewModelScope.launch {
            signUpRepository.registerAuthInfo(
                customerId,
                password,
                confirmCode,
                onetimeTid,
                success = { _, _ ->
                    // Save unified id
                    appPref.unifyIdMailAddress().encryptAndStore(getApplication<Application>(), mailAddress)
                    Utils.updateLastPage(appPref, 40)
                    toNextScreen(customerId)
                },
                failed = { _, _ -> hideProgress() }
            )
        }
    }

    private fun registerAuthInfoNoToken(
        mailAddress: String,
        customerId: String,
        password: String,
        confirmCode: String,
        onetimeTid: String
    ) {
        showProgress()
        viewModelScope.launch {
            // The device id is read, or created if absent, before the call because the repository
            // call takes it as an argument next to the credentials.
            val deviceId = appPref.getOrCreatePaymentCardDeviceId()
            signUpRepository.registerAuthInfoNoToken(
                customerId = customerId,
                deviceId = deviceId,
                password = password,
                confirmCode = confirmCode,
                onetimeTid = onetimeTid,
                onSuccess = { _, response ->
                    if (response.accessToken.isNotEmpty() && response.refreshToken.isNotEmpty()) {
                        // Save token
                        appPref.saveTokens(
                            getApplication<Application>(),
                            customerId,
                            response.accessToken,
                            response.refreshToken
                        )
                        // Save unified id
                        appPref.unifyIdMailAddress().encryptAndStore(getApplication<Application>(), mailAddress)
                        // Last page is first recorded as 40, and toNextScreen may then overwrite
                        // it with 30 once the app status is known.
                        Utils.updateLastPage(appPref, 40)
                        toNextScreen(customerId)
                    } else {
                        // A success response with an empty access or refresh token stores nothing
                        // and raises no event; only the progress is hidden.
                        hideProgress()
                    }
                },
                onFailed = { _, _ -> hideProgress() }
            )
        }
    }

    private fun signUpNewAccount(
        mailAddress: String,
        password: String,
        confirmCode: String,
        onetimeTid: String
    ) {
        showProgress()
        viewModelScope.launch {
            // On success the returned customer id is stored and step 30 is emitted directly, with
            // no app status fetch and no last-page update.
            signUpRepository.signUp(
                password = password,
                confirmCode = confirmCode,
                onetimeTid = onetimeTid,
                appPref = appPref,
                onSuccess = { _, response ->
                    appPref.customerId().put(response.customerId)
                    // Save unified id
                    appPref.unifyIdMailAddress().encryptAndStore(getApplication<Application>(), mailAddress)
                    stepEvent.value = 30
                    hideProgress()
                },
                onFailed = { _, data ->
                    val error = data.customData
                    if (error is ApiError.AppApiError) {
                        // A failed sign-up may still carry a customer id and token pair. Tokens
                        // and mail address are saved only when all three are non-empty. The error
                        // event below is raised in every case.
                        val customerId = error.customerId
                        if (!customerId.isNullOrEmpty()) {
                            val accessToken = error.accessToken
                            if (!accessToken.isNullOrEmpty()) {
                                val refreshToken = error.refreshToken
                                if (!refreshToken.isNullOrEmpty()) {
                                    appPref.saveTokens(
                                        getApplication<Application>(),
                                        customerId,
                                        accessToken,
                                        refreshToken
                                    )
                                    // Save unified id
                                    appPref.unifyIdMailAddress()
                                        .encryptAndStore(getApplication<Application>(), mailAddress)
                                }
                            }
                        }
                    }
                    restErrorEvent.value = RestErrorEvent(data, 400, null, null)
                    hideProgress()
                }
            )
        }
    }

    /**
     * Callers must have already shown progress, since this method only hides it. If the fetch
     * keeps failing, each retry dialog confirmation starts a new fetch, and the progress stays up
     * meanwhile.
     */
    private fun toNextScreen(customerId: String) {
        viewModelScope.launch {
            appStatusRepository.fetchAppStatus(
                customerId = customerId,
                force = true,
                success = { _, data ->
                    when {
                        // Example: a country code of "JP" gives step 40, while null, "" or "  "
                        // falls to the else branch and gives step 30.
                        !data.countryCode.isNullOrBlank() -> {
                            stepEvent.value = 40
                            Utils.updateLastPage(
                                appPref,
                                40
                            )
                        }
                        else -> {
                            stepEvent.value = 30
                            Utils.updateLastPage(
                                appPref,
                                30
                            )
                        }
                    }
                    hideProgress()
                },
                failed = { _, _ ->
                    // Retry fetching the app status when the dialog is confirmed
                    DialogUtils.showRetryDialog(getApplication<Application>(),
                        dialogListener = DialogInterface.OnClickListener { _, _ ->
                            toNextScreen(customerId)
                        })
                }
            )
        }
    }

    fun signUp(
        mailAddress: String,
        password: String,
        confirmCode: String,
        onetimeTid: String,
        signUpType: SignUpType
    ) {
        // A blank stored customer id means no account exists yet, so a fresh sign-up runs.
        // Otherwise SESSION_EXPIRED and MIGRATION_TEMP_USER use the call that returns and saves
        // new tokens. Any other type uses registerAuthInfo, which saves no tokens.
        val customerId = appPref.customerId().get()
        if (customerId.isNullOrBlank()) {
            signUpNewAccount(mailAddress, password, confirmCode, onetimeTid)
        } else {
            if (signUpType == SignUpType.SESSION_EXPIRED || signUpType == SignUpType.MIGRATION_TEMP_USER)
                registerAuthInfoNoToken(mailAddress, customerId, password, confirmCode, onetimeTid)
            else registerAuthInfo(mailAddress, customerId, password, confirmCode, onetimeTid)
        }
    }
}
