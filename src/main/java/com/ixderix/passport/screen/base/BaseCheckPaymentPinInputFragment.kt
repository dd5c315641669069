/*
 * Adds a forgot-PIN button to the PIN input screen. Tapping it opens the forgot-PIN screen on top
 * of the current stack. Each forgotPinEvent from the view model logs the passcode-lock screen view
 * to analytics.
 */
package com.ixderix.passport.screen.base

import android.os.Bundle
import android.view.View
import com.ixderix.passport.utils.ScreenAppPaymentPasscodeLock

/**
 * 支払いPIN確認の画面フラグメントクラス
 */
abstract class BaseCheckPaymentPinInputFragment : BasePaymentPinInputFragment() {

    /**
     * パスワード忘れボタン
     */
    abstract val forgotPinButton: View

    abstract val checkViewModel: BaseCheckPaymentPinInputViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // false means the forgot-PIN screen is pushed onto the stack, so back returns here.
        forgotPinButton.setOnClickListener { checkViewModel.openForgotPinScreen(requireActivity(), false) }
        checkViewModel.forgotPinEvent.observe(viewLifecycleOwner) {
            firebaseAnalyticsUtils.logScreenView(ScreenAppPaymentPasscodeLock)
        }
    }
}
