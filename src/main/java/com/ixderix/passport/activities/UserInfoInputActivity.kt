/*
 * Collects a new customer's name, kana reading, birthday, gender, postal code and phone numbers,
 * then hands them as a CustomerInfoPost to CustomerInfoConfirmActivity_ and waits for its result.
 * Each text edit, spinner selection and date pick reruns updateConfirmButton, which enables
 * confirming only when the required input is present and a gender other than the first entry is
 * chosen. On click, validateInput checks the fields again and marks errors before the request
 * model is built. When the confirm screen returns field errors, they are mapped back onto the
 * matching inputs. The birthday is kept as three ints, with -1 meaning not picked, and is redrawn
 * on resume.
 */
package com.ixderix.passport.activities

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView

import cn.quarovik.javelin.util.Exclusive
import cn.quarovik.javelin.util.LayoutUtils

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.AppRestErrorModel
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.response.ErrorResponse
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.ErrorUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.InputRuleUtils.toExternalCode
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.StringUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.views.CommonTextField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@EActivity
open class UserInfoInputActivity : SBaseAppCompatActivity() {
    @ViewById
    lateinit var  frameBirthday: FrameLayout
    @ViewById
    lateinit var  ctvLastName: CommonTextField
    @ViewById
    lateinit var  ctvFirstName: CommonTextField
    @ViewById
    lateinit var  ctvLastNameKana: CommonTextField
    @ViewById
    lateinit var  ctvFirstNameKana: CommonTextField
    @ViewById
    lateinit var  ctvBirthday: CheckedTextView
    @ViewById
    lateinit var  spinnerGender: Spinner
    @ViewById
    lateinit var  ctvPostalCode: CommonTextField
    @ViewById
    lateinit var  phone: EditText
    @ViewById
    lateinit var  mobilePhone: EditText
    @ViewById
    lateinit var  textNameError: TextView
    @ViewById
    lateinit var  textNameKanaError: TextView
    /**
     * Not injected; it is assigned in setupViews, so onConfirmClick can read customerId only after
     * setupViews has run.
     */
    lateinit var appPref: AppPref_
    @ViewById
    lateinit var  textPhoneError: TextView
    @ViewById
    lateinit var  btnConfirm: Button
    @ViewById
    lateinit var frameGender: FrameLayout
    /**
     * Parts chosen in the date picker, with -1 until a date is picked; birthMonth uses
     * DatePickerDialog's zero-based month, so 0 is January.
     */
    private var birthYear = -1
    private var birthMonth = -1
    private var birthDay = -1

    @AfterViews
    fun setupViews() {
        setToolbarTitleRes(R.string.new_register_nav_title)
        appPref = AppPref_(this.applicationContext)
        val genderArray = resources.getStringArray(R.array.gender_array)
        val spinnerArrayAdapter: ArrayAdapter<String> = ArrayAdapter<String>(this, R.layout.item_spinner_main, genderArray)
        spinnerArrayAdapter.setDropDownViewResource(R.layout.item_spinner)
        spinnerGender.setAdapter(spinnerArrayAdapter)
        setupListeners()
        // Runs once before any input so the confirm button starts in the state the current field
        // contents allow.
        updateConfirmButton()
        val trackingId = GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_INPUT
        val lifecycleObserver = ScreenTrackObserver(this, trackingId)
        lifecycle.addObserver(lifecycleObserver)
    }

