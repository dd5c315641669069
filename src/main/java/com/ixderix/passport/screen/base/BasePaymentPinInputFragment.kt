/*
 * Connects a PinCodeInputView to a BasePaymentPinInputViewModel. Each completed entry goes to
 * submitPin, and every pinResultData emission clears the field. On resume, when isResumeEnabled is
 * true, it blocks touch focus on a BaseActivity host and shows the keyboard. On pause it clears
 * the input, unblocks touch focus and hides the keyboard.
 */
package com.ixderix.passport.screen.base

import android.os.Bundle
import android.view.View
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.base.fragment.BaseLockHandleFragment
import com.ixderix.passport.extensions.hideKeyboard
import com.ixderix.passport.views.PinCodeInputView

/**
 * 支払いPIN入力の画面フラグメントクラス
 */
abstract class BasePaymentPinInputFragment : BaseLockHandleFragment(), PinCodeInputView.OnInputPinCodeListener {

    /**
     * 画面に復帰した際、PINコード入力へのレスポンスを返すかどうか。
     *
     * @return 画面に復帰した際のPINコード入力へのレスポンス有効状態設定
     * - [BasePaymentPinInputFragment.onResume] 実行時にこのフラグを参照し、そのあとの処理の有効状態を判断する
     * - ここがtrue（レスポンス有効）の場合、[PinCodeInputView.showKeyboardDelayed] が機能する（＝キーボードが自動表示される）
     */
    open val isResumeEnabled: Boolean get() = true

    abstract val pinViewModel: BasePaymentPinInputViewModel

    abstract val pinCodeInput: PinCodeInputView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pinCodeInput.setOnInputPinCodeListener(this)
        // The Boolean is ignored, so both success and failure results empty the field for the next
        // attempt.
        pinViewModel.pinResultData.observe(viewLifecycleOwner) { pinCodeInput.clearPinCode() }
    }

    override fun onResume() {
        super.onResume()

        if (isResumeEnabled) {
            (activity as? BaseActivity)?.let { it.setTouchFocusBlocked(true) }
            pinCodeInput.showKeyboardDelayed()
        }
    }

    /**
     * Runs whatever isResumeEnabled is, so touch focus is unblocked even if onResume never blocked
     * it.
     */
    override fun onPause() {
        super.onPause()

        // Drops any partial PIN so it does not survive leaving the screen.
        pinCodeInput.clearPinCode()
        (activity as? BaseActivity)?.let { activity ->
            activity.setTouchFocusBlocked(false)
            activity.hideKeyboard()
        }
    }

    override fun onPinCodeEntered(pinCode: String) {
        // Called only with a complete code; validation and lock handling happen in the view model.
        pinViewModel.submitPin(pinCode)
    }
}
