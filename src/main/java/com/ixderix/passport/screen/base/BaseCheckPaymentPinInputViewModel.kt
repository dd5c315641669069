/*
 * Checks payment PINs against the stored PIN through appPref and reports failures under the
 * check-PIN failure group. When a failure message is locked, it sends the user to the forgot-PIN
 * screen with the task cleared. onLockedMessage records a lastPage value and posts forgotPinEvent,
 * which the check fragment observes for analytics. The same openForgotPinScreen method also serves
 * the fragment's forgot button, which passes false.
 */
package com.ixderix.passport.screen.base

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseLockHandleFragment
import com.ixderix.passport.extensions.isPaymentPinMatch
import com.ixderix.passport.models.FailureGroup
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.screen.forgotpin.ForgotPaymentPinActivity
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LockPref

/**
 * 支払いPIN確認 Fragment 用 ViewModel のベースクラス
 */
abstract class BaseCheckPaymentPinInputViewModel(
    private val appPref: AppPref, lockPref: LockPref, application: Application
) : BasePaymentPinInputViewModel(lockPref, application) {

    /**
     * Carries no data; it only signals the locked state to the fragment's observer.
     */
    val forgotPinEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    override fun getFailureGroup(): FailureGroup = FailureGroup.GROUP_CHECK_PAYMENT_PIN_CODE

    override fun onFailureDisplay(fragment: BaseLockHandleFragment, type: FailureMessage) {
        if (type.lockStatus.locked) {
            // Clearing the task removes the PIN screen, so back cannot return to a locked input.
            openForgotPinScreen(fragment.requireActivity(), true)
        }
    }

    override fun onLockedMessage(type: FailureMessage) {
        // Written before postValue, so the stored page is already set when observers run on the
        // main thread.
        appPref.lastPage().put(91)
        forgotPinEvent.postValue(Unit)
    }

    /**
     * Uses the isPaymentPinMatch extension on appPref with the application context as the
     * comparison source.
     */
    override fun isPinValid(pin: String): Boolean = appPref.isPaymentPinMatch(getApplication(), pin)

    /**
     * 支払いPIN忘れの画面を開く。
     *
     * @param from Context
     * @param isInStack 画面移動時のStack管理フラグ
     * true: Stackをクリアする
     * false: Stackに積む
     */
    fun openForgotPinScreen(from: Activity, isInStack: Boolean) {
        // true sets SINGLE_TOP, NEW_TASK and CLEAR_TASK to match the stack-clearing mode in the doc above;
        // false uses the intent as built.
        val intent: Intent = if (isInStack) {
            ForgotPaymentPinActivity.createIntent(from)
                .apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
        } else {
            ForgotPaymentPinActivity.createIntent(from)
        }
        from.startActivity(intent)
    }
}
