/*
 * Collects a Japanese customer's registration details (name, name reading, birth date, gender,
 * phone numbers, postal code, address and two opt-ins) and keeps them in sync with
 * CustomerInfoInputViewModel. bindViews wires listeners that push field text to the view model
 * when a field gains or loses focus, and the postal code on every edit; onViewCreated then
 * collects the view model's flows, which write values, error messages and button states back into
 * the views. Analytics, the date picker, spinner setup and page switching all go through the
 * parent CustomerInfoInputFragment and are skipped when there is none. Submitting asks the view
 * model to validate, and its confirm event navigates to the confirmation screen.
 */
package com.ixderix.passport.screen.userregistration.input

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.ixderix.passport.R
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentCustomerInfoInputJapanBinding
import com.ixderix.passport.extensions.collectIn
import com.ixderix.passport.extensions.setBoldLinkText
import com.ixderix.passport.extensions.toHtml
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.Event
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.models.response.AddressModel
import com.ixderix.passport.screen.userregistration.UserRegistrationViewModel
import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmFragment
import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmViewModel
import com.ixderix.passport.utils.AddressError
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.ErrorUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseInputForm
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.InputErrorHandler
import com.ixderix.passport.utils.InputFormPersonalInfoInputBirthDate
import com.ixderix.passport.utils.NameError
import com.ixderix.passport.utils.NameReadingError
import com.ixderix.passport.utils.PhoneNumberError
import com.ixderix.passport.utils.PostalCodeError
import com.ixderix.passport.utils.InputFormPersonalInfoInputButtonInputAddress
import com.ixderix.passport.utils.InputFormPersonalInfoInputCity
import com.ixderix.passport.utils.InputFormPersonalInfoInputGender
import com.ixderix.passport.utils.InputFormPersonalInfoInputHomePhoneNumber
import com.ixderix.passport.utils.InputFormPersonalInfoInputHouseNumber
import com.ixderix.passport.utils.InputFormPersonalInfoInputKanjiFamilyName
import com.ixderix.passport.utils.InputFormPersonalInfoInputKanjiFirstName
import com.ixderix.passport.utils.InputFormPersonalInfoInputKatakanaFamilyName
import com.ixderix.passport.utils.InputFormPersonalInfoInputKatakanaFirstName
import com.ixderix.passport.utils.InputFormPersonalInfoInputMobilePhoneNumber
import com.ixderix.passport.utils.InputFormPersonalInfoInputPrefecture
import com.ixderix.passport.utils.InputFormPersonalInfoInputTown
import com.ixderix.passport.utils.InputFormPersonalInfoInputZipCode
import com.ixderix.passport.utils.SelectPersonalInfoInputConfirmButton
import com.ixderix.passport.utils.formatDate
import com.ixderix.passport.utils.showAddressErrors
import com.ixderix.passport.utils.showNameErrorSummary
import com.ixderix.passport.utils.showNameReadingErrorSummary
import com.ixderix.passport.utils.showPhoneNumberErrors
import com.ixderix.passport.utils.showPostalCodeErrors
import com.google.android.material.textfield.TextInputEditText

import java.time.LocalDate

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Besides the lifecycle overrides, the only non-private members are setBirthDate, setGender and
 * handleApiError; every other method is private wiring between views, the view model and the
 * parent fragment.
 */
class CustomerInfoInputJapanFragment : BaseHandleFragment(), InputErrorHandler {

    companion object {
        /**
         * The bundle must hold a Boolean under "arg_with_card_registration_key":
         * withCardRegistration reads it lazily with arguments!! and an unchecked cast, so a
         * missing bundle or key throws on first read, which happens in navigateToConfirm.
         */
        fun newInstance(args: Bundle?) = CustomerInfoInputJapanFragment().apply {
            arguments = args
        }
    }
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws with !!
     * outside that window, so any callback that fires after the view is destroyed must not touch
     * binding.
     */
    private var _binding: FragmentCustomerInfoInputJapanBinding? = null
    private val binding: FragmentCustomerInfoInputJapanBinding get() = _binding!!

