/*
 * Phone-number entry screen that sends the SMS for credit card registration. Every edit of the
 * phone field is pushed into the view model, and the send button clears the old error and then
 * asks the view model to send. The view model answers through two events: invalidPhoneNumberEvent
 * puts an error on the field, and lockStatusEventView opens a failure dialog. Closing that dialog
 * either finishes the activity or moves on to the confirm screen. The binding exists only between
 * onCreateView and onDestroyView, and every observer is tied to the view lifecycle.
 */
package com.ixderix.passport.screen.creditcard.sms

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentSmsRegistrationBinding
import com.ixderix.passport.models.FailureGroup
import com.ixderix.passport.models.LockStatus
import com.ixderix.passport.models.getFailureMessage
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.ScreenSMSAuthenticationPhoneNumberEnter
import com.ixderix.passport.utils.ViewUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * activityViewModel is shared at activity scope, so the registration type and the instant-issue
 * flag come from the wider card registration flow rather than from this screen.
 */
class SmsRegistrationFragment : BaseHandleFragment() {

    /**
     * ViewModel
     */
    override val activityViewModel by activityViewModel<CreditCardRegistrationViewModel>()
    /**
     * Built with the value of activityViewModel.registrationType, so the activity-scoped model is resolved
     * first.
     */
    override val viewModel by viewModel<SmsRegistrationViewModel> { parametersOf(activityViewModel.registrationType) }

    /**
     * DataBinding
     */
    private var binding: FragmentSmsRegistrationBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so only code that runs while the
     * view exists may use it.
     */
    private val requireBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // インフレート
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_sms_registration, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment can outlive its view, so the reference is dropped once the view is
        // destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModel -> DataBinding
        requireBinding.viewModel = viewModel
        // With the lifecycle owner set, LiveData bound in the layout updates the views only while
        // this view is alive.
        requireBinding.lifecycleOwner = viewLifecycleOwner

        // Register Firease Screen Analytics Event.
        if (activityViewModel.isImmediateIssuedCard()) {
            // Instant card register processing.
            val trackObserver = FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenSMSAuthenticationPhoneNumberEnter(FirebaseAnalyticsUtils.ApplyType.APPLY_INSTANT_CARD))
            // Added to the view lifecycle, not the fragment lifecycle; only the apply type differs
            // between the two branches.
            viewLifecycleOwner.lifecycle.addObserver(trackObserver)
        } else {
            // Display Card register processing.
            val trackObserver = FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenSMSAuthenticationPhoneNumberEnter(FirebaseAnalyticsUtils.ApplyType.APPLY_CARD))
            viewLifecycleOwner.lifecycle.addObserver(trackObserver)
        }

        // 電話番号文字列変化イベント
        requireBinding.ctfPhoneNumber.inputEditText?.addTextChangedListener(object : TextWatcher {
            // Each edit sends the whole current text, so the view model always holds the latest
            // content of the field.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setPhoneNumber(s.toString())
            }

            // Left empty; only afterTextChanged is needed.
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // イベント -> View
        requireBinding.submitButton.setOnClickListener(this::onSendButtonClick)

        // Observing with viewLifecycleOwner means no dialog is opened after the view is gone.
        viewModel.lockStatusEventView.observe(viewLifecycleOwner) {
            showSendFailure(it)
        }

        // The same empty-phone message is shown whatever the event carries.
        viewModel.invalidPhoneNumberEvent.observe(viewLifecycleOwner) {
            // エラー表示
            requireBinding.ctfPhoneNumber.error = getString(R.string.err_sms_empty_phone)
        }
    }

    /**
     * 送信ボタンを押下します
     * @param view View
     */
    private fun onSendButtonClick(view: View) {
        // エラー消去
        ViewUtils.clearErrors(requireBinding.ctfPhoneNumber)

        // 送信
        viewModel.onClickSendSms()
    }

    /**
     * SMS送信失敗
     */
    private fun showSendFailure(lockStatus: LockStatus) {
        // If no message is mapped for this lock status in the SMS send group, no dialog is shown
        // and nothing else happens.
        val failure =
            getFailureMessage(FailureGroup.GROUP_SEND_SMS, lockStatus) ?: return
        // LOCKED shows only the title; every other status shows both title and body.
        val message =
            if (lockStatus == LockStatus.LOCKED) null else getString(failure.message)
        // The click handler does nothing itself. The last lambda passes the lock status and the
        // dialog on to onFailureDialogDismissed, which decides what happens next.
        DialogUtils.showAlertDialog(
            requireContext(),
            getString(failure.title), message,
            { _, _ -> },
            cancelable = true,
            { onFailureDialogDismissed(lockStatus, it) }
        )
    }

    /**
     * ダイアログ閉じる処理
     * @param lockStatus ロックステータス
     */
    private fun onFailureDialogDismissed(lockStatus: LockStatus, dialog: DialogInterface) {
        // Only ALREADY_LOCKED ends the flow. Any other status, including LOCKED, still goes on to
        // the confirm screen.
        if (lockStatus == LockStatus.ALREADY_LOCKED) {
            // If the fragment is no longer attached, activity is null and nothing happens.
            activity?.finish()
        } else {
            viewModel.navigateToConfirm()
        }
    }

}
