/*
 * Shows the screen for sending an SMS certification code and turns its view model's failures and
 * call errors into dialogs. The view is inflated through data binding and bound to a view model
 * scoped to this fragment. The overrides also hand an activity-scoped registration view model to
 * BaseHandleFragment. Failure messages from the fragment's view model become message dialogs. REST
 * and network errors with call code 18 get retry dialogs that ask for the contact phone number
 * again, and every other code goes to the base class.
 */
package com.ixderix.passport.screen.creditcard.restore

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.callCode
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentSmsSendCertifyCodeBinding
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.DialogUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * クレカ再登録 SMS認証コード送信画面
 */
class SmsSendCertifyCodeFragment: BaseHandleFragment() {
    /**
     * Set only between onCreateView and onDestroyView and null outside that span.
     */
    private var binding: FragmentSmsSendCertifyCodeBinding? = null
    /**
     * The !! throws a NullPointerException if this is read before the view is created or after it
     * is destroyed.
     */
    private val getBinding get() = binding!!

    /**
     * Koin scopes this view model to this fragment, and the override below exposes it to
     * BaseHandleFragment.
     */
    private val certifyCodeViewModel: SmsSendCertifyCodeViewModel by viewModel()
    override val viewModel get() = certifyCodeViewModel

    /**
     * Koin scopes this view model to the hosting activity, so fragments of the same activity share
     * one instance.
     */
    private val creditCardViewModel: CreditCardRegistrationViewModel by activityViewModel()
    override val activityViewModel get() = creditCardViewModel


    override fun showRestError(event: RestErrorEvent) {
        when(event.callCode){
            // Only call code 18 gets a dialog whose retry button reruns
            // certifyCodeViewModel.getContactPhoneNumber(). Every other code falls back to the base handling.
            18 -> {
                DialogUtils.showRestErrorDialog(requireContext(), ::onRestErrorRetry)
            }
            else -> {
                super.showRestError(event)
            }
        }
    }

    override fun showAppNetworkError(event: AppNetWorkErrorEvent) {
        // Uses the same split as showRestError, but shows the network-error dialog, and its retry
        // goes through onNetworkErrorRetry.
        when(event.callCode){
            18 -> {
                DialogUtils.showApiNetworkErrorDialog(requireContext(), ::onNetworkErrorRetry)
            }
            else -> {
                super.showAppNetworkError(event)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sms_send_certify_code, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding a destroyed view hierarchy while
        // the fragment instance lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        getBinding.setViewModel(certifyCodeViewModel)
        // A lifecycle owner is needed for LiveData expressions in the layout to update, and it
        // ties them to the view's lifetime.
        getBinding.lifecycleOwner = viewLifecycleOwner


        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, so a
        // recreated view registers one fresh observer instead of stacking observers.
        certifyCodeViewModel.failureMessages.observe(viewLifecycleOwner, { errorMessage: FailureMessage ->
            showFailureDialog(errorMessage)
        })

    }

    private fun showFailureDialog(message: FailureMessage) {
        // The title and message in FailureMessage are resource ids, resolved here through
        // getString.
        DialogUtils.showMessageDialog(requireContext()
            , getString(message.title)
            , getString(message.message)
            , { dialog, which -> onFailureDialogDismiss(dialog, which)}
            , true)
    }

    private fun onFailureDialogDismiss(dialog: DialogInterface, index: Int) {

    }

    /**
     * The retry repeats the phone number request whichever button index is passed.
     */
    private fun onNetworkErrorRetry(dialog: DialogInterface, index: Int) {
        certifyCodeViewModel.getContactPhoneNumber()
    }


    /**
     * The retry takes the same path as the network-error retry, so both error kinds end in one
     * request.
     */
    private fun onRestErrorRetry(dialog: DialogInterface, index: Int) {
        certifyCodeViewModel.getContactPhoneNumber()

    }
}
