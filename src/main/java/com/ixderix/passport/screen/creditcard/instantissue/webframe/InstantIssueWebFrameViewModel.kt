/*
 * Runs the instant-issue web frame, exposing screen state as a StateFlow and one-off navigation
 * events as a SharedFlow. handleUrl catches a matching entry URL, keeps its p00 value and fetches
 * the customer's app status. A payment with card type 1 or 2 raises the instant-issue error
 * dialog, otherwise AgreeAndNext carries the stored value onward, and a failed fetch raises a
 * retry dialog.
 */
package com.ixderix.passport.screen.creditcard.instantissue.webframe

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InstantIssueWebFrameViewModel(
    application: Application,
    val appPref: AppPref,
    private val applicationRepository: ApplicationRepository,
    val appStatusRepository: AppStatusRepository
) : BaseHandleActivityViewModel(application) {

    private val mutableState = MutableStateFlow(InstantIssueWebFrameState.initial())
    val state: StateFlow<InstantIssueWebFrameState> = mutableState

    /**
     * With no replay, an event emitted while nothing collects is lost.
     */
    private val mutableSideEffect = MutableSharedFlow<InstantIssueWebFrameSideEffect>()
    internal val sideEffect: SharedFlow<InstantIssueWebFrameSideEffect> = mutableSideEffect

    /**
     * Last p00 value given to checkCardRegistrationStatus, reused when it is called with no
     * argument.
     */
    private var url: String = ""

    init {
        // A null URL from the repository becomes an empty string.
        mutableState.update { it.copy(firstUrl = applicationRepository.getHouseCardInstantIssueUrl().orEmpty()) }
    }

    fun checkCardRegistrationStatus(url: String? = null) {
        // Null keeps the previous value, so a bare call repeats the check for it.
        if (url != null) this.url = url
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }
            appStatusRepository.fetchAppStatus(
                customerId = appPref.customerId().get(),
                handleErrorLocally = true,
                success = object : OnApiCallBack.OnSuccess<AppStatusResponse> {
                    override suspend fun onSucceed(code: Int, response: AppStatusResponse) {
                        // Null payments or null card types count as no match; types [3, null] give
                        // false, [3, 2] give true.
                        val havePayment = response.payments?.any {
                            it.creditCardType?.run { this == 1 || this == 2 } == true
                        } ?: false
                        if (havePayment) {
                            mutableState.update {
                                it.copy(isLoading = false, showInstantIssueErrorDialog = true)
                            }
                        } else {
                            // isLoading is left true on this path.
                            mutableSideEffect.emit(InstantIssueWebFrameSideEffect.AgreeAndNext(this@InstantIssueWebFrameViewModel.url))
                        }
                    }
                },
                failed = OnApiCallBack.OnFailed { code, message ->
                    mutableState.update { it.copy(isLoading = false, showGetAppStatusRetryDialog = true) }
                }
            )
        }
    }

    fun handleUrl(url: String): Boolean {
        // Returns true only when the URL has this prefix and a p00 parameter.
        return if (url.startsWith("https://www2.card-issuer.example/olentry/online_nyukai/input.do?p00=")) {
            val query = Uri.parse(url)
            val p00 = query.getQueryParameter("p00")
            p00?.also { checkCardRegistrationStatus(it) }
            // An empty value such as "p00=" is non-null, so it still starts the check.
            return p00 != null
        } else false
    }

    fun showOfflineError() {
        mutableState.update { it.copy(showOfflineErrorDialog = true) }
    }

    /**
     * isLoading is left unchanged.
     */
    fun dismissErrorDialogs() {
        mutableState.update {
            it.copy(
                showOfflineErrorDialog = false,
                showInstantIssueErrorDialog = false,
                showGetAppStatusRetryDialog = false
            )
        }
    }

    companion object
}
