/*
 * Builds a title-less Dialog around the view each subclass returns from createContentView, then
 * sizes its window and forwards dismissals. onCreateDialog drives the flow: content first, then
 * the outside-touch flag from isCanceledOnTouchOutside, then styleDialogWindow, which subclasses
 * may override to change the window size.
 */
package com.ixderix.passport.fragments.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.ixderix.passport.R

abstract class BaseDialogFragment : DialogFragment() {

    private val horizontalMarginDp = 64

    /**
     * Width is the screen width minus the margin, but never below dialog_notice_width; e.g. 1080
     * px at density 3 gives 1080 - 192 = 888 px, which is kept unless the dimension is larger.
     */
    protected open fun styleDialogWindow(alertDialog: Dialog) {
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = alertDialog.window?.attributes
        val resource = resources
        val metrics = resource.displayMetrics
        val widthPx = metrics.widthPixels
        val normalWidth = (widthPx - metrics.density * horizontalMarginDp).toInt()
        val noticeWidth = getResources().getDimension(R.dimen.dialog_notice_width).toInt()
        layoutParams?.width = Math.max(normalWidth, noticeWidth)
        alertDialog.window?.setAttributes(layoutParams)
    }

    open val isCanceledOnTouchOutside: Boolean
        get() = true

    abstract fun createContentView(): View

    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Holds one listener; a later call replaces it and null removes it.
     */
    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        this.dismissListener = listener
    }

    // Build the dialog view
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = Dialog(context!!)
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(createContentView())
        alertDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        styleDialogWindow(alertDialog)
        return alertDialog
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    open fun clearViewCache() {
        viewCache?.let { it.clear() }
    }

    private var viewCache: HashMap<*, *>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
