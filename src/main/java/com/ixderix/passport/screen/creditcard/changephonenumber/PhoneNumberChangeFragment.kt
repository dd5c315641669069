/*
 * Lets the user enter an old phone number, a new phone number and a change code, copying each
 * field's text into PhoneNumberChangeViewModel on every edit. The submit button checks the new
 * number, asks for confirmation in a dialog and then calls updatePhoneNumber. When completeEvent
 * fires, the fragment navigates to the main task. A clickable link in the section text opens a
 * re-registration dialog that calls requestRemoveCreditCard. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.ixderix.passport.screen.creditcard.changephonenumber

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.fragment.BaseLockHandleFragment
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.databinding.FragmentPhoneNumberChangeBinding
import com.ixderix.passport.extensions.LinkTextStyle
import com.ixderix.passport.extensions.setClickableLink
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.utils.getErrorCode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The base class reads viewModel, activityViewModel and lockViewModel. viewModel and lockViewModel
 * both return the same phoneNumberChangeViewModel, while activityViewModel returns the
 * activity-scoped creditCardViewModel.
 */
class PhoneNumberChangeFragment : BaseLockHandleFragment() {
    private var binding: FragmentPhoneNumberChangeBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView, so only view-lifecycle callbacks may use it.
     */
    private val requireBinding get() = checkNotNull(binding)
    /**
     * This is scoped to the host activity, so it is the same instance for every fragment of that
     * activity that asks for it.
     */
    private val creditCardViewModel: CreditCardRegistrationViewModel by activityViewModel()

    private val phoneNumberChangeViewModel: PhoneNumberChangeViewModel by viewModel()

    override val viewModel get() = phoneNumberChangeViewModel

    override val activityViewModel get() = creditCardViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_phone_number_change, container, false)
        requireBinding.viewModel = viewModel
        // The binding needs a lifecycle owner for LiveData expressions in the layout to update,
        // and the view lifecycle stops those updates when the view is torn down.
        requireBinding.lifecycleOwner = viewLifecycleOwner
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment object can outlive its view, so the reference is cleared here to stop it
        // holding destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // inputEditText is nullable, so when a field has no edit text its listener is silently
        // skipped. Each edit pushes the whole current text, not just the change.
        requireBinding.thirdInputField.inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                phoneNumberChangeViewModel.setOldPhoneNumber(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireBinding.ctfNewPhoneNumber.inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                phoneNumberChangeViewModel.setNewPhoneNumber(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireBinding.firstInputField.inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                phoneNumberChangeViewModel.setChangeCode(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        val errorTextView = requireBinding.tvReregistration
        val fullMessage = getString(R.string.phone_number_section_title)
        val linkText = getString(R.string.pleasereregister)

        // Only the linkText part of fullMessage responds to taps and is drawn underlined.
        errorTextView.setClickableLink(
            fullText = fullMessage,
            linkText = linkText,
            style = LinkTextStyle.UNDERLINE
        ) {
            showReregistrationDialog()
        }

        requireBinding.submitButton.setOnClickListener { onNextButtonClick(it) }

        // Using viewLifecycleOwner removes the observer at onDestroyView, so recreating the view
        // never stacks duplicate navigation handlers.
        phoneNumberChangeViewModel.completeEvent.observe(viewLifecycleOwner) {
            handleTransferEvent(it)
        }
    }

    private fun showReregistrationDialog() {
        DialogUtils.showDialog(
            context = requireContext(),
            title = getString(R.string.reregistrationtitle),
            message = getString(R.string.rereregistrationmsg),
            onPositiveButtonClick = ::onReregistrationConfirmClick,
            positiveButtonName = getString(R.string.reregistrationmsgok),
            onNegativeButtonClick = ::onDialogCancelClick,
            negativeButtonName = getString(R.string.common_cancel)
        )
    }

    private fun onReregistrationConfirmClick(dialog: DialogInterface, which: Int) {
        viewModel.requestRemoveCreditCard()
    }

    private fun onDialogCancelClick(dialog: DialogInterface, which: Int) {
    }

    private fun onNextButtonClick(view: View) {
        Exclusive.getInstance().execute {
            validateAndConfirm()
        }
    }

    private fun validateAndConfirm() {
        // Clearing first means a corrected number does not keep the error from the previous
        // attempt.
        ViewUtils.clearErrors(requireBinding.ctfNewPhoneNumber)

        // The check reads the field's text directly rather than the value the watcher stored in
        // the view model.
        if (!viewModel.isPhoneNumberValid(requireBinding.ctfNewPhoneNumber.text.toString())) {
            requireBinding.ctfNewPhoneNumber.error = getString(R.string.phone_number_invalid)
            return
        }

        // The title repeats the entered number so the user can check it before sending. The cancel
        // button has a null listener, so it only dismisses the dialog.
        requireContext().let { context ->
            AlertDialog.Builder(context)
                .setTitle(requireBinding.ctfNewPhoneNumber.text)
                .setMessage(R.string.phone_number_send_message)
                .setPositiveButton(R.string.confirm_submit) { dialog, which ->
                    onConfirmSubmitClick(dialog, which)
                }
                .setNegativeButton(R.string.common_cancel, null)
                .show()
        }
    }

    private fun onConfirmSubmitClick(dialog: DialogInterface, which: Int) {
        // The result is not handled here; navigation happens only when completeEvent emits.
        viewModel.updatePhoneNumber()
    }

    private fun handleTransferEvent(it: Unit) {
        Exclusive.getInstance().execute { launchTransferScreen() }
    }

    private fun launchTransferScreen() {
        // requireActivity throws if the fragment is no longer attached when the event arrives.
        TransferUtils.navigateToMainTask(requireActivity())
    }

    override fun showRestError(event: RestErrorEvent) {
        val errorCode = event.getErrorCode()
        // The comparison is an exact string match. For example, an event whose code is "4705" goes
        // to setLocked with that code, and any other code goes to the base handling.
        if (errorCode == "4705") {
            viewModel.setLocked(errorCode)
        } else {
            super.showRestError(event)
        }
    }

    override val lockViewModel: BaseLockHandleFragmentViewModel
        get() = viewModel
}
