/*
 * Cancels the user's membership through CancellationRepository and, on success, wipes local state
 * before signalling the activity. It reads the customer id from AppPref and calls cancel with a
 * success and a failure callback, toggling progress around the request. On success it clears all
 * preferences and the stored card token, calls deleteToken on FirebaseMessaging, then emits
 * resultEvent. On failure it only hides progress.
 */
package com.ixderix.passport.screen.setting.cancellation

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.repositories.CancellationRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Utils
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch

class CancellationViewModel(
    application: Application,
    private val appPref: AppPref,
    private val cancellationRepository: CancellationRepository,
    private val creditCardRepository: CreditCardRepository
) : BaseHandleActivityViewModel(application) {
    val resultEvent = SingleLiveEvent<Unit>()

    fun cancelMembership() {
        postProgress(true)
        viewModelScope.launch {
            val customerId = appPref.customerId().get()
            cancellationRepository.cancel(
                customerId,
                { _, _ ->
                    postProgress(false)
                    // Clear Basic Data
                    Utils.clearAllPrefs(getApplication())
                    // Clear Credit Card Data
                    creditCardRepository.clearCyvotecToken()

                    // Delete Token
                    viewModelScope.launch {
                        FirebaseMessaging.getInstance().deleteToken()
                        // Assigned inside viewModelScope, which runs on the main thread, as
                        // setting a LiveData value directly requires.
                        resultEvent.value = Unit
                    }
                },
                { _, _ ->
                    // Dismiss
                    postProgress(false)
                }
            )
        }
    }
}
