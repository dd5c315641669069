/*
 * Base for point-card confirm screens. addCard reads the stored customer id, shows progress and
 * calls deregisterCard in viewModelScope. On success it saves cards through PointCardUtils, hides
 * progress and calls the subclass's onCardAdded. On failure it only hides progress. Errors belong
 * to the point-card group, and code "4711" goes to setLocked instead of the default resolution.
 */
package com.ixderix.passport.screen.base

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.models.AppRestErrorModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.FailureGroup
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.PointCardRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.PointCardUtils
import kotlinx.coroutines.launch

/**
 * 確認 Fragment 用 ViewModel のベースクラス
 */
abstract class BasePointCardConfirmViewModel(
    application: Application,
    protected val appPref: AppPref,
    lockPref: LockPref,
    private val appRepository: ApplicationRepository,
    protected val pointCardRepository: PointCardRepository,
) : BaseLockHandleFragmentViewModel(application, lockPref) {

    override fun getFailureGroup(): FailureGroup = FailureGroup.GROUP_POINT_CARD

    override fun resolveErrorModel(model: AppRestErrorModel?, biometricParams: Bundle?) {
        // A null model or errorCode falls to else, which passes the model unchanged to super.
        when (model?.errorCode) {
            "4711" -> {
                // The error code string itself is handed to setLocked; return skips the default
                // resolution.
                setLocked(model.errorCode)
                return
            }

            else -> super.resolveErrorModel(model, biometricParams)
        }
    }

    /**
     * Called on success, after progress is hidden, with the card number that was submitted.
     */
    abstract fun onCardAdded(cardNumber: String)

    fun addCard(cardNumber: String, birthday: String? = null) {
        // Read on the calling thread; a null stored id makes the !! below throw inside the
        // coroutine after progress is shown.
        val customerId = appPref.customerId().get()
        showProgress()

        viewModelScope.launch {
            // birthday is passed through as the number argument and may be null.
            pointCardRepository.deregisterCard(
                memberId = customerId!!,
                token = cardNumber,
                number = birthday,
                success = { _, _: Unit ->
                    PointCardUtils.saveCards(getApplication(), "", "")

                    hideProgress()
                    onCardAdded(cardNumber = cardNumber)
                },
                failed = { _, _: ErrorData ->
                    // 失敗時はプログレスを非表示にする
                    hideProgress()
                }
            )
        }
    }
}
