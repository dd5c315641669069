/*
 * Builds an AlertDialog whose title, message, button labels and cancelability come from lazily
 * read fragment arguments, or from subclass overrides of those properties. Each text may be a
 * string resource id or a literal. Button clicks and cancel or dismiss events are forwarded to
 * empty open hooks that subclasses override to react.
 */
package com.ixderix.passport.screen.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ixderix.passport.R

open class SimpleSelectDialogFragment: DialogFragment() {

    companion object {
        private const val ARG_TITLE_KEY = "arg_title_key"
        private const val ARG_MESSAGE_KEY = "arg_message_key"
        private const val ARG_POSITIVE_KEY = "arg_positive_key"
        private const val ARG_NEGATIVE_KEY = "arg_negative_key"
        private const val ARG_CANCELABLE_KEY = "arg_cancelable_key"
    }

    /**
     * arguments!! throws if the fragment has no arguments, on first access from onCreateDialog.
     */
    open val titleArg: Any? by lazy {
        arguments!!.get(ARG_TITLE_KEY)
    }

    /**
     * The message is required: a missing key makes the cast fail.
     */
    open val messageArg: Any by lazy {
        arguments!!.get(ARG_MESSAGE_KEY) as Any
    }

    open val positiveArg: Any? by lazy {
        arguments!!.get(ARG_POSITIVE_KEY)
    }

    open val negativeArg: Any? by lazy {
        arguments!!.get(ARG_NEGATIVE_KEY)
    }

    /**
     * Also required; a missing key fails the Boolean cast.
     */
    open val cancelableArg: Boolean by lazy {
        arguments!!.get(ARG_CANCELABLE_KEY) as Boolean
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val builder = AlertDialog.Builder(activity)

        // An Int is taken as a string resource id, a String as literal text, and anything else
        // leaves the title unset.
        when (val title = titleArg) {
            is Int -> builder.setTitle(title)
            is String -> builder.setTitle(title)
            else -> builder.setTitle(null)
        }
        when (val message = messageArg) {
            is Int -> builder.setMessage(message)
            is String -> builder.setMessage(message)
            else -> builder.setMessage(null)
        }
        when (val positive = positiveArg) {
            is Int -> builder.setPositiveButton(getString(positive)) {
                    dialog, which -> onPositiveSelected()
            }
            is String -> builder.setPositiveButton(positive) {
                    dialog, which -> onPositiveSelected()
            }
            else -> builder.setPositiveButton(getString(R.string.select_ok)) {
                    dialog, which -> onPositiveSelected()
            }
        }
        when (val negative = negativeArg) {
            is Int -> builder.setNegativeButton(getString(negative)) {
                    dialog, which -> onNegativeSelected()
            }
            is String -> builder.setNegativeButton(negative) {
                    dialog, which -> onNegativeSelected()
            }
            else -> builder.setNegativeButton(getString(R.string.btn_cancel)) {
                dialog, which -> onNegativeSelected()
            }
        }
        builder.setCancelable(cancelableArg)
        // DialogFragment applies its own isCancelable to the dialog it shows, so the flag is set
        // on the fragment as well as on the builder.
        isCancelable = cancelableArg
        builder.setOnCancelListener { onCancel() }
        builder.setOnDismissListener { onDismissed() }
        val alertDialog = builder.create()
        // Touch-outside cancelling follows the same flag.
        alertDialog.setCanceledOnTouchOutside(cancelableArg)
        return alertDialog
    }

    open fun onPositiveSelected() {}

    open fun onNegativeSelected() {}

    open fun onDismissed() {}

    open fun onCancel() {}

    /**
     * The framework cancel and dismiss callbacks forward to the no-argument hooks, so subclasses
     * only need to override those.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed()
    }
}
