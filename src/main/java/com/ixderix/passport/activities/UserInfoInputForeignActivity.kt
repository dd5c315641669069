/*
 * Collects a user's last and first name, birthday, gender and phone number. It keeps the confirm
 * button enabled only while every field passes a live check. On confirm it packs the values into a
 * CustomerInfoPost and opens the confirmation screen with request code 99. Text watchers, the
 * spinner listener and the date picker callback all lead to updateConfirmButton, while
 * isInputValid repeats a looser check at click time and marks the failing fields. The chosen date
 * is kept in three fields that stay at -1 until the picker sets them, and error codes returned
 * with result 100 are mapped back onto the name fields.
 */
package com.ixderix.passport.activities

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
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
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.views.CommonTextField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@EActivity
open class UserInfoInputForeignActivity : SBaseAppCompatActivity() {

    @ViewById
    lateinit var confirmButton: Button
    @ViewById 
    lateinit var genderFrame: FrameLayout
    @ViewById 
    lateinit var birthdayFrame: FrameLayout
    @ViewById
    lateinit var lastNameField: CommonTextField
    @ViewById
    lateinit var firstNameField: CommonTextField
    @ViewById
    lateinit var birthdayField: CheckedTextView
    @ViewById
    lateinit var genderSpinner: Spinner
    @ViewById
    lateinit var phoneField: EditText
    @ViewById
    lateinit var titleText: TextView
    @ViewById
    lateinit var firstNameTitle: TextView
    @ViewById
    lateinit var lastNameTitle: TextView
    @ViewById
    lateinit var birthdayTitle: TextView
    @ViewById
    lateinit var genderTitle: TextView
    @ViewById
    lateinit var phoneTitle: TextView
    @ViewById
    lateinit var birthdayError: TextView
    @ViewById
    lateinit var genderError: TextView
    @ViewById
    lateinit var phoneError: TextView

    /**
     * Created in initViews rather than injected; onConfirmClick reads the customer id from it, so
     * initViews must have run before any confirm click.
     */
    lateinit var appPref: AppPref_

    /**
     * -1 in all three means no birthday has been picked yet; onBirthdayClick uses that to choose
     * its default, and only the picker callback replaces them. selectedMonth follows
     * DatePickerDialog's zero-based months.
     */
    private var selectedYear = -1
    private var selectedMonth = -1
    private var selectedDay = -1

