/*
 * Lets the user edit the profile passed in as customerInfo and send it to the server. When the
 * views are ready, the form is filled from customerInfo and the view model's customer event is
 * observed. Watchers re-run the validity check after each edit to enable or disable the confirm
 * button. Submitting builds a CustomerInfoPost from the fields, clears shown errors, checks the
 * form again and hands the post to the view model. A successful update is tracked and answered
 * with a dialog that sets result code 8193 and finishes, while a bad request maps each server
 * error onto its field.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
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

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.quarovik.javelin.data.models.ErrorData
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.LayoutUtils
import com.ixderix.passport.utils.Once

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.SErrorData
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.ErrorUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.InputRuleUtils.toExternalCode
import com.ixderix.passport.utils.InputRuleUtils.toInternalCode
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.CustomerInfoViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.CommonTextField

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
open class CustomerInfoChangeActivity : SBaseAppCompatActivity() {

    /**
     * Injected from the launching intent; populateForm and submitForm both read it, so the intent
     * must supply it.
     */
    @Extra
    lateinit var customerInfo: CustomerModel

    @JvmField
    @Extra
    var addressOptional: Boolean = true

    @Bean
    internal lateinit var analyticsUtils: GoogleAnalyticsUtils

    /**
     * Assigned in showSessionExpiredDialog; submitForm and the customer observer both depend on
     * it.
     */
    lateinit var viewModel: CustomerInfoViewModel

    /**
     * Runs once the layout is bound. The view model must exist before populateForm, and
     * updateConfirmButton runs after it so the button reflects the pre-filled values, since most
     * fields were filled before their watchers were attached.
     */
    @AfterViews
    fun showSessionExpiredDialog() {

        setToolbarTitleRes(R.string.change_user_info_nav_title)

        viewModel = ViewModelUtils.getViewModel(this, CustomerInfoViewModel::class.java)

        // ユーザ情報Viewセット
        populateForm()

        updateConfirmButton()

        // オブザーバーセット
        viewModel.customerEvent.observe(this, Observer {
            showUpdateComplete(it)
        })

        // GAセット
        lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_EDIT))
    }

    private fun populateForm() {

        // Birthday is only displayed, never edited here; a null birthday shows the unregistered
        // label, otherwise it is reformatted to the spaced date format.
        val birthday = customerInfo.birthday
        findViewById<TextView>(R.id.text_birthday).text = if (birthday == null) {
            getString(R.string.common_unregistered)
        } else {
            DateUtils.reformatDate(birthday, getString(R.string.common_date_format_spaced))
        }

        findViewById<CommonTextField>(R.id.ctf_name_first).inputEditText?.setText(customerInfo.firstName)
        findViewById<CommonTextField>(R.id.ctf_name_first_kana).inputEditText?.setText(customerInfo.firstNameKana)
        findViewById<CommonTextField>(R.id.ctf_name_last).inputEditText?.setText(customerInfo.lastName)
        findViewById<CommonTextField>(R.id.ctf_name_last_kana).inputEditText?.setText(customerInfo.lastNameKana)
        // Hyphens are stripped, so a stored "123-4567" appears as "1234567", matching the number
        // input type set on the next line.
        findViewById<CommonTextField>(R.id.ctf_postal_code).inputEditText?.setText(customerInfo.zip?.replace("-", ""))
        findViewById<CommonTextField>(R.id.ctf_postal_code).inputEditText?.inputType = InputType.TYPE_CLASS_NUMBER
        findViewById<CommonTextField>(R.id.ctf_address).inputEditText?.setText(customerInfo.address)

        // Watchers are attached after the text above is set, so those setText calls do not trigger
        // validation; the address gets the newline-stripping watcher instead of the common one.
        addCommonTextWatcher(findViewById<CommonTextField>(R.id.ctf_name_first).inputEditText!!)
        addCommonTextWatcher(findViewById<CommonTextField>(R.id.ctf_name_first_kana).inputEditText!!)
        addCommonTextWatcher(findViewById<CommonTextField>(R.id.ctf_name_last).inputEditText!!)
        addCommonTextWatcher(findViewById<CommonTextField>(R.id.ctf_name_last_kana).inputEditText!!)
        addCommonTextWatcher(findViewById<CommonTextField>(R.id.ctf_postal_code).inputEditText!!)
        addCommonTextWatcher(findViewById<EditText>(R.id.edit_mobile_phone))
        addCommonTextWatcher(findViewById<EditText>(R.id.edit_phone))
        addSingleLineWatcher(findViewById<CommonTextField>(R.id.ctf_address).inputEditText!!)

        val adapter = ArrayAdapter<String>(this, R.layout.item_spinner_main, resources.getStringArray(R.array.gender_array))
                .also {
                    it.setDropDownViewResource(R.layout.item_spinner)
                }

        findViewById<Spinner>(R.id.spinner_gender)
                .also {
                    it.adapter = adapter

                    // Spinner position 0 is a placeholder that isFormValid rejects; the stored
                    // genderId is mapped to a position with toInternalCode and back with
                    // toExternalCode in submitForm.
                    val position = customerInfo.genderId.toInternalCode()

                    it.setSelection(position)

                    it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // While the placeholder is selected its label is drawn in the hint
                            // color; every selection, placeholder or not, re-runs the validity
                            // check.
                            if (position == 0) {
                                (view as? TextView)?.setTextColor(ContextCompat.getColor(this@CustomerInfoChangeActivity, R.color.colorHintColor))
                            }
                            updateConfirmButton()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {

                        }

                    }
                }

        // These two calls run after the phone watchers were added, so each one re-evaluates the
        // confirm button; a null number becomes an empty field.
        findViewById<EditText>(R.id.edit_mobile_phone).setText(customerInfo.mobilePhoneNumber ?: "")

        findViewById<EditText>(R.id.edit_phone).setText(customerInfo.phoneNumber ?: "")

        // Focusing the gender frame hides the soft keyboard, since the spinner takes no typed
        // input.
        findViewById<FrameLayout>(R.id.frame_gender).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                LayoutUtils.hideSoftKeyboard(this)
            }
        }

        // Giving the container focus first means no text field holds focus when the screen opens.
        findViewById<LinearLayout>(R.id.register_info_change_layout).requestFocus()

        // Allow user to remove focus from EditTexts
        findViewById<LinearLayout>(R.id.register_info_change_layout).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // ACTION_DOWN moves focus to the container, away from any text field, and
                // ACTION_UP calls performClick. Returning true consumes every touch event on the
                // container.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        v.requestFocus()
                    }
                    MotionEvent.ACTION_UP -> {
                        v.performClick()
                    }
                    else -> {
                        // Ignored
                    }
                }
                return true
            }
        })

        // Populate checkbox
        findViewById<AppCompatCheckBox>(R.id.acb_subscribe_dm).isChecked = customerInfo.isSubscribeDm() == 1
    }

    /**
     * Each change to the field re-evaluates whether the confirm button is enabled.
     */
    private fun addCommonTextWatcher(text: EditText) {
        text.addTextChangedListener(AfterTextChangedWatcher {
            updateConfirmButton()
        })
    }

    /**
     * Keeps the address on one line by removing any typed or pasted newline, then re-checks
     * validity after each change.
     */
    private fun addSingleLineWatcher(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                sequence?.let {
                    val text = it.toString()

                    if (text.contains('\n')) {
                        val singleLineText = text.replace("\n", "")
                        // Removing n newlines shifts the cursor back by n. Pasting "a\nb" at start=3
                        // (count=3) gives 3+3-1 = 5. The setText below fires this watcher again, but
                        // the new text has no newline, so it does not loop.
                        val cursorPos = start + count - (text.length - singleLineText.length)
                        editText.setText(singleLineText)
                        editText.setSelection(cursorPos)
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                updateConfirmButton()
            }
        })
    }

    /**
     * Called from every text watcher and spinner selection, so the button's state follows each
     * edit.
     */
    private fun updateConfirmButton() {
        findViewById<Button>(R.id.button_confirm).isEnabled = isFormValid()
    }

    /**
     * Returns false at the first failing rule: a blank name or kana, a postal code for which
     * validatePostalCode returns a non-empty result, no phone number, the placeholder gender, or a
     * blank address when addressOptional is true.
     */
    private fun isFormValid(): Boolean {
        if (findViewById<CommonTextField>(R.id.ctf_name_first).text!!.isBlank()) return false
        if (findViewById<CommonTextField>(R.id.ctf_name_first_kana).text!!.isBlank()) return false
        if (findViewById<CommonTextField>(R.id.ctf_name_last).text!!.isBlank()) return false
        if (findViewById<CommonTextField>(R.id.ctf_name_last_kana).text!!.isBlank()) return false
        if (InputRuleUtils.validatePostalCode(findViewById<CommonTextField>(R.id.ctf_postal_code).text.toString()).isNotEmpty()) return false
        // 0: no phone number entered
        if (getPhoneEntryMode() == 0) return false
        if (findViewById<Spinner>(R.id.spinner_gender).selectedItemPosition == 0) return false
        if (addressOptional) {
            if (findViewById<CommonTextField>(R.id.ctf_address).text!!.isBlank()) return false
        }
        return true
    }

    @Click
    fun disableAutofill() {
        submitForm()
    }

    /**
     * Builds the post from the current fields; birthday and customerId come unchanged from
     * customerInfo, and formType is fixed at 1.
     */
    private fun submitForm() {
        val post = CustomerInfoPost()
        post.formType = 1
        post.birthday = customerInfo.birthday
        post.customerId = customerInfo.customerId
        post.firstName = findViewById<CommonTextField>(R.id.ctf_name_first).getText()
        post.lastName = findViewById<CommonTextField>(R.id.ctf_name_last).getText()
        post.firstNameKana = findViewById<CommonTextField>(R.id.ctf_name_first_kana).getText()
        post.lastNameKana = findViewById<CommonTextField>(R.id.ctf_name_last_kana).getText()
        post.genderId = findViewById<Spinner>(R.id.spinner_gender).selectedItemPosition.toExternalCode()
        post.zip = findViewById<CommonTextField>(R.id.ctf_postal_code).getText()
        post.address = findViewById<CommonTextField>(R.id.ctf_address).text.toString()
        // Both numbers start empty, so a number left out by the entry mode below is sent as an
        // empty string.
        post.mobilePhoneNumber = ""
        post.phoneNumber = ""

        post.setSubscribeDm(if (findViewById<AppCompatCheckBox>(R.id.acb_subscribe_dm).isChecked) {
            1
        } else {
            0
        })

        // 3: both numbers, 1: fixed phone only, 2: mobile phone only
        when (getPhoneEntryMode()) {
            3 -> {
                post.mobilePhoneNumber = findViewById<EditText>(R.id.edit_mobile_phone).text.toString()
                post.phoneNumber = findViewById<EditText>(R.id.edit_phone).text.toString()
            }
            1 -> {
                post.phoneNumber = findViewById<EditText>(R.id.edit_phone).text.toString()
            }
            2 -> {
                post.mobilePhoneNumber = findViewById<EditText>(R.id.edit_mobile_phone).text.toString()
            }
        }

        // Errors from an earlier server response are hidden first; the validity check is repeated
        // so the post reaches the view model only when every rule in isFormValid passes.
        clearAllErrors()

        if (isFormValid()) {
            viewModel.updateCustomer(post)
        }
    }

    /**
     * Clears the error state of the six text fields and hides the five hint views; the hints are
     * hidden without emptying their text.
     */
    private fun clearAllErrors() {
        val allValues = arrayOf(
                findViewById<CommonTextField>(R.id.ctf_name_first),
                findViewById<CommonTextField>(R.id.ctf_name_first_kana),
                findViewById<CommonTextField>(R.id.ctf_name_last),
                findViewById<CommonTextField>(R.id.ctf_name_last_kana),
                findViewById<CommonTextField>(R.id.ctf_postal_code),
                findViewById<CommonTextField>(R.id.ctf_address)
        )
        ViewUtils.clearErrors(*allValues)

        val allErrors = arrayOf(
                findViewById<TextView>(R.id.text_phone_error),
                findViewById<TextView>(R.id.text_gender_error),
                findViewById<TextView>(R.id.text_mobile_phone_error),
                findViewById<TextView>(R.id.text_name_error),
                findViewById<TextView>(R.id.text_name_kana_error)
        )
        for (errorHint in allErrors) {
            errorHint.visibility = View.GONE
        }
    }

    /**
     * Runs before server errors are shown. It clears the name and postal code fields and empties
     * both name hints, so appendLine starts from blank text instead of adding to the previous
     * response's messages.
     */
    private fun clearNameErrors() {
        val allValues = arrayOf(
                findViewById<CommonTextField>(R.id.ctf_name_first),
                findViewById<CommonTextField>(R.id.ctf_name_last),
                findViewById<CommonTextField>(R.id.ctf_name_first_kana),
                findViewById<CommonTextField>(R.id.ctf_name_last_kana),
                findViewById<CommonTextField>(R.id.ctf_postal_code)
        )
        ViewUtils.clearErrors(*allValues)
        findViewById<TextView>(R.id.text_name_error).text = ""
        findViewById<TextView>(R.id.text_name_error).visibility = View.GONE
        findViewById<TextView>(R.id.text_name_kana_error).text = ""
        findViewById<TextView>(R.id.text_name_kana_error).visibility = View.GONE
    }

    /**
     * Reports the finished edit with the new DM subscription state as RECEIVE or NOT_RECEIVE, then
     * shows the completion message. Its button dismisses the dialog, sets result code 8193 and
     * closes the activity.
     */
    private fun showUpdateComplete(customer: CustomerModel) {
        val receiveDmText = if (customer.isSubscribeDm() == 1) "RECEIVE" else "NOT_RECEIVE"
        analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_EDIT_DONE_PERSONALINFO_EDIT, mapOf(
                8 to "DONE",
                9 to receiveDmText
        ))

        DialogUtils.showMessageDialog(this, getString(R.string.change_user_info_complete_message), DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss(); setResult(8193); finish() }, false)

    }

    /**
     * Bad-request responses are rendered as field errors by showErrors; this override returns true
     * in every case.
     */
    override fun handleBadRequest(event: AppRestErrorEvent): Boolean {
        showErrors(event.errorData)
        return true
    }

    /**
     * Only the first error's message is sent as an analytics event, but every non-null error is
     * placed on its field.
     */
    private fun showErrors(it: ErrorData) {
        clearNameErrors()

        val errorData: SErrorData = ErrorUtils.toSErrorData(it)
        errorData.errors?.firstOrNull()?.let {
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_EDIT, GoogleAnalyticsUtils.TrackActions.ERROR_EDIT, it.message)
        }

        val allErrors = errorData.errors
        allErrors?.filterNotNull()?.let {
            for (error in it) {
                // Indices other than those in the branches below match nothing and are neither
                // shown nor focused.
                val errorType = ErrorUtils.getErrorFieldIndex(error)

                var focusId: Int? = null

                // 1-4: name fields, 5: postal code, 7: address
                when (errorType) {
                    1, 2, 3, 4 -> {
                        val ctftId = when (errorType) {
                            1 -> R.id.ctf_name_first
                            2 -> R.id.ctf_name_last
                            3 -> R.id.ctf_name_first_kana
                            else -> R.id.ctf_name_last_kana
                        }
                        // First and last name share text_name_error and the two kana fields share
                        // text_name_kana_error, so two errors on one pair become two lines in one
                        // hint.
                        val errorHintId = when (errorType) {
                            1, 2 -> {
                                R.id.text_name_error
                            }
                            else -> R.id.text_name_kana_error
                        }

                        // Name fields take focus here and leave focusId null. Focus is requested
                        // once per error, so the field of the last handled error ends up focused.
                        findViewById<CommonTextField>(ctftId).requestFocus()
                        findViewById<CommonTextField>(ctftId).error = error.message

                        findViewById<TextView>(errorHintId).also { errorView ->
                            appendLine(errorView, error.message.orEmpty())
                            errorView.visibility = View.VISIBLE
                        }
                    }
                    5 -> {
                        findViewById<CommonTextField>(R.id.ctf_postal_code).error = error.message
                        focusId = R.id.ctf_postal_code
                    }
                    7 -> {
                        findViewById<CommonTextField>(R.id.ctf_address).error = error.message
                        focusId = R.id.ctf_address
                    }
                }

                focusId?.let {
                    findViewById<CommonTextField>(it).requestFocus()
                }
            }
        }
    }

    /**
     * Adds s on a new line after any existing text, or replaces blank text so the first message
     * has no leading newline; "A" then "B" gives "A", a newline, "B".
     */
    private fun appendLine(view: TextView, s: String) {
        val oldText = view.text.toString()
        view.text = if (oldText.isNotBlank()) "$oldText\n$s" else s
    }

    /**
     * The scroll to the top runs through Once keyed by this class name. It is posted so it runs on
     * the UI thread after work already queued there.
     */
    override fun onResume() {
        Once.forHost(this).executeOnce(this.javaClass.name) {
            findViewById<ScrollView>(R.id.scroll_view).post { findViewById<ScrollView>(R.id.scroll_view).scrollTo(0, 0) }
        }

        super.onResume()
    }

    /**
     * Reduces the two phone fields to the mode code used by isFormValid and submitForm; the fixed
     * phone is passed first and the mobile phone second.
     */
    private fun getPhoneEntryMode(): Int {
        return InputRuleUtils.phoneEntryMode(
                findViewById<EditText>(R.id.edit_phone).text.toString(),
                findViewById<EditText>(R.id.edit_mobile_phone).text.toString()
        )
    }
}
