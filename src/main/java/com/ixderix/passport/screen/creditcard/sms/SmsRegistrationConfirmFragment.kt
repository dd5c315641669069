/*
 * Runs the SMS code confirmation step of credit card registration. It inflates a data-binding
 * layout, binds the screen view model to it, and passes the code field's text to that view model
 * on every edit. It also watches existingCardEvent and shows a two-button dialog. Some failed
 * calls get retry dialogs, error code "4706" locks the screen, and all other errors go to the base
 * fragment. The binding exists only between onCreateView and onDestroyView, and the analytics
 * tracker is attached to the view lifecycle with an apply type chosen from the activity view
 * model.
 */
package com.ixderix.passport.screen.creditcard.sms

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.callCode
import com.ixderix.passport.base.fragment.BaseLockHandleFragment
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.databinding.FragmentSmsRegistrationConfirmBinding
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.ScreenAuthenticationSMSCode
import com.ixderix.passport.utils.getErrorCode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * SMS認証画面
 */
class SmsRegistrationConfirmFragment :
    BaseLockHandleFragment() {

    private val navArgs: SmsRegistrationConfirmFragmentArgs by navArgs()

    /**
     * Scoped to the host activity, so fragments in the same activity share this one
     * CreditCardRegistrationViewModel instance.
     */
    override val activityViewModel: CreditCardRegistrationViewModel by activityViewModel()

    /**
     * Koin reads these lazily on first access to viewModel and passes them positionally, so their
     * order must match what the view model expects, and navArgs and the activity-scoped
     * activityViewModel must be ready by then.
     */
    override val viewModel: SmsRegistrationConfirmViewModel by viewModel {
        parametersOf(
            navArgs.confirmType,
            navArgs.phoneNumber,
            activityViewModel.isImmediateIssuedCard()
        )
    }

    /**
     * The base lock handling uses the same instance as viewModel, so the setLocked call in
     * showRestError reaches it.
     */
    override val lockViewModel: BaseLockHandleFragmentViewModel
        get() = viewModel

    /**
     * For call codes 5, 106 and 107, the dialog's button calls certifyInstantIssueCard again. For
     * other codes, error code "4706" locks the screen and returns without the base handling.
     * Everything else is handled by the base fragment.
     */
    override fun showRestError(v: RestErrorEvent) {
        val restErrorCode = v.callCode
        if (restErrorCode == 5
            || restErrorCode == 107
            || restErrorCode == 106
        ) {

            DialogUtils.showRestErrorDialog(requireContext(), { _, _ ->
                viewModel.certifyInstantIssueCard()
            })
        } else {
            val errorCode = v.getErrorCode()
            if (errorCode == "4706") {
                viewModel.setLocked(errorCode)
                return
            }
            super.showRestError(v)
        }

    }

    /**
     * This mirrors showRestError, but code 105 also gets the retry dialog here, and there is no
     * lock case.
     */
    override fun showAppNetworkError(event: AppNetWorkErrorEvent) {
        when (event.callCode) {
            5,
            105,
            107,
            106,
            -> {
                DialogUtils.showNetworkErrorDialog(requireContext(), { _, _ ->
                    viewModel.certifyInstantIssueCard()
                })
            }

            else -> {
                super.showAppNetworkError(event)
            }
        }
    }

    /**
     * The binding is nullable so that the view can be released. getBinding uses !!, so it throws
     * if it is read before onCreateView or after onDestroyView.
     */
    private var binding: FragmentSmsRegistrationConfirmBinding? = null
    private val getBinding: FragmentSmsRegistrationConfirmBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_sms_registration_confirm,
            container,
            false
        )

        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing this stops it from holding the destroyed
        // view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding.apply {
            this.viewModel = this@SmsRegistrationConfirmFragment.viewModel
            // Without a lifecycle owner, LiveData expressions in the layout would not update. With
            // it, they stop when the view is destroyed.
            this.lifecycleOwner = viewLifecycleOwner
        }

        // 認証コード入力時、入力値をViewModelへ渡す
        getBinding.codeField.inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This fires after every edit, so the view model always gets the whole current
                // text, including an empty string after clearing.
                viewModel.onCertifyCodeInput(s.toString())
            }
        })

        // The event carries a pair that is split into the status response and customer id. Both
        // are passed on to the dialog.
        viewModel.existingCardEvent.observe(viewLifecycleOwner) { (response, customerId) ->
            showConfirmDialog(response, customerId)
        }

        // The screen-view tracking follows the view lifecycle. The only difference between the
        // branches is the apply type, which is instant card or regular card.
        if (activityViewModel.isImmediateIssuedCard()) {
            viewLifecycleOwner.lifecycle.addObserver(
                FirebaseAnalyticsTrackObserver(
                    firebaseAnalyticsUtils,
                    ScreenAuthenticationSMSCode(FirebaseAnalyticsUtils.ApplyType.APPLY_INSTANT_CARD)
                )
            )
        } else {
            viewLifecycleOwner.lifecycle.addObserver(
                FirebaseAnalyticsTrackObserver(
                    firebaseAnalyticsUtils,
                    ScreenAuthenticationSMSCode(FirebaseAnalyticsUtils.ApplyType.APPLY_CARD)
                )
            )
        }
    }

    /**
     * The first listener deletes the reference credit card using the response and customer id from
     * existingCardEvent. The second listener does nothing, and the last argument is passed as
     * true.
     */
    private fun showConfirmDialog(
        response: AppStatusResponse,
        customerId: String

    ) {
        DialogUtils.showTwoButtonDialog(
            requireContext(),
            getString(R.string.arc_title_card_exited),
            { _, _ ->
                viewModel.deleteReferenceCreditCard(response, customerId)
            },
            getString(R.string.arc_title_transfer_cards),
            { _, _ -> },
            getString(R.string.title_go_back),
            true,
        )
    }

}
