/*
 * Hosts the customer-information form for the foreign registration flow, whose fields are first
 * name, family name, birth date, gender spinner and phone number. Every field value round-trips
 * through CustomerInfoInputForeignFragmentViewModel. Listeners push edits into it, and flows
 * collected for the view lifecycle write its values back into the views. Pickers, spinner setup,
 * focus listeners and analytics go through the parent CustomerInfoInputFragment, and each such
 * call is skipped when the parent is another type. Submitting asks the view model to validate; its
 * confirm event then picks a confirm type from the Alipay and card arguments and navigates to the
 * confirmation screen.
 */
package com.ixderix.passport.screen.userregistration.input

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.databinding.FragmentCustomerInfoInputForeignBinding
import com.ixderix.passport.extensions.collectIn
import com.ixderix.passport.extensions.setBoldLinkText
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.Event
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmFragment
import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmViewModel
import com.ixderix.passport.utils.ErrorUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseInputForm
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputErrorHandler
import com.ixderix.passport.utils.InputFormForeignPersonalInfoInputBirthDate
import com.ixderix.passport.utils.InputFormForeignPersonalInfoInputConfirmButton
import com.ixderix.passport.utils.InputFormForeignPersonalInfoInputFamilyName
import com.ixderix.passport.utils.InputFormForeignPersonalInfoInputFirstName
import com.ixderix.passport.utils.InputFormForeignPersonalInfoInputGender
import com.ixderix.passport.utils.InputFormForeignPersonalInfoInputPhoneNumber
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.formatDate
import com.ixderix.passport.utils.NameError
import com.ixderix.passport.utils.showNameErrors
import com.google.android.material.textfield.TextInputEditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.LocalDate
import com.ixderix.passport.utils.InputRuleUtils.toInternalCode

class CustomerInfoInputForeignFragment : BaseLoadingFragment(), InputErrorHandler {