    //Arguments
    private val withCardRegistration: Boolean by lazy { arguments!!.get("arg_with_card_registration_key") as Boolean }

    /**
     * The view model is scoped to this fragment, while activityViewModel is shared with the
     * hosting activity through Koin's activityViewModel.
     */
    override val viewModel: CustomerInfoInputViewModel by viewModel()
    override val activityViewModel: UserRegistrationViewModel by activityViewModel()
    /**
     * Supplies the mail address shown next to the second opt-in checkbox in bindViews.
     */
    private val appPref: AppPref by inject()

    private fun onCustomerInfoClick(view: View) {
        Exclusive.getInstance().execute { notifyParentWithBirthDateAndGender() }
    }

    /**
     * Hands the current birth date and gender to the parent while it switches to page 2. An unset
     * date becomes -1 for year, month and day, which setBirthDate ignores. The month is 1-based
     * here: 15 April 1990 is sent as (1990, 4, 15).
     */
    private fun notifyParentWithBirthDateAndGender() {
        val date = viewModel.getBirthDate().value
        val (year, month, day) = date?.let { Triple(it.year, it.monthValue, it.dayOfMonth) }
            ?: Triple(-1, -1, -1)
        parentInputFragment?.switchPage(
            2,
            year,
            month,
            day,
            binding.spinnerGender.selectedItemPosition
        )
    }

    /**
     * This and the other focus handlers send the text on both focus gain and focus loss together
     * with the flag, so the view model can decide when to validate; trackInputField reports only
     * on loss.
     */
    private fun onKanjiFamilyNameFocusChanged(editText: TextInputEditText, v: View, hasFocus: Boolean) {
        viewModel.updateLastName(editText.text.toString(), hasFocus)
        trackInputField(hasFocus, TrackActions.INPUT_KANJI_FAMILYNAME, null, InputFormPersonalInfoInputKanjiFamilyName)
    }

    /**
     * Position 0 skips the plain INPUT_PREFECTURE event, but the view model update and the
     * form-tagged event run for every position, 0 included. The position indexes prefecturesArray
     * directly, so it must be below the array's size.
     */
    private fun onPrefectureSelected(prefecturesArray: Array<String>, position: Int) {
        if (position > 0) {
            parentInputFragment?.trackAction(TrackActions.INPUT_PREFECTURE)
        }
        // Both the index and the prefecture's display text are stored, so the view model can later
        // restore the selection through getPrefectureIndexFlow.
        viewModel.updatePrefecture(position, prefecturesArray[position])
        parentInputFragment?.trackAction(TrackActions.INPUT_PREFECTURE, form = InputFormPersonalInfoInputPrefecture)
    }

    private fun onCityFocusChanged(editText: TextInputEditText, v: View, hasFocus: Boolean) {
        viewModel.updateCity(editText.text.toString(), hasFocus)
        trackInputField(hasFocus, TrackActions.INPUT_CITY, formName = InputFormPersonalInfoInputCity)
    }

    private fun onTownFocusChanged(editText: TextInputEditText, v: View, hasFocus: Boolean) {
        viewModel.updateTown(editText.text.toString(), hasFocus)
        trackInputField(hasFocus, TrackActions.INPUT_TOWN, formName = InputFormPersonalInfoInputTown)
    }

    private fun onHouseNumberFocusChanged(editText: TextInputEditText, v: View, hasFocus: Boolean) {
        viewModel.updateAddress(editText.text.toString(), hasFocus)
        trackInputField(hasFocus, TrackActions.INPUT_HOUSENUMBER, formName = InputFormPersonalInfoInputHouseNumber)
    }

