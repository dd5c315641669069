/*
 * Builds an AlertDialog from a title, message, button texts, a layout id or view, and listeners,
 * all set beforehand through setters that return the fragment. onCreateDialog first reads saved
 * button texts, title, message and layout id back from the Bundle when the dialog is recreated. It
 * then adds only the non-empty parts to the builder, attaches the custom view, and hands the
 * finished dialog to the optional created listener. onSaveInstanceState writes the same keys that
 * onCreateDialog reads, so the two must change together. Cancelling and the negative button both
 * end in cancelListener.
 */
package com.ixderix.passport.screen.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/*
 * 共通ダイアログ
 */
@Deprecated(message = "")
class CommonDialog : DialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var positiveButtonText: String? = null
    private var negativeButtonText: String? = null
    private var cancelOnTouchOutside: Boolean = false
    @LayoutRes
    private var layoutId: Int = 0
    private var customView: View? = null
    /**
     * The default does nothing, and AlertDialog buttons still close the dialog on their own once
     * the listener returns.
     */
    private var positiveClickListener = DialogInterface.OnClickListener(::ignoreClick)
    /**
     * No setter replaces this, so both onCancel and the negative button end up dismissing the
     * dialog.
     */
    private var cancelListener = DialogInterface.OnCancelListener(::dismissDialog)
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private var setupCustomViewListener: SetupCustomViewListener? = null
    private var onDialogCreatedListener: OnDialogCreatedListener? = null

    fun setCancelOnTouchOutside(cancel: Boolean) = apply { cancelOnTouchOutside = cancel }

    fun setMessage(text: String?) = apply { message = text }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) =
        apply { onDismissListener = listener }

    /**
     * A null listener keeps the current one instead of clearing it.
     */
    fun setPositiveClickListener(listener: DialogInterface.OnClickListener?) = apply {
        if (listener != null) positiveClickListener = listener
    }

    fun setPositiveButtonText(text: String?) = apply { positiveButtonText = text }

    fun setTitle(text: String?) = apply { title = text }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = createBuilder()
        // Saved values overwrite whatever the setters set. A text that was empty when saved has no
        // key and comes back as null, and a missing layout id comes back as 0, meaning no layout.
        if (savedInstanceState != null) {
            positiveButtonText = savedInstanceState.getString("mPositiveButton")
            negativeButtonText = savedInstanceState.getString("mNegativeButton")
            title = savedInstanceState.getString("title")
            message = savedInstanceState.getString("message")
            layoutId = savedInstanceState.getInt("layoutID")
        }
        // TextUtils.isEmpty treats null and "" alike, so a part is added only when it has text.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, positiveClickListener)
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            // The negative button is handled like a cancel rather than getting its own listener.
            builder.setNegativeButton(negativeButtonText) { di, _ ->
                cancelListener.onCancel(di)
            }
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message)
        }
        // A layout id wins over a view set earlier: the inflated layout replaces customView.
        // setupView runs after setView but before the dialog is created.
        if (layoutId != 0) {
            customView = View.inflate(context, layoutId, null)
            builder.setView(customView)
            setupCustomViewListener?.setupView(customView)
        } else if (customView != null) {
            builder.setView(customView)
            setupCustomViewListener?.setupView(customView)
        }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        onDialogCreatedListener?.onDialogCreated(dialog)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    /**
     * Empty values and a zero layout id are skipped, which onCreateDialog reads back as null and
     * 0.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!TextUtils.isEmpty(positiveButtonText)) {
            outState.putString("mPositiveButton", positiveButtonText)
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            outState.putString("mNegativeButton", negativeButtonText)
        }
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title)
        }
        if (!TextUtils.isEmpty(message)) {
            outState.putString("message", message)
        }
        if (layoutId != 0) {
            outState.putInt("layoutID", layoutId)
        }
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached.
     */
    fun createBuilder() = AlertDialog.Builder(requireContext())

    interface SetupCustomViewListener {
        fun setupView(view: View?)
    }

    interface OnDialogCreatedListener {
        fun onDialogCreated(dialog: Dialog?)
    }

    companion object {
        private fun ignoreClick(dialog: DialogInterface?, which: Int) {}

        /**
         * dialog!! throws a NullPointerException when a null dialog is passed.
         */
        private fun dismissDialog(dialog: DialogInterface?) = dialog!!.dismiss()
    }
}
