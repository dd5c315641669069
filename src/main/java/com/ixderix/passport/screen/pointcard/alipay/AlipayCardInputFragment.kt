/*
 * Collects a card code typed across four fields, an eight-character code and a birth year, and
 * hands them to the view model for checking. When navigation arguments carry a card code, it is
 * split into four-character chunks that prefill the fields, and the last three fields are locked.
 * An auth code argument likewise fills and locks the input field. Every text change and year
 * choice re-runs isFormValid to enable or disable submit. The birth year comes from a picker
 * dialog and is kept across recreation through saved state. Navigation events from the view model
 * open the registration activity with the event's bundle.
 */
package com.ixderix.passport.screen.pointcard.alipay

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.isServerError
import com.ixderix.passport.base.fragment.BaseLockHandleFragment
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.databinding.FragmentAlipayCardInputBinding
import com.ixderix.passport.screen.pointcard.PointCardRegistrationViewModel
import com.ixderix.passport.screen.userregistration.UserRegistrationActivity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LanguageUtils
import com.ixderix.passport.utils.getFirstErrorModel
import java.util.Calendar
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ixderix.passport.utils.InputRuleUtils.isSixteenCharacters

class AlipayCardInputFragment : BaseLockHandleFragment() {
    override val viewModel by viewModel<AlipayCardInputViewModel>()
    override val activityViewModel by activityViewModel<PointCardRegistrationViewModel>()

    private val navArgs: AlipayCardInputFragmentArgs by navArgs()
    private val args: AlipayCardInputFragmentArgs
        get() = navArgs

    private var _binding: FragmentAlipayCardInputBinding? = null
    /**
     * Throws a NullPointerException if read while _binding is null, such as before onCreateView
     * has set it.
     */
    private val binding: FragmentAlipayCardInputBinding
        get() = _binding!!

    /**
     * The year the picker opens at; it follows the last chosen or restored year.
     */
    private var defaultYear = DEFAULT_YEAR
    /**
     * -1 means no year chosen: isFormValid rejects it and showYear shows an empty label.
     */
    private var birthYear = -1

