/*
 * Lets a customer edit their stored personal details and send the changes through a view model.
 * After view injection, initViews fills the form from the customerInfo extra, then text watchers
 * and the gender spinner call updateConfirmButton so the confirm button is enabled only while the
 * required fields hold values. On confirm, submitChanges builds a CustomerInfoPost, runs
 * validateInputs and calls the view model's update, and the activity closes when the view model's
 * customer event emits. A bad-request error from the server goes to handleErrorData, which shows
 * each error on the matching field.
 */
package com.ixderix.passport.activities

import androidx.lifecycle.Observer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import cn.quarovik.javelin.data.models.ErrorData
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.LayoutUtils
import com.ixderix.passport.utils.Once

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.ErrorUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.InputRuleUtils.toExternalCode
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.StringUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.RegisterInfoViewModel
import com.ixderix.passport.views.CommonTextField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

@EActivity
open class RegisterInfoChangeActivity : SBaseAppCompatActivity() {

    /**
     * Source of the prefilled values; birthday and customerId are copied from it unchanged on
     * submit because this screen has no inputs for them.
     */
    @Extra("customerInfo")
    lateinit var customerInfo: CustomerModel

    @ViewById(R.id.layoutBackground)
    lateinit var layoutBackground: LinearLayout

    @ViewById(R.id.scrollView)
    lateinit var scrollView: ScrollView

    @ViewById(R.id.ctfFirstName)
    lateinit var ctfFirstName: CommonTextField

    @ViewById(R.id.ctfFirstNameKana)
    lateinit var ctfFirstNameKana: CommonTextField

    @ViewById(R.id.ctfLastName)
    lateinit var ctfLastName: CommonTextField

    @ViewById(R.id.ctfLastNameKana)
    lateinit var ctfLastNameKana: CommonTextField

    @ViewById(R.id.ctfPostalCode)
    lateinit var ctfPostalCode: CommonTextField

    @ViewById(R.id.ctfAddress)
    lateinit var ctfAddress: CommonTextField

    @ViewById(R.id.textBirthday)
    lateinit var textBirthday: TextView

    @ViewById(R.id.spinnerGender)
    lateinit var spinnerGender: Spinner

    @ViewById(R.id.frameGender)
    lateinit var frameGender: FrameLayout

    @ViewById(R.id.phone)
    lateinit var phone: EditText

    @ViewById(R.id.mobilePhone)
    lateinit var mobilePhone: EditText

    @ViewById(R.id.btnConfirm)
    lateinit var btnConfirm: Button

    @ViewById(R.id.textNameError)
    lateinit var textNameError: TextView

    @ViewById(R.id.textNameKanaError)
    lateinit var textNameKanaError: TextView

    @ViewById(R.id.textPhoneError)
    lateinit var textPhoneError: TextView

    @ViewById(R.id.textMobilePhoneError)
    lateinit var textMobilePhoneError: TextView

    @ViewById(R.id.textGenderError)
    lateinit var textGenderError: TextView


    /**
     * Assigned in initViews, which runs before the confirm button has a click listener, so
     * submitChanges always sees it set.
     */
    lateinit var viewModel: RegisterInfoViewModel

