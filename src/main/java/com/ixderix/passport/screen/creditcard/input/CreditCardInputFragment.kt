/*
 * Collects a credit card for registration: the number in four linked fields, expiry month and year
 * from spinners, and a confirm button that shows a 3D Secure heads-up before asking
 * CreditCardInputViewModel to start registration. The fragment then reacts to view model events by
 * showing dialogs, launching web or browser pages, and handing the detected card type to the
 * activity-scoped CreditCardRegistrationViewModel. The window is marked secure from view creation
 * until view destruction. REST errors are split between the base class's generic handling and the
 * view model's lock handling.
 */
package com.ixderix.passport.screen.creditcard.input

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.isServerError
import com.ixderix.passport.base.fragment.BaseLockHandleFragment
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.databinding.FragmentCreditCardInputBinding
import com.ixderix.passport.extensions.collectIn
import com.ixderix.passport.models.CyvotecRegisterAccountResult
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.screen.dialog.Payment3dSecureHeadsUpDialog
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenCreditCardInfoInput
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.getErrorCode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.util.Calendar

class CreditCardInputFragment : BaseLockHandleFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null binding getter throws if read
     * outside that window.
     */
    private var _binding: FragmentCreditCardInputBinding? = null

    private val binding
        get() = _binding!!

    override val activityViewModel: CreditCardRegistrationViewModel by activityViewModel()
    /**
     * The input view model is built with the registration type read from the activity-scoped view
     * model, so that view model must resolve first.
     */
    override val viewModel: CreditCardInputViewModel by viewModel {
        parametersOf(activityViewModel.registrationType)
    }
    /**
     * Points the base class's lock handling at the same instance as viewModel, so lock state and
     * input state share one object.
     */
    override val lockViewModel: BaseLockHandleFragmentViewModel
        get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_credit_card_input,
            container,
            false
        )

        // set flag secure
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        return binding.root
    }

    override fun onDestroyView() {
        // clear flag secure
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)

        super.onDestroyView()
        // Dropped after super so the binding does not hold views beyond the view lifecycle.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        // Needed for LiveData used in the layout's binding expressions to refresh while the view
        // is alive.
        binding.lifecycleOwner = viewLifecycleOwner

        setupViews()

        // track screen view
        val trackObserver = FirebaseAnalyticsTrackObserver(
            firebaseAnalyticsUtils,
            ScreenCreditCardInfoInput
        )
        // The observer is tied to the view's lifecycle, not to the fragment's lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(trackObserver)
    }

    private fun setupViews() {
        // Forms a chain: each field sends focus forward on reaching four characters and back when
        // emptied; the first has no previous field and the last has no next.
        addCardNumberTextWatcher(binding.editCode1, binding.editCode2)
        addCardNumberTextWatcher(binding.editCode2, binding.editCode3, binding.editCode1)
        addCardNumberTextWatcher(binding.editCode3, binding.editCode4, binding.editCode2)
        addCardNumberTextWatcher(binding.editCode4, previousEditText = binding.editCode3)

        // Index 0 is a placeholder label, so positions 1 to 12 hold "01" to "12" and line up with
        // month numbers.
        val monthList = mutableListOf(getString(R.string.text_credit_card_input_month))
        for (i in 1..12) {
            monthList.add(String.format("%02d", i))
        }

        // Choosing the placeholder clears the month instead of passing the label text to the view
        // model.
        setupSpinner(binding.spinnerExpireMonth, monthList.toTypedArray()) { i, s ->
            if (i > 0) {
                viewModel.setExpireMonth(s)
            } else {
                viewModel.setExpireMonth("")
            }
        }

        val yearList = mutableListOf(getString(R.string.text_credit_card_input_year))
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Eleven two-digit years starting at the current one; % 100 wraps the century, so a year
        // ending in 95 gives 95 through 99, then 00 through 05.
        for (i in 0..10) {
            val year = (currentYear + i) % 100
            yearList.add(String.format("%02d", year))
        }

        setupSpinner(binding.spinnerExpireYear, yearList.toTypedArray()) { i, s ->
            viewModel.setExpireYear(s)
            // The call in this branch runs last, so choosing the placeholder ends with an empty
            // year.
            if (i > 0) {
                viewModel.setExpireYear(s)
            } else {
                viewModel.setExpireYear("")
            }
        }

        binding.confirmButton.setOnClickListener {
            // The click goes through Exclusive's runExclusive before the heads-up dialog is shown.
            Exclusive.getInstance().runExclusive {
                show3dSecureHeadsUp()
            }
        }

        viewModel.unsupportedCardEvent.observe(viewLifecycleOwner) {
            showInvalidDialog()
        }
        // Collected against the view lifecycle; a null value shows nothing, and a pair is split
        // into card number and number for the delete confirmation.
        viewModel.pendingReferenceCardFlow
            .collectIn(viewLifecycleOwner) { referenceCard ->
                referenceCard?.let { (cardNo, number) ->
                    DialogUtils.showReferenceCardDeleteDialog(requireContext(), { _, _ ->
                        viewModel.deleteReferenceCreditCard(cardNo, number)
                    })
                }
            }

        viewModel.showWebPageEvent.observe(viewLifecycleOwner) { intent ->
            (activity ?: throw Exception("launch 3ds intent is null")).startActivity(intent)
        }

        viewModel.customerIdEvent.observe(viewLifecycleOwner) {
            TransferUtils.openBrowser(requireContext(), it, firebaseAnalyticsUtils)
        }

        viewModel.cardTypeEvent.observe(viewLifecycleOwner) {
            // Stores the detected type on the activity-scoped view model, which shares it with the
            // rest of the registration flow.
            activityViewModel.creditCardType = it
        }

        viewModel.instantIssueConfirmEvent.observe(viewLifecycleOwner) { (cardType, result) ->
            showConfirmDialog(cardType, result)
        }
    }

    private fun show3dSecureHeadsUp() {
        val view = Payment3dSecureHeadsUpDialog().apply {
            setConfirmCallback {
                // Registration only starts from the dialog's confirm callback, never straight from
                // the button.
                viewModel.startRegistration()
            }
        }
        view.show(childFragmentManager, "Payment3dSecureHeadsUpDialog")
    }

    private fun showConfirmDialog(
        cardType: CreditCardType,
        result: CyvotecRegisterAccountResult.Success
    ) {
        // Consent re-submits through selectReferenceCardAndRegister; cancel does nothing.
        DialogUtils.showTwoButtonDialog(
            context = requireContext(),
            title = getString(R.string.text_confirm_dialog_title),
            message = getString(R.string.text_confirm_dialog_description),
            positiveButtonLabel = getString(R.string.text_confirm_dialog_consent),
            negativeButtonLabel = getString(R.string.text_dialog_cancel),
            positiveListener = { _, _ ->
                viewModel.selectReferenceCardAndRegister(cardType, result)
            },
            negativeListener = { _, _ -> }
        )
    }

    private fun showInvalidDialog() {
        // The listener is a no-op, so dismissing the dialog leaves the entered data unchanged.
        DialogUtils.showMessageDialog(
            requireContext(),
            getString(R.string.text_invalid_credit_card_info_dialog),
            { _, _ -> },
            true
        )
    }

    private fun setupSpinner(
        spinner: Spinner,
        spinnerItems: Array<String>,
        callback: (position: Int, value: String) -> Unit
    ) {
        // The closed spinner and its dropdown rows use separate item layouts.
        spinner.adapter = ArrayAdapter(
            requireContext(),
            R.layout.item_credit_card_spinner,
            spinnerItems
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.item_credit_card_spinner_popup)
        }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Only the placeholder row is recolored; the safe cast skips this when no row view
                // is given.
                if (position == 0) {
                    (view as? TextView)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.text_Color
                        )
                    )
                }
                // The callback receives both the position and the shown text, so callers can tell
                // the placeholder apart.
                callback(position, spinnerItems[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun addCardNumberTextWatcher(
        editText: EditText,
        nextEditText: EditText? = null,
        previousEditText: EditText? = null
    ) {
        editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only moves focus; reaching four characters does not block further typing in this
                // field.
                if (s?.length == 4) {
                    nextEditText?.requestFocus()
                }

                // When a field is emptied, focus returns to the previous field with the cursor at
                // its end, so for "1234" the selection is 4 and further backspaces delete from
                // there.
                if (s?.isEmpty() == true) {
                    previousEditText?.let {
                        it.requestFocus()
                        it.setSelection(it.text?.toString()!!.length)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    // region override show error

    override fun showRestError(event: RestErrorEvent) {
        // Branching uses only the code returned by getErrorCode.
        val firstCode = event.getErrorCode()
        Timber.d("showRestErrorMessage - event:$event, firstCode:$firstCode")
        when (firstCode) {
            "4512", "4513" -> {
                super.showRestError(event)
            }
            else -> {
                when {
                    // Other server errors go to the view model's lock handling with their code;
                    // everything else falls back to the base handler.
                    event.isServerError() -> viewModel.onAlreadyLockedInternal(event.getErrorCode())
                    else -> super.showRestError(event)
                }
            }
        }
    }

    // endregion
}
