/*
 * Renders a Compose passcode form inside a dialog fragment and reports the result through two
 * callbacks that the caller sets on the instance. The setters are chained before the dialog is
 * shown. createDialogView then inflates the binding and puts the composable into its compose view.
 * The template's submit or cancel action calls the matching callback and then dismisses the
 * dialog, because back presses and outside touches are refused.
 */
package com.ixderix.passport.screen.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import com.ixderix.passport.databinding.DialogCouponPasscodeInputBinding
import com.ixderix.passport.ui.templates.CouponPasscodeInputDialogTemplate
import com.ixderix.passport.ui.theme.PassportAppTheme

/**
 * Asks for the store passcode of a coupon. It closes only through its submit or back row.
 */
class CouponPasscodeInputDialog : BaseDialogFragment() {
    private lateinit var dataBinding: DialogCouponPasscodeInputBinding
    /**
     * Defaults to a no-op, so a dialog shown without setOnSubmitListener still dismisses on submit
     * but the passcode goes nowhere.
     */
    private var onSubmitListener: (String) -> Unit = {}
    private var onBackListener: () -> Unit = {}

    override val isBackCancelable: Boolean
        get() = false

    override val isCanceledOnTouchOutside: Boolean
        get() = false

    /**
     * Returns the dialog itself so that both setters can be chained, and a second call replaces
     * the earlier listener.
     */
    fun setOnSubmitListener(listener: (String) -> Unit): CouponPasscodeInputDialog {
        onSubmitListener = listener
        return this
    }

    fun setOnBackListener(listener: () -> Unit): CouponPasscodeInputDialog {
        onBackListener = listener
        return this
    }

    override fun createDialogView(): View {
        dataBinding = DialogCouponPasscodeInputBinding.inflate(LayoutInflater.from(context))
        // The composable holds this instance and reads the listener fields only when a row is
        // tapped, so listeners set after the view is created still take effect.
        dataBinding.composeView.setContent { CouponPasscodeInputDialog(this@CouponPasscodeInputDialog) }
        return dataBinding.root
    }

    companion object {
        @Composable
        private fun CouponPasscodeInputDialog(dialog: CouponPasscodeInputDialog) {
            PassportAppTheme {
                CouponPasscodeInputDialogTemplate(
                    onSubmit = { passcode ->
                        // The listener runs before dismiss(), while the fragment is still attached.
                        dialog.onSubmitListener(passcode)
                        dialog.dismiss()
                    },
                    onCancel = {
                        dialog.onBackListener()
                        dialog.dismiss()
                    }
                )
            }
        }
    }
}
