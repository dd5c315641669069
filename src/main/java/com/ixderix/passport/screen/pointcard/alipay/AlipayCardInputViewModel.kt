/*
 * Backs the Alipay card input screen. checkAlipayCard sends the stored customer id with the card
 * number, birth year and pass code through the repository. On success it posts an argument bundle
 * for the customer info screen on navigationEvent. resolveErrorModel sends error code 4711 to
 * setFailure and everything else to the base handling. onFailure, when invoked, hides progress and
 * opens the failure dialog. Progress is shown before the request and hidden in both callbacks.
 */
package com.ixderix.passport.screen.pointcard.alipay

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.models.AppRestErrorModel
import com.ixderix.passport.models.FailureGroup
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.repositories.PointCardRepository
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.screen.userregistration.input.CustomerInfoInputFragment
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LockPref
import kotlinx.coroutines.launch

class AlipayCardInputViewModel(
    application: Application,
    private val appPref: AppPref,
    lockPref: LockPref,
    private val pointCardRepository: PointCardRepository
) : BaseLockHandleFragmentViewModel(application, lockPref) {

    override fun getFailureGroup(): FailureGroup = FailureGroup.GROUP_POINT_CARD

    /**
     * Carries the customer info argument bundle and is set only after a successful card check.
     */
    val navigationEvent = SingleLiveEvent<Bundle>()

    override fun onFailure(
        failureMessage: FailureMessage,
        errorCode: String?,
        showLocked: Boolean,
        userData: Bundle?
    ) {
        // Progress is hidden before navigating, so the spinner does not stay up behind the dialog.
        hideProgress()
        // The tracking screen is always NONE. isNeedFinish mirrors the failure's locked flag, so
        // the dialog is told to finish only for a locked status.
        navigate(
            AlipayCardInputFragmentDirections.actionPointCardInputToPointCardRegistrationFailedDialog(
                GoogleAnalyticsUtils.TrackScreens.NONE,
                failureMessage,
                errorCode,
                failureMessage.lockStatus.locked,
                PointCardType.ALIPAY_CARD
            )
        )
    }

    override fun resolveErrorModel(model: AppRestErrorModel?, userData: Bundle?) {
        // A null model gives a null code, which falls to else and passes the null model to super.
        // For example, "4711" calls setFailure("4711"), while "4712" goes to super.
        when (model?.errorCode) {
            "4711" -> setFailure(model.errorCode)
            else -> super.resolveErrorModel(model, userData)
        }
    }

    /**
     * birthYear is sent and forwarded as text, so 1990 becomes "1990".
     */
    fun checkAlipayCard(cardNumber: String, birthYear: Int, passCode: String) {
        showProgress()

        viewModelScope.launch {
            pointCardRepository.checkAlipayCard(
                appPref.customerId().get(), cardNumber, birthYear.toString(), passCode,
                { _, response ->
                    hideProgress()

                    // Only genderId comes from the response; the other values echo the caller's
                    // input.
                    navigationEvent.value = CustomerInfoInputFragment.createAlipayArgs(
                        cardNumber,
                        response.genderId,
                        birthYear.toString(),
                        passCode
                    )
                }
            ) { _, _ -> hideProgress() }
        }
    }
}