    override val lockViewModel: BaseLockHandleFragmentViewModel get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAlipayCardInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the chosen year so onViewCreated can restore it when the fragment is recreated.
        outState.putInt(BIRTH_YEAR_KEY, birthYear)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no saved state or no stored key this stays -1, and defaultYear keeps 1980.
        birthYear = savedInstanceState?.getInt(BIRTH_YEAR_KEY, -1) ?: -1
        if (birthYear != -1) {
            defaultYear = birthYear
        }

        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            openRegistration(event)
        }

        binding.titleText.text = if (args.cardNumber != null) {
            getString(R.string.alipay_card_input_question_title_for_unregistered)
        } else {
            getString(R.string.alipay_card_input_question_title)
        }

        // Splits the passed code into four four-character chunks, e.g. "ABCDEFGHIJKLMNOP" gives
        // "ABCD", "EFGH", "IJKL" and "MNOP"; only the first field stays editable.
        if (args.cardNumber != null) {
            val fullCardNumber = args.cardNumber!!
            val cardNum = fullCardNumber.substring(0, 4)
            val expDate = fullCardNumber.substring(4, 8)
            val cvv = fullCardNumber.substring(8, 12)
            val name = fullCardNumber.substring(12, 16)

            binding.cardNumberEdit.setText(cardNum)
            binding.editCode2.setText(expDate)
            binding.editCode3.setText(cvv)
            binding.editCode4.setText(name)
            with(binding) {
                editCode2.isEnabled = false
                editCode3.isEnabled = false
                editCode4.isEnabled = false
            }
        } else {
            binding.cardNumberEdit.setHint(R.string.alipay_card_input_question_helper_text)
        }

        if (args.authCode != null) {
            binding.inputField.inputEditText?.setText(args.authCode)
            binding.inputField.inputEditText?.isEnabled = false
        }

        binding.agreementCheckBox.setOnClickListener {
            // The current calendar year and defaultYear are both handed to the picker dialog.
            val current = Calendar.getInstance().get(Calendar.YEAR)
            DialogUtils.showYearPickerDialog(
                requireContext(), { selectedYear ->

                    showYear(selectedYear)
                    defaultYear = selectedYear
                    birthYear = selectedYear
                    // Choosing a year fires no text watcher, so submit state is recomputed here
                    // because the year can complete the form.
                    binding.submitButton.isEnabled = isFormValid()
                }, current, initialYear = defaultYear
            )
        }

        // Shows a restored year, or clears the label when the value is still -1.
        showYear(birthYear)

        // Chains editCode2, editCode3 and editCode4; cardNumberEdit is not linked, so emptying
        // editCode2 does not move focus back into it.
        linkCodeFields(binding.editCode2, binding.editCode3, null)
        linkCodeFields(binding.editCode3, binding.editCode4, binding.editCode2)
        linkCodeFields(binding.editCode4, null, binding.editCode3)

        // Only cardNumberEdit and the input field use this watcher; the three code fields
        // recompute submit state inside linkCodeFields.
        val submitStateWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.submitButton.isEnabled = isFormValid()
            }
        }
        binding.cardNumberEdit.addTextChangedListener(submitStateWatcher)
        binding.inputField.inputEditText?.addTextChangedListener(submitStateWatcher)

        // Sets the starting state, which can already be enabled when arguments prefill the fields
        // and a year was restored.
        binding.submitButton.isEnabled = isFormValid()

        binding.submitButton.setOnClickListener {
            submit()
        }
    }

    private fun submit() {
        Exclusive.getInstance().execute {
            // The form is checked again inside the Exclusive block before sending.
            if (isFormValid()) {
                val fullCard = getFullCardNumber()
                // Sends the concatenated code, the chosen year and the input field text.
                viewModel.checkAlipayCard(fullCard, birthYear, binding.inputField.text.toString())
            }
        }
    }

    override fun showRestError(event: RestErrorEvent) {
        // Server errors are resolved by the view model from the first error model; any other error
        // falls back to the base fragment's handling.
        when (event.isServerError()) {
            true -> {
                viewModel.resolveErrorModel(event.getFirstErrorModel())
            }

            false -> {
                super.showRestError(event)
            }
        }
    }

    private fun showYear(year: Int) {
        val lang = LanguageUtils.toAppLanguageCode(Locale.getDefault())
        // -1 gives an empty label; "en" shows the bare year such as "1985"; any other language
        // appends the generation_and_year string after a space.
        binding.agreementCheckBox.text = when (year) {
            -1 -> ""

            else -> {
                when (lang) {
                    "en" -> {
                        year.toString()
                    }

                    else -> {
                        "$year ${getString(R.string.generation_and_year)}"
                    }
                }
            }
        }
    }

    private fun openRegistration(bundle: Bundle) {
        startActivity(
            UserRegistrationActivity.createIntent(
                requireActivity(), UserRegistrationActivity.RegistrationType.ALIPAY_CARD, bundle
            )
        )
    }

    /**
     * Valid only when the joined code passes isSixteenCharacters, the input text is exactly 8
     * characters and a year has been chosen; e.g. four full fields of 4 give 16.
     */
    private fun isFormValid(): Boolean {
        val fullCardNumber = getFullCardNumber()
        if (fullCardNumber.isSixteenCharacters()) {
            if (binding.inputField.text?.length == 8 && birthYear != -1) {
                return true
            }
        }
        return false
    }

    /**
     * Joins the four fields in order with no separators, so a partly filled field shortens the
     * result.
     */
    private fun getFullCardNumber() = StringBuilder().apply {
        append(binding.cardNumberEdit.text)
        append(binding.editCode2.text)
        append(binding.editCode3.text)
        append(binding.editCode4.text)
    }.toString()

    // Moves focus forward when a field is full and back when it is emptied.
    private fun linkCodeFields(
        current: EditText, next: EditText?, previous: EditText?
    ) {
        // Every change recomputes submit state; length 0 moves focus to the previous field and
        // length 4 to the next, and either move is skipped when that neighbour is null.
        current.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                binding.submitButton.isEnabled = isFormValid()
                when (editable?.length) {
                    0 -> {
                        previous?.requestFocus()
                        // Puts the cursor at the end so further backspaces keep deleting in the
                        // previous field.
                        previous?.setSelection(previous.text.toString().length)
                    }

                    4 -> next?.requestFocus()
                }
            }
        })
    }

    companion object {
        /**
         * Year the picker opens at when none has been chosen or restored.
         */
        private const val DEFAULT_YEAR = 1980
        private const val BIRTH_YEAR_KEY = "alipay_birth_year_key"
    }
}
