/*
 * Shows a list of PopupModel items in a Compose view hosted inside a view-binding layout, and
 * reports which popup the user picked. createDialogView inflates the layout and sets the themed
 * content, which reads the list from the arguments. A tap on a popup or on the button first calls
 * onPopupSelected with that popup or with null, then dismisses.
 */
package com.ixderix.passport.screen.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import com.ixderix.passport.databinding.DialogNoticeBinding
import com.ixderix.passport.models.response.PopupModel
import com.ixderix.passport.ui.templates.NoticeDialogTemplate
import com.ixderix.passport.ui.theme.PassportAppTheme

class NoticeDialog() : BaseDialogFragment() {

    /** The popups are kept in the arguments, so a dialog the system recreates shows them again. */
    constructor(popups: List<PopupModel>) : this() {
        arguments = Bundle().apply { putSerializable("popups", ArrayList(popups)) }
    }

    /**
     * Read from the arguments on every access; creating the dialog with the no-argument
     * constructor and setting no arguments makes this throw.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val popups: List<PopupModel> get() = requireArguments().getSerializable("popups") as List<PopupModel>

    private lateinit var dataBinding: DialogNoticeBinding

    /**
     * Not kept in the arguments, so a recreated dialog starts with this no-op until
     * setOnPopupSelected is called again.
     */
    private var onPopupSelected: (PopupModel?) -> Unit = { }

    @Composable
    private fun ThemedNoticeDialog(dialog: NoticeDialog) {
        PassportAppTheme {
            NoticeDialogContent(dialog = dialog)
        }
    }

    @Composable
    private fun NoticeDialogContent(dialog: NoticeDialog) {
        NoticeDialogTemplate(
            popupList = dialog.popups,
            onButtonClick = { dialog.onDismissRequested(dialog) },
            onPopupClick = { popup -> dialog.onPopupClicked(dialog, popup) },
        )
    }

    /**
     * Returns the dialog itself, so the call can be chained after the constructor.
     */
    fun setOnPopupSelected(listener: (PopupModel?) -> Unit) = apply {
        this.onPopupSelected = listener
    }

    private fun onDismissRequested(dialog: NoticeDialog): Unit? {
        dialog.onPopupSelected(null)
        return dialog.dismiss()
    }

    private fun onPopupClicked(dialog: NoticeDialog, popupModel: PopupModel): Unit? {
        dialog.onPopupSelected(popupModel)
        return dialog.dismiss()
    }

    override fun createDialogView(): View {
        dataBinding = DialogNoticeBinding.inflate(LayoutInflater.from(context))
        val dialog = this
        dataBinding.composeView.setContent {
            dialog.ThemedNoticeDialog(dialog = dialog)
        }
        return dataBinding.root
    }

}
