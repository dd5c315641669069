/*
 * Shows a reminder dialog built in Compose from a GaishoReminder, with two buttons. Each button
 * logs an analytics event, closes the dialog and then notifies an optional OnClickListener. The
 * isFinal flag chooses which analytics event each button logs and is passed to the dialog template
 * as isRegistered. The onShowDialog callback runs whenever the dialog view is built. If no
 * listener is set when a button is pressed, the listener call is skipped.
 */
package com.ixderix.passport.screen.dialog

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.ixderix.passport.models.GaishoReminder
import com.ixderix.passport.ui.templates.AppGaishoRemindDialog
import com.ixderix.passport.ui.theme.PassportAppTheme
import com.ixderix.passport.utils.SelectLoyalMemberFinalReminderRegisterConnaissligneButton
import com.ixderix.passport.utils.SelectLoyalMemberFinalReminderRegisterNotNowButton
import com.ixderix.passport.utils.SelectLoyalMemberReminderRegisterConnaissligneButton
import com.ixderix.passport.utils.SelectLoyalMemberReminderRegisterNotNowButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppGaishoRemindDialogFragment(
    private val reminder: GaishoReminder,
    private val isFinal: Boolean,
    private val onShowDialog: () -> Unit
) : ExclusiveBaseDialogFragment() {


    interface OnClickListener {
        fun onClickRegister()
        fun onClickStopNow()
    }

    private val viewModel: AppGaishoReminderViewModel by viewModel()

    private var listener: OnClickListener? = null

    /**
     * Returns this so the listener can be chained onto construction before the dialog is shown.
     */
    fun setClickListener(listener: OnClickListener): AppGaishoRemindDialogFragment {
        this.listener = listener
        return this
    }

    @Composable
    private fun ThemedContent(fragment: AppGaishoRemindDialogFragment) {
        PassportAppTheme {
            DialogContent(fragment = fragment)
        }
    }

    @Composable
    private fun DialogContent(fragment: AppGaishoRemindDialogFragment) {
        // A null title or description is shown as an empty string rather than failing.
        AppGaishoRemindDialog(
            title = fragment.reminder.title ?: "",
            message = fragment.reminder.description ?: "",
            isRegistered = fragment.isFinal,
            onRegisterButtonClick = { onRegisterClick(fragment) },
            onStopNowButtonClick = { onStopNowClick(fragment) },
        )
    }

    override fun createDialogView(): View {
        // Runs each time createDialogView is called, before the Compose view is built.
        onShowDialog.invoke()
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            ThemedContent(fragment = this)
        }
        return composeView
    }

    private fun onRegisterClick(fragment: AppGaishoRemindDialogFragment) {
        // Analytics
        val contentModel = if (fragment.isFinal) {
            SelectLoyalMemberFinalReminderRegisterConnaissligneButton(fragment.viewModel.getApplicationCode())
        } else {
            SelectLoyalMemberReminderRegisterConnaissligneButton(fragment.viewModel.getApplicationCode())
        }
        fragment.analyticsUtils.logSelectContent(contentModel)

        // Dismissing before the listener call means the dialog is already closing when the caller
        // reacts to the choice.
        fragment.dismiss()
        fragment.listener?.onClickRegister()
    }

    private fun onStopNowClick(fragment: AppGaishoRemindDialogFragment) {
        // Analytics
        val contentModel = if (fragment.isFinal) {
            SelectLoyalMemberFinalReminderRegisterNotNowButton
        } else {
            SelectLoyalMemberReminderRegisterNotNowButton
        }
        fragment.analyticsUtils.logSelectContent(contentModel)

        fragment.dismiss()
        fragment.listener?.onClickStopNow()
    }
}
