/*
 * Builds a notice dialog whose title depends on the hosting activity and whose two clickable views
 * either close it or open a configured link in the browser. Both click handlers hand their work to
 * Exclusive.getInstance().execute, and the companion functions take the fragment as a parameter to
 * reach its dismiss call and its view model.
 */
package com.ixderix.passport.screen.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.screen.signup.SignUpActivity
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class UnifyIdNoticeDialogFragment: BaseDialogFragment() {

    /**
     * Supplies the link address that openLink reads; the delegate resolves the view model lazily,
     * so it is first created when the link is clicked.
     */
    private val appConfigViewModel by viewModel<AppConfigViewModel>()

    override fun createDialogView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_unify_id_notice, null)
        view.findViewById<Button>(R.id.dismissButton).setOnClickListener { onDismissClick(this, it) }
        view.findViewById<TextView>(R.id.openLinkView).setOnClickListener { onOpenLinkClick(this, it) }

        // The activity type is checked when the view is built, so a SignUpActivity host gets the
        // sign-up wording and any other host, including a null activity, gets the general title.
        view.findViewById<TextView>(R.id.titleView).text = if (activity is SignUpActivity) {
            getString(R.string.dialog_unify_id_notice_title_signup)
        } else {
            getString(R.string.dialog_unify_id_notice_title)
        }

        return view
    }

    companion object {
        private fun onDismissClick(dialog: UnifyIdNoticeDialogFragment, it: View) {
            Exclusive.getInstance().execute {
                dismissFragment(dialog)
            }
        }

        private fun dismissFragment(dialog: UnifyIdNoticeDialogFragment) {
            dialog.dismiss()
        }

        private fun onOpenLinkClick(dialog: UnifyIdNoticeDialogFragment, it: View) {
            Exclusive.getInstance().execute {
                openLink(dialog)
            }
        }

        private fun openLink(dialog: UnifyIdNoticeDialogFragment) {
            // If getAboutMemberIdUrl() returns null, nothing opens. The link click never
            // dismisses, so the dialog stays open either way.
            dialog.appConfigViewModel.getAboutMemberIdUrl()?.let {
                TransferUtils.openBrowserWithGoogleAnalytics(dialog.requireContext(), it)
            }
        }
    }
}
