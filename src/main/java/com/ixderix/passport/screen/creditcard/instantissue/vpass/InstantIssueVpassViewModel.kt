/*
 * Drives an instant-issue Vpass linking screen: on creation it requests a Cyvotec token and, only
 * if that succeeds, links this card's id for the stored customer. Failures set one of four dialog
 * flags in a StateFlow the screen observes. A successful link instead emits a one-off side effect
 * carrying a URL. Both requests first clear all flags, so a retry hides the previous dialog.
 */
package com.ixderix.passport.screen.creditcard.instantissue.vpass

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.CreditCardVpassMemberLinkResponse
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InstantIssueVpassViewModel(
    private val cardId: String,
    application: Application,
    private val appPref: AppPref,
    private val creditCardRepository: CreditCardRepository,
) : BaseHandleActivityViewModel(application) {

    private val mutableUiState = MutableStateFlow(InstantIssueVpassState.initial())
    val uiState: StateFlow<InstantIssueVpassState> = mutableUiState

    /**
     * With no replay or buffer, a VpassLinked event reaches only collectors subscribed at
     * emission, and emit suspends until they receive it.
     */
    private val mutableSideEffects = MutableSharedFlow<InstantIssueVpassSideEffect>()
    val sideEffects: SharedFlow<InstantIssueVpassSideEffect> = mutableSideEffects

    init {
        // Starts the token-then-link chain once per view model, before the screen calls anything.
        getCyvotecToken()
    }

    /**
     * Retries only the link step for this card, without requesting a new token.
     */
    fun postVpassMemberLinkForCard() {
        postVpassMemberLink(cardId)
    }

    private fun postVpassMemberLink(cyvotecMemberSepId: String) {
        resetState()
        val customerId = appPref.customerId().get()

        viewModelScope.launch {
            creditCardRepository.linkVpassMember(
                customerId = customerId!!,
                memberId = cyvotecMemberSepId,
                handleErrorLocally = true,
                onSuccess = OnApiCallBack.OnSuccess { _, data ->
                    emitVpassLinked(data)
                },
                onFailed = OnApiCallBack.OnFailed { _, error ->
                    applyPostError(error)
                },
            )
        }
    }

    private suspend fun emitVpassLinked(response: CreditCardVpassMemberLinkResponse) {
        mutableSideEffects.emit(
            InstantIssueVpassSideEffect.VpassLinked(url = response.url),
        )
    }

    private fun applyPostError(error: ErrorData) {
        // A non-numeric code becomes null and falls to the network-error branch. For example, 503
        // shows the other-error dialog, 404 the link-error dialog, and 302 the network dialog.
        val code = error.code.toIntOrNull()
        when {
            // This check must come first, since every code of 500 or more would also pass the 400
            // test.
            code != null && code >= 500 -> {
                mutableUiState.update { it.copy(showOtherErrorDialog = true) }
            }
            code != null && code >= 400 -> {
                mutableUiState.update { it.copy(showVpassLinkErrorDialog = true) }
            }
            else -> {
                mutableUiState.update { it.copy(showVpassNetworkErrorDialog = true) }
            }
        }
    }

    /**
     * Public so the screen can retry the whole chain after a token failure.
     */
    fun getCyvotecToken() {
        resetState()
        viewModelScope.launch {
            creditCardRepository.getCyvotecTokenForInstantIssue(
                customerId = appPref.customerId().get(),
                handleErrorLocally = true,
                onSuccess = {
                    postVpassMemberLink(cardId)
                },
                onFailed = { responseBody ->
                    val code = responseBody.code.toIntOrNull()
                    when {
                        // Unlike the link error, any code of 400 or more, 5xx included, counts as
                        // a response exception here. Only a missing, non-numeric or sub-400 code
                        // counts as a CYVOTEC error.
                        code != null && code >= 400 -> {
                            mutableUiState.update { it.copy(showVpassLinkErrorDialog = true) }
                        }
                        else -> {
                            mutableUiState.update { it.copy(showGetCyvotecTokenErrorDialog = true) }
                        }
                    }
                },
            )
        }
    }

    // Clears every error flag before a new request.
    private fun resetState() {
        mutableUiState.update {
            it.copy(
                showGetCyvotecTokenErrorDialog = false,
                showOtherErrorDialog = false,
                showVpassNetworkErrorDialog = false,
                showVpassLinkErrorDialog = false,
            )
        }
    }
}