    /**
     * Only request 99, the code onConfirmClick uses to start the confirmation screen, combined
     * with result 100 is handled. Each error item's code is mapped through ErrorUtils to a field
     * index: 1 is first name, 2 is last name, and any other index is ignored. When several items
     * match, the last requestFocus call takes focus, while each matched field keeps its message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 99 && resultCode == 100) {
            val errorResponse = data?.getSerializableExtra("error") as ErrorResponse
            errorResponse.error?.forEach { item ->
                when (ErrorUtils.getErrorFieldIndex(AppRestErrorModel().apply { errorCode = item.code })) {
                    1 -> {
                        firstNameField.requestFocus()
                        firstNameField.error = item.message
                    }
                    2 -> {
                        lastNameField.requestFocus()
                        lastNameField.error = item.message
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @AfterViews
    fun initViews() {
        setToolbarTitleRes(R.string.new_register_nav_title)
        appPref = AppPref_(applicationContext)

        // Position 0 of this array is treated as an unselected placeholder by the spinner listener
        // and by both validators.
        val array = resources.getStringArray(R.array.gender_array_inbound)
        val adapter = ArrayAdapter(this, R.layout.item_spinner_main, array).apply {
            setDropDownViewResource(R.layout.item_spinner)
        }
        genderSpinner.adapter = adapter

        setupListeners()
        // A fresh adapter leaves the spinner at position 0, so this first call starts the button
        // disabled until a gender is picked and the rest is filled in.
        updateConfirmButton()
        lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_INPUT))
    }

    fun setupListeners() {
        applyRequiredMarker(firstNameTitle)
        applyRequiredMarker(lastNameTitle)
        applyRequiredMarker(birthdayTitle)
        applyRequiredMarker(genderTitle)
        applyRequiredMarker(phoneTitle)

        // Every edit in these three fields re-runs updateConfirmButton through afterTextChanged.
        addTextWatcher(lastNameField.inputEditText as EditText)
        addTextWatcher(firstNameField.inputEditText as EditText)
        addTextWatcher(phoneField)

        genderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapter: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Greys the row shown for position 0 so that the placeholder reads as a hint
                // rather than a choice.
                if (position == 0) (view as? TextView)?.setTextColor(resources.getColor(R.color.colorHintColor))
                updateConfirmButton()
            }
            override fun onNothingSelected(adapter: AdapterView<*>?) {}
        }
        
        titleText.text = "*${resources.getString(R.string.required)}"

        // When focus moves onto the gender or birthday frame, any soft keyboard left open by a
        // text field is hidden.
        genderFrame.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                LayoutUtils.hideSoftKeyboard(this@UserInfoInputForeignActivity)
            }
        }

        birthdayFrame.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                LayoutUtils.hideSoftKeyboard(this@UserInfoInputForeignActivity)
            }
        }
    }

    @Click
    fun onConfirmClick() {
        Exclusive.getInstance().execute {
            // isInputValid is re-evaluated on each click, clearing and re-marking errors; nothing
            // is built or sent unless every field passes.
            if (isInputValid) {
                val post = CustomerInfoPost().apply {
                    birthday = birthdayField.text.toString()
                    customerId = appPref.customerId().get()
                    lastName = lastNameField.text?.toString()
                    firstName = firstNameField.text?.toString()
                    // isInputValid has already rejected position 0, so toExternalCode only receives
                    // a real choice here.
                    genderId = genderSpinner.selectedItemPosition.toExternalCode()
                    phoneNumber = phoneField.text.toString()
                }
                // Request code 99 is the one onActivityResult matches to bring returned field
                // errors back onto this form.
                CustomerInfoConfirmActivity_.intent(this)
                        .setCustomerInfo(post)
                        .setForeign(true)
                        .startForResult(99)
            }
        }
    }

    @Click
    fun onBirthdayClick() {
        Exclusive.getInstance().execute {
            // Without a stored date the picker opens on 1 January 1980 (month 0 is January in
            // DatePickerDialog); otherwise it reopens on the last chosen date.
            var year = selectedYear
            var month = selectedMonth
            var day = selectedDay
            if (year == -1) {
                year = 1980
                month = 0
                day = 1
            }
            // The listener stores the pick, shows it in birthdayField and re-checks the button;
            // the trailing empty callback does nothing.
            DialogUtils.showDatePickerDialog(this,
                    DatePickerDialog.OnDateSetListener { _, y, mm, d ->
                        selectedYear = y
                        selectedMonth = mm
                        selectedDay = d
                        refreshBirthdayText()
                        updateConfirmButton()
                    },
                    { }, year, month, day)
        }
    }

    /**
     * Recomputed on every read: it clears old markers, then checks every field without stopping at
     * the first failure, so all failures show at once. Names only need to be non-blank here, while
     * updateConfirmButton requires InputRuleUtils.isValidName, so the button state is the stricter
     * gate.
     */
    private val isInputValid: Boolean
        get() {
            var result = true
            clearErrors()
            if (lastNameField.text.isNullOrBlank()) {
                lastNameField.error = "error"
                result = false
            }
            if (firstNameField.text.isNullOrBlank()) {
                firstNameField.error = "error"
                result = false
            }
            if (genderSpinner.selectedItemPosition == 0) {
                genderError.error = "error"
                result = false
            }
            if (birthdayField.text.isNullOrBlank()) {
                birthdayError.text = "error"
                birthdayError.visibility = View.VISIBLE
                result = false
            }
            // Length counts characters, not digits: "7" fails, while "12" or "+8" pass.
            if (phoneField.text.toString().length < 2) {
                phoneError.error = "error"
                result = false
            }
            return result
        }

    /**
     * Resets the markers that isInputValid sets: the name fields through ViewUtils, and the three
     * error labels by hiding them.
     */
    private fun clearErrors() {
        ViewUtils.clearErrors(firstNameField, lastNameField)

        birthdayError.visibility = View.GONE
        phoneError.visibility = View.GONE
        genderError.visibility = View.GONE
    }

    private fun refreshBirthdayText() {
        // Called only from the picker callback, after all three parts have been set, so the text
        // always reflects a real pick.
        birthdayField.text = DateUtils.toDateString(selectedYear, selectedMonth, selectedDay)
    }

    /**
     * Runs after every edit, spinner change and date pick; the button is enabled only when all
     * five checks pass. Example: valid names, a date and a gender with phone "5" leave it
     * disabled, because the length is 1.
     */
    private fun updateConfirmButton() {
        var result = true
        if (!InputRuleUtils.isValidName(lastNameField.text.toString())) {
            result = false
        }
        if (!InputRuleUtils.isValidName(firstNameField.text.toString())) {
            result = false
        }
        if (birthdayField.text.isNullOrBlank()) {
            result = false
        }
        if (genderSpinner.selectedItemPosition == 0) {
            result = false
        }
        if (phoneField.text.toString().length < 2) {
            result = false
        }
        confirmButton.isEnabled = result
    }

    private fun addTextWatcher(editText: EditText) {
        // Only afterTextChanged acts, so the check sees the field's final text after each change.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }
        })
    }

    /**
     * Appends " *" and colours just those two characters. For "Phone" (length 5), the result
     * "Phone *" has the span on indices 5 to 7, which covers the space and the asterisk. Calling
     * it twice on one view would append a second marker; setupListeners applies it once per title.
     */
    private fun applyRequiredMarker(textView: TextView) {
        val text = textView.text.toString()
        val spannable = SpannableString("$text *")
        spannable.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.colorPersianRed)),
            text.length,
            text.length + 2,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        textView.text = spannable
    }
}