    /**
     * Mirrors onPrefectureSelected: the plain event only for positions above 0, while the spinner
     * position is always passed to updateCount, which also receives the gender from setGender.
     */
    private fun onGenderSelected(position: Int) {
        if (position > 0) {
            parentInputFragment?.trackAction(TrackActions.INPUT_GENDER)
        }
        viewModel.updateCount(position)
        parentInputFragment?.trackAction(TrackActions.INPUT_GENDER, form = InputFormPersonalInfoInputGender)
    }

    /**
     * The first opt-in checkbox feeds setIsOptInPhone, and the second one feeds setIsOptInMail in
     * the next handler.
     */
    private fun onOptionOneChanged(btn: CompoundButton, isChecked: Boolean) {
        viewModel.setIsOptInPhone(isChecked)
    }

    private fun onOptionTwoChanged(btn: CompoundButton, isChecked: Boolean) {
        viewModel.setIsOptInMail(isChecked)
    }

    /**
     * Nothing navigates here; submitCustomerInfo leads to navigation only if the view model then
     * emits Event.Some on the confirm event flow, which navigateToConfirm handles.
     */
    private fun onNextClick(view: View) {
        Exclusive.getInstance().execute { submitInput() }
    }

    private fun submitInput() {
        viewModel.submitCustomerInfo()
    }

    private fun onKanjiFirstNameFocusChanged(editText: TextInputEditText, v: View, hasFocus: Boolean) {
        viewModel.updateFirstName(editText.text.toString(), hasFocus)
        trackInputField(hasFocus, TrackActions.INPUT_KANJI_FIRSTNAME, formName = InputFormPersonalInfoInputKanjiFirstName)
    }

    private fun onKatakanaFamilyNameFocusChanged(editText: TextInputEditText, v: View, hasFocus: Boolean) {
        viewModel.updateLastNameReading(editText.text.toString(), hasFocus)
        trackInputField(hasFocus, TrackActions.INPUT_KATAKANA_FAMILYNAME, formName = InputFormPersonalInfoInputKatakanaFamilyName)
    }

    private fun onKatakanaFirstNameFocusChanged(editText: TextInputEditText, v: View, hasFocus: Boolean) {
        viewModel.updateFirstNameReading(editText.text.toString(), hasFocus)
        trackInputField(hasFocus, TrackActions.INPUT_KATAKANA_FIRSTNAME, formName = InputFormPersonalInfoInputKatakanaFirstName)
    }

    private fun onBirthDateClick(view: View) {
        Exclusive.getInstance().execute { showBirthDatePicker() }
    }

    /**
     * The view model stores a 1-based month while the picker takes a 0-based one, so one is
     * subtracted here and onBirthDateSet adds it back. For April: monthValue 4 becomes 3 for the
     * picker, the callback returns 3, and updateBirthDate receives 4.
     */
    private fun showBirthDatePicker() {
        val date = viewModel.getBirthDate().value
        val (year, month, day) = date?.let { Triple(it.year, it.monthValue, it.dayOfMonth) }
            ?: Triple(-1, -1, -1)
        parentInputFragment?.showBirthdayPicker(year, month - 1, day, binding.checkedTextBirthday) { selectedYear, selectedMonth, selectedDay ->
            onBirthDateSet(selectedYear, selectedMonth, selectedDay)
        }
    }

    /**
     * The month arrives 0-based from the picker; setBirthDate, by contrast, passes its month
     * through unchanged.
     */
    private fun onBirthDateSet(year: Int, month: Int, day: Int) {
        parentInputFragment?.trackAction(TrackActions.INPUT_BIRTHDATE, form = InputFormPersonalInfoInputBirthDate)
        viewModel.updateBirthDate(year, month + 1, day)
    }

    private fun onMobilePhoneFocusChanged(editText: TextInputEditText, v: View, hasFocus: Boolean) {
        viewModel.updateMobilePhoneNumber(editText.text.toString(), hasFocus)
        trackInputField(hasFocus, TrackActions.INPUT_PHONENUMBER, "MOBILE", InputFormPersonalInfoInputMobilePhoneNumber)
    }