    fun setupListeners() {
        addTextWatcher(mobilePhone)
        addTextWatcher(phone)
        addTextWatcher(ctvFirstName.inputEditText as EditText)
        addTextWatcher(ctvFirstNameKana.inputEditText as EditText)
        addTextWatcher(ctvLastName.inputEditText as EditText)
        addTextWatcher(ctvLastNameKana.inputEditText as EditText)
        addTextWatcher(ctvPostalCode.inputEditText as EditText)
        spinnerGender.setOnItemSelectedListener(object  : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 acts as the "no gender chosen" entry: it is drawn in the hint color,
                // and updateConfirmButton keeps the button disabled while it is selected. The
                // selected view may be null, hence the safe cast.
                if (position == 0) {
                    (view as? TextView)?.setTextColor(resources.getColor(R.color.colorHintColor))
                }
                updateConfirmButton()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        // The gender and birthday frames take no typed input, so when they gain focus any keyboard
        // left open by a text field is hidden.
        frameGender.setOnFocusChangeListener(object  : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    LayoutUtils.hideSoftKeyboard(this@UserInfoInputActivity)
                }
            }
        })
        frameBirthday.setOnFocusChangeListener(object  : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    LayoutUtils.hideSoftKeyboard(this@UserInfoInputActivity)
                }
            }
        })
    }

    @Click
    fun onConfirmClick() {
        Exclusive.getInstance().execute(Runnable ({
            // Only a form that passes every check opens the confirm screen; on failure
            // validateInput has already marked the fields and nothing else happens.
            if (validateInput()) {
                val requestModel = CustomerInfoPost()
                // The birthday is sent as the displayed text produced by DateUtils.toDateString, not
                // as separate numbers.
                val birthday = ctvBirthday.getText().toString()
                requestModel.birthday = birthday
                // The customer id comes from stored preferences, not from the form, and is read at
                // the moment of submitting.
                val customer_id = appPref.customerId().get()
                requestModel.customerId = customer_id
                requestModel.lastName = ctvLastName.getText()?.toString()
                requestModel.firstName = ctvFirstName.getText()?.toString()
                requestModel.lastNameKana = ctvLastNameKana.getText()?.toString()
                requestModel.firstNameKana = ctvFirstNameKana.getText()?.toString()
                // The spinner position is passed through toExternalCode rather than
                // sent directly.
                val gender_no = spinnerGender.getSelectedItemPosition().toExternalCode()
                requestModel.genderId = gender_no
                val postalCode = ctvPostalCode.getText()?.toString()
                requestModel.zip = postalCode
                // Both numbers start as empty strings so one the entry mode leaves out is sent as
                // "". For example, with only a mobile number the mode is 2 and phoneNumber stays
                // "". Mode 0 does not reach here because validateInput rejects it.
                requestModel.mobilePhoneNumber = ""
                requestModel.phoneNumber = ""
                when (getInputType()) {
                    1 -> {
                        requestModel.phoneNumber = phone.getText().toString()
                    }
                    2 -> {
                        requestModel.mobilePhoneNumber = mobilePhone.getText().toString()
                    }
                    3 -> {
                        requestModel.phoneNumber = phone.getText().toString()
                        requestModel.mobilePhoneNumber = mobilePhone.getText().toString()
                    }
                }
                // onActivityResult reads server errors only for this request code 99.
                CustomerInfoConfirmActivity_.intent(this)
                        .setCustomerInfo(requestModel)
                        .startForResult(99)
            }
        }))
    }

    // 0: nothing entered, 1: phone only, 2: mobile phone only, 3: both
    private fun getInputType(): Int =
        InputRuleUtils.phoneEntryMode(phone.getText().toString(), mobilePhone.getText().toString())

    /**
     * Every check runs with no early return, so all bad fields are marked at once. Each failure
     * calls requestFocus, so the last failing field in this order keeps focus: with an empty last
     * name and a bad postal code, both are marked and the postal code is focused. Gender is not
     * checked here; a position-0 gender is held back only by the disabled button.
     */
    private fun validateInput(): Boolean {
        var isOk = true
        //clear field errors
        val nameFields = arrayOf<CommonTextField>(ctvLastName, ctvFirstName, ctvLastNameKana, ctvFirstNameKana, ctvPostalCode)
        // Marks from the previous attempt are cleared first so a field fixed since then loses its
        // error.
        ViewUtils.clearErrors(*nameFields)
        ctvBirthday.setError(null)
        textPhoneError.setVisibility(View.GONE)
        //姓を引数として、必須チェックを行う
        if (InputRuleUtils.isEmpty(ctvLastName.getText())) {
            ctvLastName.error = "error"
            ctvLastName.requestFocus()
            isOk = false
        }
        //名を引数として、必須チェックを行う
        if (InputRuleUtils.isEmpty(ctvFirstName.getText())) {
            ctvFirstName.error = "error"
            ctvFirstName.requestFocus()
            isOk = false
        }
        val lastNameKana = ctvLastNameKana.getText()?.toString()
        //姓(セイ)を引数として、必須チェックを行う
        if (InputRuleUtils.isEmpty(lastNameKana)) {
            ctvLastNameKana.error = "error"
            ctvLastNameKana.requestFocus()
            isOk = false
        }
        //入力された姓の形式をチェックし、エラーフラグをセット
        if (!InputRuleUtils.isValidNameReading(lastNameKana)) {
            ctvLastNameKana.error = "error"
            ctvLastNameKana.requestFocus()
            isOk = false
        }
        val firstNameKana = ctvFirstNameKana.getText().toString()
        //名(メイ)を引数として、必須チェックを行う
        if (InputRuleUtils.isEmpty(ctvFirstNameKana.getText())) {
            ctvFirstNameKana.error = "error"
            ctvFirstNameKana.requestFocus()
            isOk = false
        }
        //入力された名の形式をチェックし、エラーフラグをセット
        if (!InputRuleUtils.isValidNameReading(firstNameKana)) {
            ctvFirstNameKana.error = "error"
            ctvFirstNameKana.requestFocus()
            isOk = false
        }
        //生年月日の入力有無を確認し、未入力時はエラーフラグをセット
        if (InputRuleUtils.isEmpty(ctvBirthday.getText())) {
            ctvBirthday.setError("error")
            ctvBirthday.requestFocus()
            isOk = false
        }
        //入力された郵便番号の形式をチェックし、エラーフラグをセット
        if (!InputRuleUtils.isValidPostalCode(ctvPostalCode.getText().toString())) {
            ctvPostalCode.error = "error"
            ctvPostalCode.requestFocus()
            isOk = false
        }

        //	電話番号、携帯電話番号は少なくとも1つは入力されている
        if (getInputType() == 0) {
            // The phone error goes to its own TextView rather than onto one field, since it
            // concerns the pair of numbers.
            textPhoneError.setText("not empty")
            textPhoneError.setVisibility(View.VISIBLE)
            phone.requestFocus()
            isOk = false
        }
        return isOk
    }

    /**
     * Clears earlier server errors before a new batch is shown. Emptying the summary TextViews
     * matters because appendError adds to whatever text they already hold.
     */
    private fun clearNameErrors() {
        val nameFields = arrayOf<CommonTextField>(ctvFirstName, ctvLastName, ctvFirstNameKana, ctvLastNameKana, ctvPostalCode)
        ViewUtils.clearErrors(*nameFields)
        textNameError.setText("")
        textNameError.setVisibility(View.GONE)
        textNameKanaError.setText("")
        textNameKanaError.setVisibility(View.GONE)
    }

    /**
     * Marks no field and only sets the button, so it can run on each keystroke. It covers the
     * gender spinner, which validateInput does not check, and requires the postal code to pass its
     * format rule, not just to be present.
     */
    private fun updateConfirmButton() {
        var isOk = true
        //姓
        if (InputRuleUtils.isEmpty(ctvLastName.getText())) {
            isOk = false
        }
        //名
        if (InputRuleUtils.isEmpty(ctvFirstName.getText())) {
            isOk = false
        }
        //姓（セイ）
        if (InputRuleUtils.isEmpty(ctvLastNameKana.getText())) {
            isOk = false
        }
        //名（メイ）
        if (InputRuleUtils.isEmpty(ctvFirstNameKana.getText())) {
            isOk = false
        }
        //生年月日
        if (InputRuleUtils.isEmpty(ctvBirthday.getText())) {
            isOk = false
        }
        //現住所
        if (!InputRuleUtils.isValidPostalCode(ctvPostalCode.getText().toString())) {
            isOk = false
        }
        //  連絡先
        if (getInputType() == 0) {
            isOk = false
        }
        if (spinnerGender.getSelectedItemPosition() == 0) {
            isOk = false
        }
        btnConfirm.setEnabled(isOk)
    }

    private fun refreshBirthdayText() {
        // This text is both what the user sees and what onConfirmClick sends as the birthday; the
        // required checks test its emptiness.
        ctvBirthday.setText(DateUtils.toDateString(birthYear, birthMonth, birthDay))
    }

    private fun addTextWatcher(editText: EditText) {
        editText.addTextChangedListener(object  : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit to any watched field reruns the full button check.
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }
        })
    }

    /**
     * Shows the field errors returned from the confirm screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the confirm screen's request 99 with result code 100 is read; any other result goes
        // straight to super below.
        if (requestCode == 99 && resultCode == 100) {
            clearNameErrors()
            // A missing extra, or one that is not an ErrorResponse, yields null and no error is
            // shown.
            val errorDetails = data?.getSerializableExtra("error") as? ErrorResponse
            if (errorDetails != null) {
                val errorList = errorDetails.error
                if (errorList != null) {
                    for (item in errorList) {
                        // Each code is mapped through ErrorUtils.getErrorFieldIndex: 1 to 4 mark a
                        // name field and add the message to the name or kana summary, 5 marks only
                        // the postal code, and any other index is ignored. Focus ends on the field
                        // of the last matched error.
                        when (ErrorUtils.getErrorFieldIndex(AppRestErrorModel().apply { errorCode = item.code })) {
                            1 -> {
                                ctvFirstName.requestFocus()
                                ctvFirstName.error = item.message
                                appendError(textNameError, item.message.orEmpty())
                                textNameError.setVisibility(View.VISIBLE)
                            }
                            2 -> {
                                ctvLastName.requestFocus()
                                ctvLastName.error = item.message
                                appendError(textNameError, item.message.orEmpty())
                                textNameError.setVisibility(View.VISIBLE)
                            }
                            3 -> {
                                ctvFirstNameKana.requestFocus()
                                ctvFirstNameKana.error = item.message
                                appendError(textNameKanaError, item.message.orEmpty())
                                textNameKanaError.setVisibility(View.VISIBLE)
                            }
                            4 -> {
                                ctvLastNameKana.requestFocus()
                                ctvLastNameKana.error = item.message
                                appendError(textNameKanaError, item.message.orEmpty())
                                textNameKanaError.setVisibility(View.VISIBLE)
                            }
                            5 -> {
                                ctvPostalCode.error = item.message
                                ctvPostalCode.requestFocus()
                            }
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Joins messages with a newline, treating blank text as empty: "A" then "B" gives "A\nB",
     * while a summary holding only spaces is replaced.
     */
    private fun appendError(textView: TextView, message: String) {
        val errorText = textView.getText().toString()
        if (errorText.isBlank()) {
            textView.setText(message)
        } else {
            textView.setText(errorText + "\n" + message)
        }
    }

    override fun onResume() {
        // Redraws the birthday text when all three parts are set, such as on returning from the
        // confirm screen; while any part is -1 the text is left unchanged.
        if (birthYear != -1 && birthMonth != -1 && birthDay != -1) {
            refreshBirthdayText()
        }
        super.onResume()
    }

    @Click
    fun onBirthdayClick() {
        Exclusive.getInstance().execute(Runnable (
                {
                    var initialYear = birthYear
                    var initialMonth = birthMonth
                    var initialDay = birthDay
                    // Only the year is tested because the picker callback sets all three parts
                    // together, so they are either all -1 or all set.
                    if (initialYear == -1) {
                        // With no earlier pick, the dialog opens at 1 January 1980.
                        initialYear = 1980
                        initialMonth = 0
                        initialDay = 1
                    }
                    // No text watcher is on ctvBirthday, so this callback must store the pick,
                    // redraw the text and recheck the button itself. The second lambda does
                    // nothing.
                    DialogUtils.showDatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                        birthYear = year
                        birthMonth = month
                        birthDay = dayOfMonth
                        refreshBirthdayText()
                        updateConfirmButton()
                    }, { }, initialYear, initialMonth, initialDay)
                }))
    }
}
