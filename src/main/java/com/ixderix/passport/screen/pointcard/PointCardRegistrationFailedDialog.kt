/*
 * Shows a non-cancellable alert about a failed point card registration, built from navigation
 * arguments plus an error message taken from the view model. onCreateDialog fills the bound layout
 * once, uses shouldShowPhone to decide whether to reveal a tappable phone line, and logs the
 * dialog view to analytics. Tapping that line goes through onPhoneClick, which dials through
 * TransferUtils. Dismissing the dialog may also finish the host activity, depending on the
 * arguments.
 */
package com.ixderix.passport.screen.pointcard

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.databinding.DialogRegisterPointCardFailureBinding
import com.ixderix.passport.models.LockStatus
import com.ixderix.passport.screen.base.BaseFailureDialogViewModel
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ShowDialogErrorCardRegistration
import com.ixderix.passport.utils.TransferUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PointCardRegistrationFailedDialog : DialogFragment() {
    private val viewModel: BaseFailureDialogViewModel by viewModel()
    private val args: PointCardRegistrationFailedDialogArgs by navArgs()
    private val googleAnalytics: GoogleAnalyticsUtils by inject()
    private val firebaseAnalytics: FirebaseAnalyticsUtils by inject()
    /**
     * This is nullable so the inflated layout can be released in onDestroyView; each
     * onCreateDialog call sets it again.
     */
    private var binding: DialogRegisterPointCardFailureBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogRegisterPointCardFailureBinding.inflate(layoutInflater)
        // A non-blank error code is added in parentheses, so a title "Registration failed" with
        // code "E12" reads "Registration failed (E12)". A null, empty or whitespace-only code
        // leaves just the title.
        binding?.fourthText?.text = if (args.errorCode?.isNotBlank() == true){
            getString(args.failureMessage.title) + " (${args.errorCode})"
        } else {
            getString(args.failureMessage.title)
        }
        binding?.thirdText?.text = getString(args.failureMessage.message)
        if (shouldShowPhone()) {
            // The non-null assertion holds here because shouldShowPhone only returns true when
            // failedDescription is non-null.
            binding?.firstText?.text = getString(args.pointCardType.failedDescription!!)
            binding?.firstText?.visibility = View.VISIBLE
            binding?.secondText?.visibility = View.VISIBLE
            binding?.secondText?.run {
                text = viewModel.getErrorMessage() ?: ""
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener { onPhoneClick() }
            }
        } else {
            binding?.firstText?.visibility = View.GONE
            binding?.secondText?.visibility = View.GONE
        }
        if(args.screen != GoogleAnalyticsUtils.TrackScreens.NONE) {
            googleAnalytics.trackEvent(
                args.screen,
                GoogleAnalyticsUtils.TrackActions.DIALOGUE_ERROR_CARD_REGISTRATION
            )
        }
        firebaseAnalytics.logDialogView(ShowDialogErrorCardRegistration)
        // Cancellation is turned off on both the fragment and the builder, so the OK button is the
        // only way to close the dialog. Its empty handler still dismisses the dialog, which
        // reaches onDismiss.
        isCancelable = false
        return AlertDialog.Builder(context, R.style.MatsumotoKiyoshi_AlertDialog)
            .setView(binding!!.root)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> }
            .setCancelable(false)
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * All three conditions must hold: the card type has a failure description, the lock status is
     * NONE, and the view model currently returns a number.
     */
    private fun shouldShowPhone(): Boolean {
        return args.pointCardType.failedDescription != null
                && args.failureMessage.lockStatus == LockStatus.NONE
                && viewModel.getErrorMessage() != null
    }

    private fun onPhoneClick() {
        val phoneNum = viewModel.getErrorMessage() ?: return
        // Hyphens are removed before the URI is built, so "03-1234-5678" becomes "tel:0312345678".
        val phoneUri = "tel:${phoneNum.replace("-", "")}"
        if(args.screen != GoogleAnalyticsUtils.TrackScreens.NONE) {
            googleAnalytics.trackEvent(args.screen, GoogleAnalyticsUtils.TrackActions.PHONE, phoneUri)
        }
        TransferUtils.openBrowser(requireContext(), phoneUri, firebaseAnalytics)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, so the host activity closes whenever isNeedFinish was
        // passed as true.
        if (args.isNeedFinish) {
            activity?.finish()
        }
    }
}
