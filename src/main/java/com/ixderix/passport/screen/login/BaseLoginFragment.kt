/*
 * Hosts the shared reaction of login screens to their view model's outcome events. A success event
 * sets the analytics user id, logs a login event and then routes by NextFlowType. An error event
 * logs the shown error and opens a dialog. Both observers attach only when viewModel is a
 * BaseLoginFragmentViewModel. Some routes open a further dialog whose buttons call back into
 * navigateToNext, so one event can take two steps before the screen changes.
 */
package com.ixderix.passport.screen.login

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.login.BaseLoginFragmentViewModel.LoginError
import com.ixderix.passport.screen.login.BaseLoginFragmentViewModel.NextFlowType
import com.ixderix.passport.screen.login.login.LoginFragmentViewModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.DisplayErrorErrorMailSendLogin
import com.ixderix.passport.utils.TransferUtils
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

abstract class BaseLoginFragment : BaseHandleFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel as? BaseLoginFragmentViewModel)?.nextFlowEvent?.observe(viewLifecycleOwner, ::onNextFlowEvent)
        (viewModel as? BaseLoginFragmentViewModel)?.loginErrorEvent?.observe(viewLifecycleOwner, ::onLoginErrorEvent)
    }

    private fun onNextFlowEvent(nextFlow: NextFlowType) {
        // The user id is set before the LOGIN event is logged, and navigation happens only after
        // both calls.
        firebaseAnalyticsUtils.setUserId()
        firebaseAnalyticsUtils.logEvent(FirebaseAnalytics.Event.LOGIN)
        navigateToNext(nextFlow)
    }

    private fun onLoginErrorEvent(error: LoginError) {
        // The logged error carries the same resolved title string that the dialog below shows, so
        // analytics and UI name the error identically.
        firebaseAnalyticsUtils.logDisplayError(
            DisplayErrorErrorMailSendLogin(
                getString(
                    error.messageResId
                )
            )
        )
        showLoginError(error)
    }

    private fun showLoginError(e: LoginError) {
        // A prepare-login failure gets a dialog that cannot be cancelled and whose only button is
        // retry. Every other LoginError gets a plain dialog with OK. In both cases resultCode
        // supplies the message and messageResId supplies the title.
        if (e is LoginError.UnifyIdPrepareLoginError) {
            DialogUtils.showConfirmDialog(
                context = requireContext(),
                message = DialogUtils.errorMessage(requireContext(), e.resultCode),
                title = getString(e.messageResId),
                onPositive = ::retryPrepareLogin,
                positiveText = getString(R.string.common_retry),
                cancelable = false
            )
        } else {
            DialogUtils.showErrorDialog(
                context = requireContext(),
                message = DialogUtils.errorMessage(requireContext(), e.resultCode),
                title = getString(e.messageResId),
                onOk = ::dismissDialog
            )
        }
    }

    /**
     * Retry only acts when viewModel is a LoginFragmentViewModel; for any other subclass the safe
     * cast yields null and the tap does nothing.
     */
    private fun retryPrepareLogin() {
        (viewModel as? LoginFragmentViewModel)?.prepareLogin()
    }

    private fun dismissDialog() {

    }

    /**
     * Confirming leads to card registration after updating the temporary device id; declining
     * continues to HOME as if no prompt had appeared.
     */
    private fun showCheckMovePhoneDialog() {
        DialogUtils.showTwoChoiceDialog(
            context = requireContext(),
            title = getString(R.string.login_move_phone_title),
            message = getString(R.string.login_move_phone_message),
            onPositive = ::onMovePhoneConfirmed,
            positiveText = getString(R.string.login_move_phone_confirm),
            onNegative = ::onMovePhoneCancelled,
            negativeText = getString(R.string.login_move_phone_cancel)
        )
    }

    private fun onMovePhoneConfirmed() {
        (viewModel as? BaseLoginFragmentViewModel)?.updateTempDeviceId()
        val activity = requireActivity()
        val intent =
            CreditCardRegistrationActivity.createIntent(
                activity,
                50
            )
        intent.apply {
            // NEW_TASK together with CLEAR_TASK empties the existing task, so back cannot return
            // to login; finish() also ends this activity explicitly.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(intent)
        activity.finish()
    }

    private fun onMovePhoneCancelled() {
        navigateToNext(NextFlowType.HOME)
    }

    private fun navigateToNext(type: NextFlowType) {
        Timber.d("LoginActivity.toNext - type:$type")
        // Each NextFlowType either leaves the activity directly or shows a dialog first
        // (HOME_WITH_DELETE_LOCAL_CREDIT_CARD, CHECK_MOVE_PAYMENT_PRIMARY_PHONE).
        when (type) {
            NextFlowType.HOME -> TransferUtils.navigateToMainTask(requireActivity())
            NextFlowType.HOME_WITH_DELETE_LOCAL_CREDIT_CARD -> {
                //ローカルカードの削除があった場合HOMEへ遷移
                DialogUtils.showDialog(
                    context = requireContext(),
                    message = getString(R.string.setting_dialog_update_locad_card_on_server),
                    onOk = ::goHomeAfterDialog
                )
            }
            NextFlowType.NEED_FIRST_ATTRIBUTE -> TransferUtils.navigateToFirstAttribute(
                requireActivity()
            )
            // Same launch as onMovePhoneConfirmed but with request value 91 and no device id
            // update.
            NextFlowType.RESTORE_PAYMENT_PIN_CODE -> {
                val activity = requireActivity()
                val intent =
                    CreditCardRegistrationActivity.createIntent(
                        activity,
                        91
                    )
                intent.apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                activity.startActivity(intent)
                activity.finish()
            }
            NextFlowType.CHECK_MOVE_PAYMENT_PRIMARY_PHONE -> {
                showCheckMovePhoneDialog()
            }
        }
    }

    private fun goHomeAfterDialog() {
        navigateToNext(NextFlowType.HOME)
    }
}
