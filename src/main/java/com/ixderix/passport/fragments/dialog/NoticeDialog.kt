/*
 * Shows a notice popup bound through data binding, forwards taps on links in its body, and reports
 * on close whether the user confirmed it. The setters return the dialog so calls can be chained.
 * setPopup must run before createContentView, because popup is bound when the view is built. A
 * confirm tap marks the dialog confirmed and dismisses it, and every dismissal ends in onDismiss,
 * which passes that flag to the close listener.
 */
package com.ixderix.passport.fragments.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.databinding.DialogNoticeBinding
import com.ixderix.passport.models.response.PopupsModel
import com.ixderix.passport.views.LinkedTextView

class NoticeDialog : BaseDialogFragment() {
    private lateinit var dataBinding: DialogNoticeBinding

    private var popup: PopupsModel? = null
    private var confirmed: Boolean = false
    /**
     * Both listeners default to empty lambdas, so closing the dialog or tapping a link with no
     * listener set does nothing.
     */
    private var onCloseListener: ((confirmed: Boolean) -> Unit) = {}
    private var onClickLinkListener: ((url: String) -> Unit) = {}

    override fun createContentView(): View {
        dataBinding = DialogNoticeBinding.inflate(LayoutInflater.from(context))

        dataBinding.onConfirmClick = onConfirmClick
        dataBinding.onCloseClick = onCloseClick

        dataBinding.popup = popup

        // 本文中のリンク押下をリスナに渡す
        dataBinding.linkedTextView.onClickLinkListener = object : LinkedTextView.OnClickLinkListener {
            override fun onLinkClick(url: String) {
                onClickLinkListener(url)
            }
        }

        return dataBinding.root
    }

    fun setPopup(data: PopupsModel): NoticeDialog {
        popup = data
        return this
    }

    fun setCloseListener(listener: ((confirmed: Boolean) -> Unit)) : NoticeDialog {
        onCloseListener = listener
        return this
    }

    fun setClickLinkListener(listener: ((url: String) -> Unit)) : NoticeDialog {
        onClickLinkListener = listener
        return this
    }

    /**
     * Confirm only sets the flag and dismisses when popup is non-null, so with no popup a confirm
     * tap does nothing. These listener properties are initialized when the dialog is constructed,
     * before createContentView reads them.
     */
    private val onConfirmClick = View.OnClickListener {
        popup?.let {
            confirmed = true

            dismiss()
        }
    }

    private val onCloseClick = View.OnClickListener {
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ダイアログのサイズを設定
        dialog?.window?.attributes?.apply {
            width = resources.getDimensionPixelSize(R.dimen.dialog_notice_width)
            height = resources.getDimensionPixelSize(R.dimen.dialog_notice_height)
            dialog?.window?.attributes = this
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onCloseListener(confirmed)
        super.onDismiss(dialog)
    }
}