    private fun onHomePhoneFocusChanged(editText: TextInputEditText, v: View, hasFocus: Boolean) {
        viewModel.updateHomePhoneNumber(editText.text.toString(), hasFocus)
        trackInputField(hasFocus, TrackActions.INPUT_PHONENUMBER, "HOME", InputFormPersonalInfoInputHomePhoneNumber)
    }

    /**
     * Unlike the other text fields, this sends no text on focus change, because afterTextChanged
     * already pushed every edit through updatePostalCode; only validation is triggered here.
     */
    private fun onZipCodeFocusChanged(v: View, hasFocus: Boolean) {
        viewModel.validatePostalCode(hasFocus)
        trackInputField(hasFocus, TrackActions.INPUT_ZIPCODE, formName = InputFormPersonalInfoInputZipCode)
    }

    private fun onAddressButtonClick(view: View) {
        Exclusive.getInstance().execute { openAddressInput() }
    }

    /**
     * The search itself is started by the view model; its result reaches the fields through the
     * prefecture, city and town flows, while onAddressLoaded only records analytics.
     */
    private fun openAddressInput() {
        parentInputFragment?.trackAction(
            TrackActions.BUTTON_INPUT_ADDRESS,
            form = InputFormPersonalInfoInputButtonInputAddress
        )
        viewModel.onSearchPostalCodeButtonClicked()
    }

    private fun setLastNameText(text: String) {
        binding.commonTextFieldLastName.inputEditText?.setText(text)
    }

    private fun setFirstNameText(text: String) {
        binding.commonTextFieldFirstName.inputEditText?.setText(text)
    }

    private fun setLastNameReadingText(text: String) {
        binding.commonTextFieldLastNameReading.inputEditText?.setText(text)
    }

    /**
     * Every phone error list is routed here, and both phone fields are passed along so the helper
     * can mark either one.
     */
    private fun showHomePhoneErrors(errors: List<PhoneNumberError>) {
        showPhoneNumberErrors(
            requireContext(),
            errors,
            binding.editHomePhoneNumber,
            binding.editMobilePhoneNumber
        )
    }

    /**
     * Editing the Editable in place still notifies the TextWatcher added in bindViews, so each
     * value collected from getPostalCodeFlow is also sent back to updatePostalCode.
     */
    private fun setZipCodeText(postalCode: String) {
        // Replaces the whole text with the given postal code
        binding.commonTextFieldPostalCode.inputEditText?.text?.let { it.replace(0, it.length, postalCode) }
    }

    private fun displayPostalCodeErrors(errors: List<PostalCodeError>) {
        showPostalCodeErrors(
            requireContext(),
            binding.commonTextFieldPostalCode,
            errors
        )
    }

    /**
     * Despite the name, this toggles the address search button, driven by getIsPostalCodeValid;
     * the confirm button is handled by setNextEnabled.
     */
    private fun setSubmitEnabled(enabled: Boolean) {
        binding.buttonInputAddress.setEnabled(enabled)
    }

    private fun setPrefectureSelection(index: Int) {
        binding.spinnerPrefecture.setSelection(index)
    }

    private fun setCityText(text: String) {
        binding.commonTextFieldCity.inputEditText?.setText(text)
    }

    private fun setTownText(text: String) {
        binding.commonTextFieldTown.inputEditText?.setText(text)
    }

    private fun setAddressText(text: String) {
        binding.commonTextFieldAddress.inputEditText?.setText(text)
    }

    private fun displayAddressErrors(errors: List<AddressError>) {
        showAddressErrors(
            requireContext(),
            errors,
            binding.commonTextFieldCity,
            binding.commonTextFieldTown,
            binding.commonTextFieldAddress
        )
    }

    private fun setNextEnabled(enabled: Boolean) {
        binding.buttonConfirm.setEnabled(enabled)
    }

