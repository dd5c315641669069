/*
 * Shows a non-cancelable alert dialog that reports a credit card registration failure, built
 * entirely from navigation arguments. onCreateDialog inflates the binding, fills the footer title
 * (with the error code when one is given) and the detail text (prefixed by a lock-wait notice when
 * the card will be locked), shows or hides the confirmation and inquiry groups, and logs one
 * analytics dialog-view event chosen by the error code. The OK button has an empty handler, so
 * pressing it only dismisses the dialog. onDismiss then finishes the host activity when
 * isNeedFinish is set.
 */
package com.ixderix.passport.screen.creditcard

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.databinding.DialogCreditCardRegistrationFailedBinding
import com.ixderix.passport.models.LockStatus
import com.ixderix.passport.screen.base.BaseFailureDialogViewModel
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.ShowDialogCreditCardIdentificationErrorRegistration
import com.ixderix.passport.utils.ShowDialogCreditCardIdentificationErrorRegistration3dSecureAuthFailure
import com.ixderix.passport.utils.TransferUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreditCardRegistrationFailedDialog : DialogFragment() {

    private val viewModel by viewModel<BaseFailureDialogViewModel>()
    private val args: CreditCardRegistrationFailedDialogArgs by navArgs()
    private val analytics: FirebaseAnalyticsUtils by inject()

    private var binding: DialogCreditCardRegistrationFailedBinding? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogCreditCardRegistrationFailedBinding.inflate(layoutInflater)

        // Example: title "Registration failed" with errorCode "E1" gives "Registration failed
        // (E1)". A null, empty or whitespace-only code shows only the title, because `isNotBlank()
        // == true` is false for null.
        binding!!.footerText.text =
            if (args.errorCode?.isNotBlank() == true) "${
                getString(args.failureMessage.title)
            } (${args.errorCode})"
            else getString(args.failureMessage.title)

        val message = getString(args.failureMessage.message)
        binding!!.detailText.text =
            if (args.failureMessage.lockStatus == LockStatus.WILL_BE_LOCK) {
                // The lock-wait notice comes first, separated from the failure message by a blank
                // line.
                getString(R.string.str_payment_locked_wait_message) + "\n\n" + message
            } else {
                message
            }

        // The group is shown only when additionalMessage is non-empty. Its text is not set here.
        binding!!.groupConfirmation.visibility =
            if (args.failureMessage.additionalMessage.isNotEmpty()) View.VISIBLE else View.GONE

        when (args.errorCode) {
            // 3Dセキュア認証失敗
            "E510006" -> {
                binding!!.groupInquiryAbout3dSecureErr.visibility = View.VISIBLE
                analytics.logDialogView(ShowDialogCreditCardIdentificationErrorRegistration3dSecureAuthFailure)
            }
            else -> {
                // The label is underlined and clickable only when the view model returns a
                // non-null value. Otherwise it stays plain, but the app-inquiry group is still
                // shown.
                if (viewModel.getErrorTitle() != null) {
                    binding!!.labelText3.apply {
                        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        setOnClickListener { openInquiry() }
                    }
                }
                binding!!.groupInquiryAboutApp.visibility = View.VISIBLE
                analytics.logDialogView(ShowDialogCreditCardIdentificationErrorRegistration)
            }
        }

        // Both the fragment and the builder are non-cancelable, so back presses and outside
        // touches cannot dismiss the dialog; only OK closes it.
        isCancelable = false
        return AlertDialog.Builder(context, R.style.AppAlertDialog)
            .setView(binding!!.root)
            .setPositiveButton(R.string.str_label_ok) { _, _ -> }
            .setCancelable(false)
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the inflated views are not kept after the view is destroyed. The
        // next onCreateDialog inflates a fresh binding.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, including the one caused by OK.
        if (args.isNeedFinish) activity?.finish()
    }

    //「お問い合わせ」リンク押下時
    private fun openInquiry() {
        // Does nothing when getErrorTitle() returns null. Otherwise the value is passed to
        // TransferUtils.openBrowser as the URL.
        viewModel.getErrorTitle()?.let { url ->
            TransferUtils.openBrowser(requireContext(), url, analytics)
        }
    }
}