    /**
     * Only afterTextChanged does work: each edit re-evaluates whether the confirm button may be
     * enabled.
     */
    private fun watchTextChanges(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Stacks messages in one label: with "A" already shown, adding "B" gives "A\nB"; blank text is
     * replaced rather than getting a leading newline.
     */
    private fun appendMessage(textView: TextView, message: String) {
        val builder = textView.text.toString()
        if (builder.isBlank()) {
            textView.text = message
        } else {
            textView.text = builder.plus("\n").plus(message)
        }
    }

    /**
     * Starts with clearErrors so labels from an earlier response do not keep growing through
     * appendMessage.
     */
    private fun handleErrorData(errorData: ErrorData?) {
        clearErrors()

        val custom = ErrorUtils.toSErrorData(errorData).errors
        custom?.let {
            for (errorItem in it) {
                // First and last name errors share textNameError, and the two kana errors share
                // textNameKanaError, so both messages of a pair can appear stacked. Indices other
                // than 1, 2, 3, 4, 5 and 7 reach the empty else branch and are not shown.
                when (ErrorUtils.getErrorFieldIndex(errorItem)) {
                    /**
                     * first name
                     */
                    1 -> {
                        ctfFirstName.run {
                            requestFocus()
                            error = errorItem.message

                            appendMessage(textNameError, errorItem.message.orEmpty())
                            textNameError.visibility = View.VISIBLE
                        }


                    }
                    /**
                     * last name
                     */
                    2 -> {
                        ctfLastName.run {
                            requestFocus()
                            error = errorItem.message

                            appendMessage(textNameError, errorItem.message.orEmpty())
                            textNameError.visibility = View.VISIBLE
                        }
                    }
                    /**
                     * first name kana
                     */
                    3 -> {
                        ctfFirstNameKana.run {
                            requestFocus()
                            error = errorItem.message

                            appendMessage(textNameKanaError, errorItem.message.orEmpty())
                            textNameKanaError.visibility = View.VISIBLE
                        }
                    }
                    /**
                     * last name kana
                     */
                    4 -> {
                        ctfLastNameKana.run {
                            requestFocus()
                            error = errorItem.message

                            appendMessage(textNameKanaError, errorItem.message.orEmpty())
                            textNameKanaError.visibility = View.VISIBLE
                        }
                    }
                    /**
                     * postal code
                     */
                    5 -> {
                        // Postal code and address errors show only on the field itself, with no
                        // separate label.
                        ctfPostalCode.run {
                            error = errorItem.message
                            requestFocus()
                        }

                    }
                    /**
                     * address
                     */
                    7 -> {
                        ctfAddress.run {
                            error = errorItem.message
                            requestFocus()
                        }
                    }
                    else -> {

                    }
                }
            }
        }

    }


    /**
     * Routes the error payload of a bad-request event into the form and returns true in every
     * case.
     */
    override fun handleBadRequest(event: AppRestErrorEvent): Boolean {
        handleErrorData(event.errorData)
        return true
    }

    @AfterViews
    fun initViews() {

        setToolbarTitleRes(R.string.change_user_info_nav_title)

        viewModel = ViewModelUtils.getViewModel(this, RegisterInfoViewModel::class.java)

        btnConfirm.setOnClickListener {
            submitChanges()
        }

        // The watchers are attached only after fillFormFields sets the prefilled text, so that
        // text triggers no update. The explicit updateConfirmButton call sets the button's initial
        // state from the loaded data.
        fillFormFields()
        updateConfirmButton()

        val observer = ScreenTrackObserver(this,GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_EDIT)
        lifecycle.addObserver(observer)
    }

    /**
     * Clears only the six text fields and the two name labels. The phone and gender labels are
     * reset by validateInputs instead.
     */
    private fun clearErrors() {
        ViewUtils.clearErrors(ctfFirstName, ctfLastName, ctfFirstNameKana, ctfLastNameKana, ctfPostalCode, ctfAddress)

        textNameError.run {
            text = ""
            visibility = View.GONE
        }

        textNameKanaError.run {
            text = ""
            visibility = View.GONE
        }
    }

    fun fillFormFields() {
        // A missing birthday shows the unregistered string; otherwise the stored value is
        // reformatted with the date_format_ymd pattern.
        val birthdayString = when (customerInfo.birthday) {
            null -> {
                resources.getString(R.string.unregistered)
            }
            else -> {
                DateUtils.reformatDate(
                    customerInfo.birthday,
                    resources.getString(R.string.date_format_ymd)
                )
            }
        }
        textBirthday.text = birthdayString

        ctfFirstName.inputEditText?.setText(customerInfo.firstName)
        ctfFirstNameKana.inputEditText?.setText(customerInfo.firstNameKana)
        ctfLastName.inputEditText?.setText(customerInfo.lastName)
        ctfLastNameKana.inputEditText?.setText(customerInfo.lastNameKana)
        // Hyphens are removed before display, so "123-4567" appears as "1234567". The field is
        // switched to numeric input, which cannot type a hyphen.
        ctfPostalCode.inputEditText?.setText(customerInfo.zip?.let { it.replace("-", "") })
        ctfPostalCode.inputEditText?.inputType = InputType.TYPE_CLASS_NUMBER
        ctfAddress.inputEditText?.setText(customerInfo.address)

        // These casts throw if a CommonTextField has no inputEditText. The address field gets no
        // watcher because updateConfirmButton does not check it.
        watchTextChanges(ctfFirstName.inputEditText as EditText)
        watchTextChanges(ctfFirstNameKana.inputEditText as EditText)
        watchTextChanges(ctfLastName.inputEditText as EditText)
        watchTextChanges(ctfLastNameKana.inputEditText as EditText)
        watchTextChanges(ctfPostalCode.inputEditText as EditText)
        watchTextChanges(mobilePhone)
        watchTextChanges(phone)
        val items = resources.getStringArray(R.array.gender_array)

        val adapter = ArrayAdapter<String>(this, R.layout.item_spinner_main, items)
        adapter.setDropDownViewResource(R.layout.item_spinner)

        spinnerGender.adapter = adapter
        // Position 0 of gender_array acts as the unselected placeholder. genderId 1 selects row 1,
        // genderId 3 selects row 2, and any other value, including null, selects the placeholder.
        spinnerGender.setSelection(when (customerInfo.genderId) {
            1 -> 1
            3 -> 2
            else -> 0
        })

        spinnerGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // When the placeholder is chosen, its text is drawn in the hint color so it reads
                // as unselected.
                if (position == 0) {
                    (selectedItemView as TextView).setTextColor(resources.getColor(R.color.colorHintColor))
                }
                updateConfirmButton()
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
                TODO("not implemented")
            }

        }