    /**
     * Only Event.Some is acted on. City and town are tracked as filled only when the search result
     * carries address2 or address3 respectively; the field text itself arrives through the city
     * and town flows.
     */
    private fun onAddressLoaded(it: Event<AddressModel>) {
        if (it is Event.Some) {
            if (it.data.address2 != null) {
                parentInputFragment?.trackAction(
                    TrackActions.INPUT_CITY,
                    form = InputFormPersonalInfoInputCity
                )
            }
            if (it.data.address3 != null) {
                parentInputFragment?.trackAction(
                    TrackActions.INPUT_TOWN,
                    form = InputFormPersonalInfoInputTown
                )
            }
        }
    }

    /**
     * The confirm type depends on the card-registration argument, and the request from the event
     * travels in the navigation arguments built by
     * CustomerInfoInputConfirmFragment.createArguments.
     */
    private fun navigateToConfirm(it: Event<CustomerInfoRequest>) {
        if (it is Event.Some) {
            parentInputFragment?.trackAction(
                action = TrackActions.BUTTON_CONFIRM,
                content = SelectPersonalInfoInputConfirmButton
            )
            val confirmType = if (isWithCardRegistration()) {
                CustomerInfoInputConfirmViewModel.ConfirmType.USER_REGISTRATION_JAPAN_WITH_CARD
            } else {
                CustomerInfoInputConfirmViewModel.ConfirmType.USER_REGISTRATION_JAPAN
            }
            val args = CustomerInfoInputConfirmFragment.createArguments(
                confirmType,
                it.data
            )
            findNavController().navigate(R.id.action_customerInfoInputFragment_to_customerInfoInputConfirmFragment, args)
        }
    }

    private fun setFirstNameReadingText(text: String) {
        binding.commonTextFieldFirstNameReading.inputEditText?.setText(text)
    }

    private fun showNameErrors(errors: List<NameError>) {
        showNameErrorSummary(
            requireContext(),
            binding.textNameError,
            errors,
            binding.commonTextFieldLastName,
            binding.commonTextFieldFirstName
        )
    }

    private fun showNameReadingErrors(errors: List<NameReadingError>) {
        showNameReadingErrorSummary(
            requireContext(),
            binding.textNameReadingError,
            errors,
            binding.commonTextFieldLastNameReading,
            binding.commonTextFieldFirstNameReading
        )
    }

    /**
     * A null date leaves the previous text in place rather than clearing it.
     */
    private fun setBirthDateText(date: LocalDate?) {
        date?.let {
            binding.checkedTextBirthday.text = formatDate(it, getString(R.string.birthday_format))
        }
    }

    /**
     * Joins messages with a newline so that several server errors can share one summary view.
     * Starting with blank text, "A" then "B" gives "A\nB"; any text that was already there is kept
     * in front.
     */
    private fun appendErrorMessage(view: TextView, message: String) {
        val current = view.text.toString()
        if (current.isBlank()) {
            view.text = message
        } else {
            view.text = "$current\n$message"
        }
    }

    private fun setGenderSelection(index: Int) {
        binding.spinnerGender.setSelection(index)
    }

    private fun setMobilePhoneText(text: String) {
        binding.editMobilePhoneNumber.inputEditText?.setText(text)
    }

    private fun setHomePhoneText(text: String) {
        binding.editHomePhoneNumber.inputEditText?.setText(text)
    }

    // Tracks the input only when the field loses focus
    private fun trackInputField(
        hasFocus: Boolean,
        action: TrackActions,
        label: String? = null,
        formName: FirebaseInputForm? = null
    ) {
        if (!hasFocus) {
            // With no parent fragment nothing is tracked.
            parentInputFragment?.trackAction(action, label, formName)
        }
    }

    private fun onZipCodeTextChanged(text: String) {
        viewModel.updatePostalCode(text)
    }

    /**
     * Null whenever this fragment is not hosted inside CustomerInfoInputFragment; all tracking,
     * the birthday picker, spinner setup, focus listeners and page switching are then silently
     * skipped.
     */
    private val parentInputFragment: CustomerInfoInputFragment?
        get() = (parentFragment as? CustomerInfoInputFragment)