    companion object {
        fun newInstance(args: Bundle?) = CustomerInfoInputForeignFragment().apply { arguments = args }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! and requireBinding()
     * call throws outside that window.
     */
    private var binding: FragmentCustomerInfoInputForeignBinding? = null

    val viewModel by viewModel<CustomerInfoInputForeignFragmentViewModel>()
    /**
     * Read once, on first use, from the arguments Bundle. arguments!! throws when the fragment was
     * built without a Bundle, and this key must hold a Boolean or the non-null cast throws. The
     * Alipay keys below use nullable casts, so a missing key just yields null.
     */
    private val withCardRegistration by lazy { arguments!!.get("arg_with_card_registration_key") as Boolean }
    private val alipayCardNumberArg by lazy { arguments!!.get("arg_alipay_card_number_key") as String? }
    private val alipayPassCodeArg by lazy { arguments!!.get("arg_alipay_pass_code_key") as String? }
    private val alipayGenderIdArg by lazy { arguments!!.get("arg_alipay_gender_id_key") as Int? }
    private val alipayBirthYearArg by lazy { arguments!!.get("arg_alipay_birth_year_key") as String? }


    /**
     * Wires listeners and static labels; onViewCreated calls it before any flow collection starts,
     * so the spinner and text listeners exist before the first values are pushed into the views.
     */
    private fun setupViews() {
        binding!!.apply {
            val strBirthday = sixthTextView.resources.getString(R.string.about_birthday_foreign)
            val strBirthdayHighLight = sixthTextView.resources.getString(R.string.about_birthday_foreign_highlighted_text)
            sixthTextView.setBoldLinkText(strBirthday, strBirthdayHighLight)
            sixthTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDateFieldClick(v)
                }
            })
        }

        // Each of these labels gets a trailing colored " *" via appendRequiredMark. The label
        // below explains the mark with a "* " prefix.
        for (textView in listOf(
            binding!!.thirdTextView,
            binding!!.seventhTextView,
            binding!!.secondTextView,
            binding!!.fifthTextView,
            binding!!.ninthTextView
        )) {
            appendRequiredMark(textView)
        }
        binding!!.tenthTextView.text = "* " + resources.getString(R.string.exp_mandatory_foreign)


        //名
        binding!!.firstTextField.inputEditText?.let { inputEditText ->
            inputEditText.setOnFocusChangeListener { v, hasFocus ->
                onFirstNameFocusChanged(inputEditText, v, hasFocus)
            }
        }
        //姓
        binding!!.secondTextField.inputEditText?.let { inputEditText ->
            inputEditText.setOnFocusChangeListener { v, hasFocus ->
                onLastNameFocusChanged(inputEditText, v, hasFocus)
            }
        }

        //生年月日
        binding!!.checkedTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBirthdayClick(v)
            }
        })

        getParentInputFragment()?.setupFocusListener(binding!!.firstFrameLayout)

        //電話番号
        binding!!.thirdTextField.inputEditText?.let { inputEditText ->
            inputEditText.setOnFocusChangeListener { v, hasFocus ->
                onPhoneFocusChanged(v, hasFocus)
            }

            // Unlike the name fields, which update the view model only on focus changes, the phone
            // number is pushed on every edit. setPhoneNumberText also fires this watcher when it
            // replaces the text, passing the same string back.
            inputEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.setPhoneNumber(inputEditText.text.toString())
                }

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
        }

        //性別
        getAlipayGenderId()?.let { genderId ->
            val count = genderId.toInternalCode()
            // An Alipay gender id is converted with toInternalCode and stored as the spinner
            // position before the spinner is set up. countFlow then selects that position once
            // collection starts.
            viewModel.setCount(count)
        }
        // The callback receives the selected spinner position, which goes straight to
        // viewModel.setCount in onGenderSelected.
        getParentInputFragment()?.let { parentInputFragment ->
            parentInputFragment.setupSpinner(
                binding!!.spinner,
                resources.getStringArray(R.array.foreign_gender_label)
            ) { position ->
                onGenderSelected(position)
            }
        }

        getParentInputFragment()?.setupFocusListener(binding!!.secondFrameLayout)

        binding!!.button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onSubmitClick(v)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        binding = FragmentCustomerInfoInputForeignBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the view hierarchy is not held while the fragment instance lives
        // on, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tappable birthday note, which opens the parent's page 1 via switchPage, is shown
        // only when no Alipay card number was passed or it is empty.
        if (getAlipayCardNumber().isNullOrEmpty()) {
            binding!!.sixthTextView.visibility = View.VISIBLE
        } else {
            binding!!.sixthTextView.visibility = View.GONE
        }

        setupViews()

        // Each collector runs for viewLifecycleOwner, so collection stops with the view and
        // restarts with a fresh binding when the view is recreated.
        viewModel.lastNameFlow.collectIn(viewLifecycleOwner) { lastName ->
            setLastNameText(lastName)
        }

        viewModel.firstNameFlow.collectIn(viewLifecycleOwner) { firstName ->
            setFirstNameText(firstName)
        }

        viewModel.errorsFlow.collectIn(viewLifecycleOwner) { errors ->
            showNameErrors(errors)
        }

        viewModel.birthDateFlow.collectIn(viewLifecycleOwner) { date ->
            showBirthdayDate(date)
        }

        viewModel.countFlow.collectIn(viewLifecycleOwner) { count ->
            setGenderSelection(count)
        }

        viewModel.phoneNumberFlow.collectIn(viewLifecycleOwner) { phoneNumber ->
            setPhoneNumberText(phoneNumber)
        }

        viewModel.isConfirmButtonEnabled.collectIn(viewLifecycleOwner) { isConfirmButtonEnabled ->
            setConfirmEnabled(isConfirmButtonEnabled)
        }

        //イベント
        viewModel.confirmEvents.collectIn(viewLifecycleOwner) { event ->
            onConfirmEvent(event)
        }
    }

    /**
     * The edit text's content is sent with the focus state on both gaining and losing focus, while
     * analytics is tracked only on focus loss (see trackInputFocus).
     */
    private fun onFirstNameFocusChanged(editText: TextInputEditText, v: View, hasFocus: Boolean) {
        viewModel.setFirstName(editText.text.toString(), hasFocus)
        trackInputFocus(
            hasFocus,
            GoogleAnalyticsUtils.TrackActions.INPUT_FIRSTNAME,
            form = InputFormForeignPersonalInfoInputFirstName
        )
    }

    private fun onLastNameFocusChanged(editText: TextInputEditText, v: View, hasFocus: Boolean) {
        viewModel.setLastName(editText.text.toString(), hasFocus)
        trackInputFocus(
            hasFocus,
            GoogleAnalyticsUtils.TrackActions.INPUT_FAMILYNAME,
            form = InputFormForeignPersonalInfoInputFamilyName
        )
    }

    /**
     * Only analytics here; the phone value already reaches the view model through the TextWatcher.
     */
    private fun onPhoneFocusChanged(v: View, hasFocus: Boolean) {
        trackInputFocus(
            hasFocus,
            GoogleAnalyticsUtils.TrackActions.INPUT_PHONENUMBER,
            form = InputFormForeignPersonalInfoInputPhoneNumber
        )
    }

    private fun onDateFieldClick(v: View?) {
        Exclusive.getInstance().execute { showBirthdayPickerWithGender() }
    }

    private fun onBirthdayClick(v: View?) {
        Exclusive.getInstance().execute { showBirthdayPicker() }
    }

    /**
     * Passes the stored date with a 1-based month and the spinner's current position to the
     * parent's page 1. With no date, all three parts are -1.
     */
    private fun showBirthdayPickerWithGender() {
        val date = viewModel.birthDateFlow.value
        val (year, month, day) = if (date != null) {
            Triple(date.year, date.month.value, date.dayOfMonth)
        } else {
            Triple(-1, -1, -1)
        }

        getParentInputFragment()?.switchPage(
            1, year, month, day,
            binding!!.spinner.selectedItemPosition
        )
    }

    private fun showBirthdayPicker() {
        val date = viewModel.birthDateFlow.value
        val (year, month, day) = if (date != null) {
            Triple(date.year, date.month.value, date.dayOfMonth)
        } else {
            Triple(-1, -1, -1)
        }

        // The picker takes a 0-based month, so 1990-03-15 is passed as (1990, 2, 15) and
        // onBirthdaySelected adds the 1 back. With no stored date, year and day are -1 and the
        // month becomes -2.
        getParentInputFragment()?.showBirthdayPicker(
            year,
            month - 1,
            day,
            binding!!.checkedTextView
        ) { year, month, day -> onBirthdaySelected(year, month, day) }
    }

    private fun onBirthdaySelected(year: Int, month: Int, day: Int) {
        getParentInputFragment()?.trackAction(
            action = GoogleAnalyticsUtils.TrackActions.INPUT_BIRTHDATE,
            form = InputFormForeignPersonalInfoInputBirthDate
        )
        // Converts the picker's 0-based month back; (1990, 2, 15) is stored as 1990-03-15.
        viewModel.setBirthDate(year, month + 1, day)
    }

    fun setBirthDate(year: Int, month: Int, day: Int) {
        // Public entry used with an already 1-based month, unlike onBirthdaySelected. Any negative
        // part, such as the -1 values from showBirthdayPickerWithGender, leaves the stored date
        // untouched.
        if (year >= 0 && month >= 0 && day >= 0) {
            viewModel.setBirthDate(year, month, day)
        }
    }

    private fun onGenderSelected(position: Int) {
        // Position 0 triggers only the form-tagged event below; any higher position also sends a
        // plain INPUT_GENDER event first.
        if (position > 0) {
            getParentInputFragment()?.trackAction(
                action = GoogleAnalyticsUtils.TrackActions.INPUT_GENDER
            )
        }
        viewModel.setCount(position)
        getParentInputFragment()?.trackAction(
            action = GoogleAnalyticsUtils.TrackActions.INPUT_GENDER,
            form = InputFormForeignPersonalInfoInputGender
        )
    }

    fun setGender(position: Int) {
        // Negative positions are ignored, so an unset gender never overwrites the current count.
        if (position >= 0) {
            viewModel.setCount(position)
        }
    }

    private fun onSubmitClick(v: View?) {
        viewModel.submit()
    }

    //入力時の解析
    private fun trackInputFocus(
        hasFocus: Boolean,
        action: GoogleAnalyticsUtils.TrackActions,
        label: String? = null,
        form: FirebaseInputForm?
    ) {
        // Focus gain is ignored; only losing focus counts as a finished input and is tracked.
        if (hasFocus) return
        getParentInputFragment()?.trackAction(action = action, label = label, form = form)
    }

    private fun setLastNameText(lastName: String) {

        // Replaces the content of the existing Editable instead of assigning new text, so the same
        // Editable and its watchers stay in place. If the edit text has no Editable, nothing is
        // written.
        binding!!.secondTextField.inputEditText?.let { inputEditText ->
            inputEditText.text?.let { it.replace(0, it.length, lastName) }
        }
    }

    private fun setFirstNameText(firstName: String) {

        binding!!.firstTextField.inputEditText?.let { inputEditText ->
            inputEditText.text?.let { it.replace(0, it.length, firstName) }
        }
    }

    private fun showNameErrors(errors: List<NameError>) {
        this.showNameErrors(requireContext(), errors, binding!!.secondTextField, binding!!.firstTextField)
    }

    private fun showBirthdayDate(date: LocalDate?) {
        if (date != null) {
            // A null date leaves whatever text the view already shows.
            binding!!.checkedTextView.text =
                formatDate(date, getString(R.string.yearMonthDayWithoutDayDash))
        }
    }

    private fun setGenderSelection(count: Int) {
        binding!!.spinner.setSelection(count)
    }

    private fun setPhoneNumberText(phoneNumber: String) {
        binding!!.thirdTextField.inputEditText?.let { inputEditText ->
            inputEditText.text?.let { it.replace(0, it.length, phoneNumber) }
        }
    }

    private fun setConfirmEnabled(enable: Boolean) {
        binding!!.button.isEnabled = enable
    }

    private fun onConfirmEvent(event: Event<CustomerInfoRequest>) {
        Exclusive.getInstance().execute { navigateToConfirm(event) }
    }

    private fun navigateToConfirm(event: Event<CustomerInfoRequest>) {
        when (event) {
            is Event.Some<CustomerInfoRequest> -> {
                getParentInputFragment()?.trackAction(
                    action = GoogleAnalyticsUtils.TrackActions.BUTTON_CONFIRM,
                    content = InputFormForeignPersonalInfoInputConfirmButton
                )

                // Order sets precedence. Any non-null Alipay card number, even an empty one, wins
                // over the card-registration flag, and the plain foreign type is used only when
                // both are absent or false.
                val confirmType = when {
                    getAlipayCardNumber() != null -> {
                        CustomerInfoInputConfirmViewModel.ConfirmType.USER_REGISTRATION_WITH_ALIPAY_CARD
                    }
                    isCardRegistration() -> {
                        CustomerInfoInputConfirmViewModel.ConfirmType.USER_REGISTRATION_FOREIGN_WITH_CARD
                    }
                    else -> {
                        CustomerInfoInputConfirmViewModel.ConfirmType.USER_REGISTRATION_FOREIGN
                    }
                }
                // The Alipay values are passed as they are, possibly null, whichever confirm type
                // was chosen.
                val args = CustomerInfoInputConfirmFragment.createArgumentsWithCardInfo(
                    confirmType,
                    event.data as CustomerInfoRequest,
                    getAlipayCardNumber(),
                    getAlipayBirthYear(),
                    getAlipayPassCode()
                )
                // Navigates by destination id with the built Bundle; the fragment must be inside a
                // NavHost or findNavController throws.
                findNavController().navigate(R.id.customerInfoInputConfirmFragment, args)
            }
            else -> {
            }
        }
    }

    private fun appendRequiredMark(textView: TextView) {
        val text = textView.text.toString()
        // The span runs from text.length to text.length + 2 and so covers the added space and
        // asterisk. For "Phone" (5 chars) the text becomes "Phone *" with indices 5 to 7 colored.
        SpannableString("$text *").also {
            it.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorBluePrimary
                    )
                ),
                text.length,
                text.length + 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }.let {
            textView.text = it
        }
    }

    private fun getAlipayBirthYear(): String? {
        return alipayBirthYearArg
    }

    private fun getAlipayGenderId(): Int? {
        return alipayGenderIdArg
    }

    private fun getAlipayPassCode(): String? {
        return alipayPassCodeArg
    }

    private fun getParentInputFragment(): CustomerInfoInputFragment? {
        // Safe cast: when hosted by any other parent, or none, this returns null and every picker,
        // spinner, focus and analytics call through it is skipped.
        return parentFragment as? CustomerInfoInputFragment
    }

    private fun isCardRegistration(): Boolean {
        return withCardRegistration
    }

    private fun getAlipayCardNumber(): String? {
        return alipayCardNumberArg
    }

    private fun requireBinding(): FragmentCustomerInfoInputForeignBinding {
        return binding!!
    }

    fun showApiErrors(error: ApiError.AppApiError) {
        // Null error lists and null entries are skipped. Field index 1 sets the message on
        // firstTextField, index 2 on secondTextField, and any other index is ignored. Later
        // entries for the same field overwrite earlier ones.
        error.errors?.filterNotNull()?.forEach { e ->
            when (ErrorUtils.getErrorFieldIndex(e)) {
                1 -> {
                    requireBinding().firstTextField.error = e.forUserMessage
                }
                2 -> {
                    requireBinding().secondTextField.error = e.forUserMessage
                }
            }
        }
    }
}
