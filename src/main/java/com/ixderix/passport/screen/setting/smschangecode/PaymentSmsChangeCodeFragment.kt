/*
 * Shows the masked tail of the user's phone number and lets the user copy a change code to the
 * clipboard or send it through a mail app. onCreateView inflates the binding and attaches the view
 * model. onViewCreated starts screen tracking, subscribes to three LiveData streams and then asks
 * the view model to fetch data. Phone number updates refresh the header, change-code events copy
 * the code, and sent events open an email composer. Any code-changed callback closes the hosting
 * activity.
 */
package com.ixderix.passport.screen.setting.smschangecode

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentPaymentSmsChangeCodeBinding
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenSmsAuthentication
import com.ixderix.passport.utils.SelectSmsAuthenticationCopyCode
import com.ixderix.passport.utils.SelectSmsAuthenticationSendCodeViaMail
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentSmsChangeCodeFragment : BaseHandleFragment() {
    override val viewModel: PaymentSmsChangeCodeViewModel by viewModel()
    override val activityViewModel: BaseHandleActivityViewModel by activityViewModel()

    private lateinit var binding: FragmentPaymentSmsChangeCodeBinding

    /**
     * Whatever code arrives, including null, the hosting activity is finished; if the fragment is
     * detached, activity is null and nothing happens.
     */
    override fun onCodeChanged(code: Int?) {
        activity?.finish()
    }

    // region override

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPaymentSmsChangeCodeBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Ties binding expressions that read LiveData to the view's lifecycle, so the UI updates
        // while the view exists and stops when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // binding is lateinit, so this relies on onCreateView having run before the fragment is
        // destroyed.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val screenObserver = FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenSmsAuthentication)
        lifecycle.addObserver(screenObserver)

        // Observers use viewLifecycleOwner, so they are removed with the view and re-added on each
        // new view.
        viewModel.phoneNumber.observe(viewLifecycleOwner) { showMaskedCode(it) }
        viewModel.changeCodeEvent.observe(viewLifecycleOwner) { copyChangeCode(it) }
        viewModel.changeCodeSentEvent.observe(viewLifecycleOwner) { sendCodeViaMail(it) }

        // Called after all observers are attached, and again on every view creation.
        viewModel.fetchPhoneNumberChangeCode()
    }

    // endregion

    // region private func

    private fun showMaskedCode(phoneNumber: String?) {
        // For example, "1234" becomes "*******1234", and a null number becomes "*******null".
        binding.headerText.text = String.format("*******%s", phoneNumber)
    }

    private fun copyChangeCode(changeCode: String) {
        firebaseAnalyticsUtils.logSelectContent(SelectSmsAuthenticationCopyCode)
        // If the clipboard service is unavailable, neither the copy nor the confirmation dialog
        // happens.
        requireContext().getSystemService(Context.CLIPBOARD_SERVICE)?.let {
            (it as ClipboardManager).setPrimaryClip(ClipData.newPlainText("changeCode", changeCode))
            DialogUtils.showDialog(requireContext(), getString(R.string.payment_sms_authentication_change_code_alert_title),
                getString(R.string.payment_sms_authentication_change_code_alert_message), { _, _ -> }, false)
        }
    }

    private fun sendCodeViaMail(changeCode: String) {
        firebaseAnalyticsUtils.logSelectContent(SelectSmsAuthenticationSendCodeViaMail)

        try {
            // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps. The recipient
            // comes from the view model, and the change code is formatted into the body text.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:");
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(viewModel.emailAddress))
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.payment_sms_authentication_change_code_mail_title));
            intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.payment_sms_authentication_change_code_mail_message_format), changeCode));
            startActivity(intent);
        } catch (ex: Exception) {
            DialogUtils.showAlert(requireContext(), getString(R.string.error_title), getString(R.string.payment_sms_authentication_change_code_sent_failed), { _, _ ->
            })
        }
    }

    // endregion

    companion object
}