        mobilePhone.setText(customerInfo.mobilePhoneNumber.orEmpty());
        phone.setText(customerInfo.phoneNumber.orEmpty());

        // Moving focus to the gender frame hides the soft keyboard left open by a text field.
        frameGender.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                LayoutUtils.hideSoftKeyboard(this)
            }
        }
        // Gives focus to the background so that no text field holds focus when the screen opens.
        layoutBackground.requestFocus()
        layoutBackground.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // A touch-down on the background takes focus away from any input. Touch-up calls
                // performClick so accessibility click handling still runs. Returning true consumes
                // every event.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.requestFocus()
                    }
                    MotionEvent.ACTION_UP -> {
                        view.performClick()
                    }
                }
                return true
            }

        })
    }

    // 0: no number entered, 1: phone only, 2: mobile phone only, 3: both
    private fun getPhoneInputState(): Int {
        return InputRuleUtils.phoneEntryMode(phone.text.toString(), mobilePhone.text.toString())
    }

    /**
     * Each failing check requests focus, and the checks run in order: first name, first kana, last
     * name, last kana, postal code, gender, phone. The last failure keeps focus, so if first name
     * and phone both fail, the phone field ends up focused.
     */
    private fun validateInputs(): Boolean {
        var hasError = false

        ViewUtils.clearErrors(ctfFirstName, ctfFirstNameKana, ctfLastName, ctfLastNameKana, ctfPostalCode, ctfAddress)
        textPhoneError.visibility = View.GONE
        textGenderError.visibility = View.GONE
        textMobilePhoneError.visibility = View.GONE
        textNameError.visibility = View.GONE
        textNameKanaError.visibility = View.GONE
        if (!InputRuleUtils.isValidName(ctfFirstName.text.toString())) {
            hasError = true
            ctfFirstName.error = "not empty"
            ctfFirstName.requestFocus()
        }

        if (!InputRuleUtils.isValidNameReading(ctfFirstNameKana.text.toString())) {
            hasError = true
            ctfFirstNameKana.error = "not empty"
            ctfFirstNameKana.requestFocus()
        }

        if (!InputRuleUtils.isValidName(ctfLastName.text.toString())) {
            hasError = true
            ctfLastName.error = "not empty"
            ctfLastName.requestFocus()
        }

        if (!InputRuleUtils.isValidNameReading(ctfLastNameKana.text.toString())) {
            hasError = true
            ctfLastNameKana.error = "not empty"
            ctfLastNameKana.requestFocus()
        }

        // A non-empty result from validatePostalCode counts as a failure.
        if (InputRuleUtils.validatePostalCode(ctfPostalCode.text.toString()).isNotEmpty()) {
            hasError = true
            ctfPostalCode.error = "not empty"
            ctfPostalCode.requestFocus()
        }

        val gender = resources.getStringArray(R.array.gender_array)

        // Compares the selected text with the placeholder entry, gender_array[0], rather than
        // checking the position.
        if (spinnerGender.selectedItem == gender[0]) {
            hasError = true
            textGenderError.run {
                text = "please select gender"
                visibility = View.VISIBLE
            }
            spinnerGender.requestFocus()
        }

        // Only the case with no number at all is an error. A single phone number or a single
        // mobile number passes.
        if (getPhoneInputState() == 0) {
            hasError = true
            textPhoneError.run {
                text = "not empty"
                visibility = View.VISIBLE
            }
            phone.requestFocus()
        }

        return !hasError
    }

    /**
     * All conditions must hold for the button to be enabled. The name fields are checked only for
     * emptiness here, so a value can enable the button and still fail isValidName or
     * isValidNameReading in validateInputs.
     */
    private fun updateConfirmButton() {
        var shouldEnableButton = true

        if (ctfFirstName.getText().isEmpty()) {
            shouldEnableButton = false
        }
        if (ctfFirstNameKana.getText().isEmpty()) {
            shouldEnableButton = false
        }
        if (ctfLastName.getText().isEmpty()) {
            shouldEnableButton = false
        }
        if (ctfLastNameKana.getText().isEmpty()) {
            shouldEnableButton = false
        }

        if (InputRuleUtils.validatePostalCode(ctfPostalCode.getText().toString()).isNotEmpty()) {
            shouldEnableButton = false
        }

        if (getPhoneInputState() == 0) {
            shouldEnableButton = false
        }

        if(spinnerGender.selectedItemPosition==0){
            shouldEnableButton = false
        }

        btnConfirm.setEnabled(shouldEnableButton)
    }

    /**
     * The post is built from the current inputs before validation runs, and it is sent only if
     * validateInputs returns true.
     */
    private fun submitChanges() {
        val customer = CustomerInfoPost()

        customer.birthday = customerInfo.birthday
        customer.customerId = customerInfo.customerId
        customer.firstName = ctfFirstName.getText()
        customer.lastName = ctfLastName.getText()
        customer.firstNameKana = ctfFirstNameKana.getText()
        customer.lastNameKana = ctfLastNameKana.getText()
        // The spinner position is converted with toExternalCode rather than reusing the stored
        // genderId.
        customer.genderId = spinnerGender.selectedItemPosition.toExternalCode()
        customer.zip = ctfPostalCode.getText()
        customer.address = ctfAddress.getText()
        // Both numbers start empty and only the entered ones are filled, so with mode 2 the post
        // carries the mobile number and an empty phoneNumber.
        customer.mobilePhoneNumber = ""
        customer.phoneNumber = ""
        when (getPhoneInputState()) {
            1 -> {
                customer.phoneNumber = phone.text.toString()
            }

            2 -> {
                customer.mobilePhoneNumber = mobilePhone.text.toString()
            }

            3 -> {
                customer.mobilePhoneNumber = mobilePhone.text.toString()
                customer.phoneNumber = phone.text.toString()
            }
            else -> {}
        }

        if (validateInputs()) {
            viewModel.update(customer)
        }

        // Closes the screen once the view model's customer event emits for this activity's
        // lifecycle.
        viewModel.getCustomerEvent().observe(this, Observer {
            finish()
        })


    }

    override fun onResume() {
        // The scroll to the top is posted to the view's queue so it runs after layout. Once, keyed
        // by the activity's class name, controls how often the runnable executes.
        Once.forHost(this)
            .executeOnce(this.javaClass.name, Runnable {
                scrollView.post { scrollView.scrollTo(0, 0) }
            })
        super.onResume()
    }
}
