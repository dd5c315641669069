/*
 * Provides the common frame for the app's dialogs: subclasses supply the content view, and
 * onCreateDialog builds a title-less Dialog around it. It then applies the cancel settings and
 * window styling, and forwards dismissals to an optional listener. Subclasses override the two
 * cancel properties and configureWindow to change this behaviour.
 */
package com.ixderix.passport.screen.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.ixderix.passport.R
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import org.koin.android.ext.android.inject
import kotlin.math.max

abstract class BaseDialogFragment : DialogFragment() {

    private var dismissListener: DialogInterface.OnDismissListener? = null

    private val widthMarginDp: Int = 64

    protected val analyticsUtils: FirebaseAnalyticsUtils by inject()

    /**
     * @property createDialogView ダイアログ内で表示するView
     */
    abstract fun createDialogView(): View

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    @Suppress("unused")
    fun withDismissListener(listener: DialogInterface.OnDismissListener?): BaseDialogFragment {
        dismissListener = listener
        return this
    }

    /**
     * デフォルトの setCanceledOnTouchOutside と同じ動作だが参照先を OnCreateDialog のパラメータに設定する
     */
    open val isCanceledOnTouchOutside: Boolean
        get() = true

    /**
     * デフォルトの setCancelable と同じ動作だが参照先を OnCreateDialog のパラメータに設定する
     */
    open val isBackCancelable: Boolean
        get() = true

    /**
     * ダイアログの背景などの見た目変更はここで
     * @param alertDialog
     */
    open fun configureWindow(alertDialog: Dialog) {
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = alertDialog.window?.attributes
        // Width is the screen width minus a 64 dp margin, with md_min_width as the floor: on a
        // 1080 px screen at density 3 that is 1080 - 192 = 888 px, unless the minimum dimension is
        // larger.
        val margin =
            (resources.displayMetrics.widthPixels - widthMarginDp * resources.displayMetrics.density).toInt()
        val min = resources.getDimension(R.dimen.md_min_width).toInt()
        lp?.width = max(margin, min)
        alertDialog.window?.attributes = lp
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(createDialogView())
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        configureWindow(dialog)
        // Back-button cancelling is set on the fragment's isCancelable, while outside-touch
        // cancelling is set on the Dialog itself.
        isCancelable = isBackCancelable
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener fires after the fragment's own dismissal handling, for both dismissing and
        // cancelling.
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }
}
