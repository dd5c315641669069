/*
 * Shows a full-width dialog with two buttons: the secondary button runs a confirm callback before
 * dismissing, and the primary button only dismisses. Both clicks run inside
 * Exclusive.getInstance().runExclusive. A global layout listener keeps the divider's top margin
 * equal to the image's height, so the divider follows the image at whatever size it lays out.
 */
package com.ixderix.passport.screen.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.databinding.DialogPayment3dSecureHeadsUpBinding
import com.ixderix.passport.utils.Exclusive

class Payment3dSecureHeadsUpDialog : ExclusiveBaseDialogFragment() {
    private var binding: DialogPayment3dSecureHeadsUpBinding? = null

    /**
     * Throws while binding is null, that is, before createDialogView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    private var confirmCallback: (() -> Unit)? = null

    fun setConfirmCallback(listener: () -> Unit) {
        confirmCallback = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the references to the destroyed views.
        binding = null
    }

    override fun configureWindow(alertDialog: Dialog) {
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val params = alertDialog.window?.attributes
        params?.width = resources.displayMetrics.widthPixels
        alertDialog.window?.attributes = params
    }

    override fun createDialogView(): View {
        binding = DialogPayment3dSecureHeadsUpBinding.inflate(LayoutInflater.from(context), null, false)

        // ViewTreeObserverを使用して高さが確定したときにマージンを設定
        requireBinding.imageView.viewTreeObserver.addOnGlobalLayoutListener {
            adjustTopMargin()
        }

        requireBinding.secondaryButton.setOnClickListener {
            // Unlike the primary button, this one calls confirmCallback before dismissing; with no
            // callback set it only dismisses.
            Exclusive.getInstance().runExclusive {
                confirmCallback?.invoke()
                dismiss()
            }
        }

        requireBinding.primaryButton.setOnClickListener {
            Exclusive.getInstance().runExclusive {
                dismiss()
            }
        }

        return requireBinding.root
    }

    /**
     * Example: an image laid out at 240 px gives the divider a 240 px top margin, and the next
     * layout pass finds the two equal and returns early.
     */
    private fun adjustTopMargin() {
        val params = requireBinding.dividerView.layoutParams as ViewGroup.MarginLayoutParams
        // setLayoutParams requests another layout pass, so it is only set when the height changed
        if (params.topMargin == requireBinding.imageView.height) return
        params.topMargin = requireBinding.imageView.height
        requireBinding.dividerView.layoutParams = params
    }
}