    private fun isWithCardRegistration(): Boolean = withCardRegistration

    private fun bindViews() {
        // 顧客情報入力説明
        binding.textDescription.let { textView ->
            val starText = textView.resources.getString(R.string.customer_info_star)
            val descriptionText = textView.resources.getString(R.string.customer_info_input_customer_info_description)
            textView.setBoldLinkText(descriptionText, starText)
            // Tapping the description text hands the birth date and gender to the parent and moves
            // it to page 2.
            textView.setOnClickListener(::onCustomerInfoClick)
        }

        // お名前入力
        binding.commonTextFieldLastName.inputEditText?.apply {
            setOnFocusChangeListener { v, hasFocus ->
                onKanjiFamilyNameFocusChanged(this, v, hasFocus)
            }
        }
        binding.commonTextFieldFirstName.inputEditText?.apply {
            setOnFocusChangeListener { v, hasFocus ->
                onKanjiFirstNameFocusChanged(this, v, hasFocus)
            }
        }

        // お名前入力(フリガナ)
        binding.commonTextFieldLastNameReading.inputEditText?.apply {
            setOnFocusChangeListener { v, hasFocus ->
                onKatakanaFamilyNameFocusChanged(this, v, hasFocus)
            }
        }
        binding.commonTextFieldFirstNameReading.inputEditText?.apply {
            setOnFocusChangeListener { v, hasFocus ->
                onKatakanaFirstNameFocusChanged(this, v, hasFocus)
            }
        }

        // お誕生日入力
        binding.checkedTextBirthday.setOnClickListener(::onBirthDateClick)

        // 携帯電話番号・携帯電話
        binding.editMobilePhoneNumber.inputEditText?.apply {
            setOnFocusChangeListener { v, hasFocus ->
                onMobilePhoneFocusChanged(this, v, hasFocus)
            }
        }

        // 自宅電話番号
        binding.editHomePhoneNumber.inputEditText?.apply {
            setOnFocusChangeListener { v, hasFocus ->
                onHomePhoneFocusChanged(this, v, hasFocus)
            }
        }

        // 郵便番号
        binding.commonTextFieldPostalCode.inputEditText?.apply {
            // Every keystroke reaches the view model here, while validation waits for the focus
            // change below.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    onZipCodeTextChanged(s.toString())
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

            setOnFocusChangeListener { v, hasFocus ->
                onZipCodeFocusChanged(v, hasFocus)
            }
        }

        // 住所検索
        binding.buttonInputAddress.setOnClickListener(::onAddressButtonClick)

        // 都道府県入力
        val prefecturesArray: Array<String> = resources.getStringArray(R.array.prefectures)
        // The spinner callback receives the selected position, and prefecturesArray is captured so
        // onPrefectureSelected can look up the matching name.
        parentInputFragment?.setupSpinner(
            binding.spinnerPrefecture,
            prefecturesArray
        ) { onPrefectureSelected(prefecturesArray, it) }

        // 市区町村
        binding.commonTextFieldCity.inputEditText?.apply {
            setOnFocusChangeListener { v, hasFocus -> onCityFocusChanged(this, v, hasFocus) }
        }

        // 町域
        binding.commonTextFieldTown.inputEditText?.apply {
            setOnFocusChangeListener { v, hasFocus -> onTownFocusChanged(this, v, hasFocus) }
        }

        // 丁目番地
        binding.commonTextFieldAddress.inputEditText?.apply {
            setOnFocusChangeListener { v, hasFocus -> onHouseNumberFocusChanged(this, v, hasFocus) }
        }

        // 性別入力
        parentInputFragment?.setupSpinner(
            binding.spinnerGender,
            resources.getStringArray(R.array.user_registration_gender)
        ) { onGenderSelected(it) }

        // These three frame layouts get whatever focus handling the parent's setupFocusListener
        // applies; without a parent they get none.
        val frameLayouts = listOf(binding.frameLayoutFocusFirst, binding.frameLayoutFocusSecond, binding.frameLayoutFocusThird)
        frameLayouts.forEach { parentInputFragment?.setupFocusListener(it) }

        // オプション1
        binding.checkBoxFirstOption.setOnCheckedChangeListener { btn, isChecked ->
            onOptionOneChanged(btn, isChecked)
        }
        // The stored mail address is converted with toHtml before display, so the string is
        // rendered as HTML rather than as plain text.
        binding.textMailAddress.setText(appPref.unifyIdMailAddress().toHtml(requireContext()))

        // オプション2
        binding.checkBoxSecondOption.setOnCheckedChangeListener { btn, isChecked ->
            onOptionTwoChanged(btn, isChecked)
        }

        // 入力内容の確認
        binding.buttonConfirm.setOnClickListener(::onNextClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        _binding = FragmentCustomerInfoInputJapanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference after super releases the view hierarchy; binding must not be used
        // after this point.
        _binding = null
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before any flow is collected. The setText calls made by
        // collectors do not fire focus listeners, but the postal code setter does fire the
        // TextWatcher.
        bindViews()

        // Each collection is tied to viewLifecycleOwner, so collectors are bound to the view's
        // lifetime rather than the fragment's, matching the lifetime of binding.
        viewModel.getLastNameFlow().collectIn(viewLifecycleOwner, observer = ::setLastNameText)
        viewModel.getFirstNameFlow().collectIn(viewLifecycleOwner, observer = ::setFirstNameText)
        viewModel.getLastNameReadingFlow().collectIn(viewLifecycleOwner, observer = ::setLastNameReadingText)
        viewModel.getFirstNameReadingFlow().collectIn(viewLifecycleOwner, observer = ::setFirstNameReadingText)
        viewModel.getNameErrors().collectIn(viewLifecycleOwner, observer = ::showNameErrors)
        viewModel.getNameReadingErrors().collectIn(viewLifecycleOwner, observer = ::showNameReadingErrors)
        viewModel.getBirthDate().collectIn(viewLifecycleOwner, observer = ::setBirthDateText)
        viewModel.getCountFlow().collectIn(viewLifecycleOwner, observer = ::setGenderSelection)
        viewModel.getMobilePhoneNumberFlow().collectIn(viewLifecycleOwner, observer = ::setMobilePhoneText)
        viewModel.getHomePhoneNumberFlow().collectIn(viewLifecycleOwner, observer = ::setHomePhoneText)
        // A single error flow covers both phone numbers, and showHomePhoneErrors passes both
        // fields to the helper.
        viewModel.getPhoneNumberErrors().collectIn(viewLifecycleOwner, observer = ::showHomePhoneErrors)
        viewModel.getPostalCodeFlow().collectIn(viewLifecycleOwner, observer = ::setZipCodeText)
        viewModel.getPostalCodeErrors().collectIn(viewLifecycleOwner, observer = ::displayPostalCodeErrors)
        viewModel.getIsPostalCodeValid().collectIn(viewLifecycleOwner, observer = ::setSubmitEnabled)
        viewModel.getPrefectureIndexFlow().collectIn(viewLifecycleOwner, observer = ::setPrefectureSelection)
        viewModel.getCityFlow().collectIn(viewLifecycleOwner, observer = ::setCityText)
        viewModel.getTownFlow().collectIn(viewLifecycleOwner, observer = ::setTownText)
        viewModel.getAddressFlow().collectIn(viewLifecycleOwner, observer = ::setAddressText)
        viewModel.getAddressErrorsFlow().collectIn(viewLifecycleOwner, observer = ::displayAddressErrors)
        viewModel.getIsConfirmButtonEnabled().collectIn(viewLifecycleOwner, observer = ::setNextEnabled)
        viewModel.getSearchResultFlow().collectIn(viewLifecycleOwner, observer = ::onAddressLoaded)
        viewModel.getConfirmEventFlow().collectIn(viewLifecycleOwner, observer = ::navigateToConfirm)
    }

    /**
     * A negative part leaves the date unchanged, so the -1 values from
     * notifyParentWithBirthDateAndGender are ignored. The month goes to updateBirthDate unchanged,
     * so a caller must pass it 1-based: (1990, 4, 15) stores 15 April.
     */
    fun setBirthDate(year: Int, month: Int, day: Int) {
        if (year >= 0 && month >= 0 && day >= 0) {
            viewModel.updateBirthDate(year, month, day)
        }
    }

    /**
     * A negative id is ignored; any other value becomes the gender spinner position via
     * updateCount, which restores it through getCountFlow.
     */
    fun setGender(checkedId: Int) {
        if (checkedId >= 0) {
            viewModel.updateCount(checkedId)
        }
    }

    /**
     * Null entries are dropped, and each remaining error is routed by the index from
     * ErrorUtils.getErrorFieldIndex. Indexes 1-4 mark a name field and append to the name or
     * reading summary, 5 marks the postal code, and 7 marks city, town and address together; any
     * other index, 6 included, is ignored. Each branch requests focus, so the last handled error
     * keeps focus.
     */
    fun handleApiError(error: ApiError.AppApiError) {
        error.errors?.filterNotNull()?.forEach { appRestErrorModel ->
            when (ErrorUtils.getErrorFieldIndex(appRestErrorModel)) {
                // Index 1 marks the first-name field and index 2 the last-name field; the readings
                // follow the same order with 3 and 4.
                1 -> {
                    binding.commonTextFieldFirstName.requestFocus()
                    binding.commonTextFieldFirstName.error = appRestErrorModel.forUserMessage
                    appendErrorMessage(
                        view = binding.textNameError,
                        message = appRestErrorModel.forUserMessage.orEmpty()
                    )
                    // The summary is made visible even when the message is empty, since orEmpty
                    // only avoids passing null.
                    binding.textNameError.visibility = View.VISIBLE
                }
                2 -> {
                    binding.commonTextFieldLastName.requestFocus()
                    binding.commonTextFieldLastName.error = appRestErrorModel.forUserMessage
                    appendErrorMessage(
                        view = binding.textNameError,
                        message = appRestErrorModel.forUserMessage.orEmpty()
                    )
                    binding.textNameError.visibility = View.VISIBLE
                }
                3 -> {
                    binding.commonTextFieldFirstNameReading.requestFocus()
                    binding.commonTextFieldFirstNameReading.error = appRestErrorModel.forUserMessage
                    appendErrorMessage(
                        view = binding.textNameReadingError,
                        message = appRestErrorModel.forUserMessage.orEmpty()
                    )
                    binding.textNameReadingError.visibility = View.VISIBLE
                }
                4 -> {
                    binding.commonTextFieldLastNameReading.requestFocus()
                    binding.commonTextFieldLastNameReading.error = appRestErrorModel.forUserMessage
                    appendErrorMessage(
                        view = binding.textNameReadingError,
                        message = appRestErrorModel.forUserMessage.orEmpty()
                    )
                    binding.textNameReadingError.visibility = View.VISIBLE
                }
                5 -> {
                    binding.commonTextFieldPostalCode.requestFocus()
                    binding.commonTextFieldPostalCode.error = appRestErrorModel.forUserMessage
                }
                7 -> {
                    binding.commonTextFieldAddress.requestFocus()
                    binding.commonTextFieldCity.error = appRestErrorModel.forUserMessage
                    binding.commonTextFieldTown.error = appRestErrorModel.forUserMessage
                    // Focus goes to the house-number field, while the same message is shown on all
                    // three address fields.
                    binding.commonTextFieldAddress.error = appRestErrorModel.forUserMessage
                }
            }
        }
    }
}
