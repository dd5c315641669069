/*
 * Shows a Compose coupon-use confirmation inside the view returned to BaseDialogFragment, with the
 * coupon count read from the fragment arguments. Each template button first calls its listener,
 * then dismisses the dialog. Both listeners default to no-ops, and the setters return the fragment
 * so calls can be chained.
 */
package com.ixderix.passport.screen.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import com.ixderix.passport.databinding.DialogCouponUseConfirmBinding
import com.ixderix.passport.ui.templates.CouponUseConfirmDialogTemplate
import com.ixderix.passport.ui.theme.PassportAppTheme

class CouponUseConfirmDialog : BaseDialogFragment {
    private lateinit var dataBinding: DialogCouponUseConfirmBinding
    /**
     * Read from the arguments on each access. requireArguments throws when the no-argument
     * constructor was used and no arguments were set, and a missing key reads as 0.
     */
    private val couponCount: Int get() = requireArguments().getInt("couponCount")
    private var onConfirmListener: Function0<Unit> = ::ignoreConfirm
    private var onCancelListener: Function0<Unit> = ::ignoreCancel

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    constructor()

    /**
     * couponCount is kept in the arguments, so a dialog the system recreates shows it again; it is
     * passed to the template as is.
     */
    constructor(couponCount: Int) {
        arguments = Bundle().apply { putInt("couponCount", couponCount) }
    }

    override val isBackCancelable: Boolean get() {
        return false
    }

    override val isCanceledOnTouchOutside: Boolean get() {
        return false
    }

    fun setOnCancelListener(listener: Function0<Unit>): CouponUseConfirmDialog {
        onCancelListener = listener
        return this
    }

    fun setOnConfirmListener(listener: Function0<Unit>): CouponUseConfirmDialog {
        onConfirmListener = listener
        return this
    }

    override fun createDialogView(): View {
        dataBinding = DialogCouponUseConfirmBinding.inflate(LayoutInflater.from(context))
        // The fragment itself is passed into the composable, which reads the count and listeners
        // through it.
        dataBinding.composeView.setContent { CouponUseConfirmDialog(this@CouponUseConfirmDialog) }
        return dataBinding.root
    }

    companion object {
        @Composable
        private fun CouponUseConfirmDialog(dialog: CouponUseConfirmDialog) {
            PassportAppTheme {
                CouponConfirmContent(dialog = dialog)
            }
        }

        @Composable
        private fun CouponConfirmContent(
            dialog: CouponUseConfirmDialog
        ) {
            CouponUseConfirmDialogTemplate(
                count = dialog.couponCount,
                onConfirm = { onConfirmClick(dialog) },
                onCancel = { onCancelClick(dialog) }
            )
        }

        private fun ignoreConfirm() {}
        private fun ignoreCancel() {}

        /**
         * The listener runs before dismiss, while the fragment is still attached.
         */
        private fun onConfirmClick(dialog: CouponUseConfirmDialog) {
            dialog.onConfirmListener.invoke()
            dialog.dismiss()
        }

        /**
         * Cancel is handled the same way as confirm: listener first, then dismiss.
         */
        private fun onCancelClick(dialog: CouponUseConfirmDialog) {
            dialog.onCancelListener.invoke()
            dialog.dismiss()
        }
    }
}
