/*
 * Collects a credit card number typed across four four-character boxes, plus last name, first
 * name, phone and a birthday, and sends them to CreditCardRegisterViewModel. Text watchers and the
 * date picker call isFormValid after each edit to enable or disable the confirm button, and the
 * code boxes move focus forward when full and back when emptied. initViews must run before any
 * click, because it creates the view model that every later call uses. A customer id from the view
 * model leads to tracking and a completion dialog. Errors arrive through errorEvent or the REST
 * and network error hooks, and each ends in one of several dialogs.
 */
package com.ixderix.passport.activities

import com.ixderix.passport.utils.InputRuleUtils.isSixteenCharacters
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import cn.quarovik.javelin.remote.errorhandler.AppNetWorkErrorEvent
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive
import cn.quarovik.javelin.util.LayoutUtils

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.fragments.dialog.RegisterCreditCardFailureDialog
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.RegisterCreditCardError
import com.ixderix.passport.models.RegisterCreditCardErrorType
import com.ixderix.passport.utils.Constants
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.errorMessage
import com.ixderix.passport.utils.errorCode
import com.ixderix.passport.viewmodels.CreditCardRegisterViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.CommonTextField

import kotlin.jvm.JvmField


import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

import timber.log.Timber
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.FrameLayout

/**
 * Implements the failure dialog's OnClickListener, so that dialog's buttons call back into this
 * activity.
 */
@EActivity
open class CreditCardIdentificationActivity : SBaseAppCompatActivity(),
    RegisterCreditCardFailureDialog.OnClickListener {
    @Extra
    @JvmField
    var isFromSettings = false
    /**
     * When true, confirm calls addCreditCard instead of registerCreditCard, and the completion
     * dialog only finishes the activity.
     */
    @Extra
    @JvmField
    var isEditMode = false
    /**
     * Prefills the four boxes in initViews only if isSixteenCharacters accepts it; otherwise the
     * boxes start empty.
     */
    @Extra
    @JvmField
    var cardNumber: String? = null
    /**
     * Passed inverted to setEnableMailMagazine, so existing customers get the mail magazine option
     * disabled on the confirm screen.
     */
    @Extra
    @JvmField
    var isExistingCustomer = false

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    private lateinit var viewModel: CreditCardRegisterViewModel
    /**
     * -1 in birthYear means no date has been chosen yet. onBirthdayClicked then opens the picker
     * at 1980, month 0, day 1, since the picker's months start at zero.
     */
    private var birthYear = -1
    private var birthMonth = -1
    private var birthDay = -1
    /**
     * Stays empty until a date is set, and isFormValid rejects it while blank.
     */
    private var birthday: String = ""

    /**
     * Checks the whole form again after each change to the given field, so the button also
     * reflects the boxes and the birthday.
     */
    private fun addConfirmStateWatcher(editText: EditText) {
        editText.addTextChangedListener(AfterTextChangedWatcher {
            findViewById<Button>(R.id.btn_confirm).isEnabled = isFormValid()
        })
    }

    /**
     * Pass null as next for the last box and null as previous for the first box, so focus stops at
     * both ends.
     */
    private fun addCodeWatcher(
        current: EditText,
        next: EditText?,
        previous: EditText?
    ) {
        current.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // s is the new text. Validity is checked before focus moves. Focus moves forward only
            // at exactly 4 characters, so a longer value leaves focus where it is.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<Button>(R.id.btn_confirm).isEnabled = isFormValid()

                if (s?.length == 4)
                    next?.requestFocus()
                if (s?.length == 0) {
                    previous?.requestFocus()
                    // Puts the cursor at the end of the previous box, so the next backspace
                    // deletes that box's last character.
                    previous?.setSelection(previous.text?.toString()!!.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Every branch tracks the same screen and differs only in the key/value pairs. A null type
     * falls to else and sends "OTHER". LoyalCard sends its values under keys 33 and 34 instead of
     * 13 and 14.
     */
    private fun trackAndShowComplete(type: CreditCardType?, customerId: String?) {
        when (type) {
            CreditCardType.CreditCard ->
                analyticsUtils.trackScreen(
                    GoogleAnalyticsUtils.TrackScreens.CREDITCARD_IDENTIFICATION_DONE_CREDITCARD_REGISTRATION,
                    mapOf(
                        13 to "DONE",
                        14 to "CREDIT_NORMAL"
                    )
                )
            CreditCardType.GoldCard ->
                analyticsUtils.trackScreen(
                    GoogleAnalyticsUtils.TrackScreens.CREDITCARD_IDENTIFICATION_DONE_CREDITCARD_REGISTRATION,
                    mapOf(
                        13 to "DONE",
                        14 to "CREDIT_GOLD"
                    )
                )
            CreditCardType.LoyalCard ->
                analyticsUtils.trackScreen(
                    GoogleAnalyticsUtils.TrackScreens.CREDITCARD_IDENTIFICATION_DONE_CREDITCARD_REGISTRATION,
                    mapOf(
                        33 to "DONE",
                        34 to "CREDIT_LOYAL"
                    )
                )
            else ->
                analyticsUtils.trackScreen(
                    GoogleAnalyticsUtils.TrackScreens.CREDITCARD_IDENTIFICATION_DONE_CREDITCARD_REGISTRATION,
                    mapOf(
                        13 to "DONE",
                        14 to "OTHER"
                    )
                )
        }

        DialogUtils.showDialog(
            this,
            resources.getString(R.string.credit_card_identification_complete_title),
            resources.getString(R.string.credit_card_identification_complete_message),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // Navigation happens only from this button, after the dialog is dismissed.
                navigateToConfirm(customerId)
            },
            false)
    }

    /**
     * Outside edit mode, uses the customer last published by customerEvent. If that is null, or
     * toPostModel returns null, nothing starts and the activity stays open.
     */
    private fun navigateToConfirm(customerId: String?) {
        if (isEditMode) {
            finish()
        } else {
            // get customer info
            val customer = viewModel
                .customerEvent.value as CustomerModel?
            customer?.toPostModel()?.let {
                // Passes on the registered customer id and the card type from cardTypeEvent.
                // Direct mail is always enabled.
                CustomerInfoInputConfirmActivity_.intent(this)
                    .setCustomerInfo(it)
                    .setCreditCardCustomerId(customerId)
                    .setTargetType(2)
                    .setCreditCardType(viewModel.cardTypeEvent.value)
                    .setEnableMailMagazine(!isExistingCustomer)
                    .setEnableDirectMail(true)
                    .start()
            }
        }
    }

    /**
     * The code is handed to the dialog as given, including null.
     */
    private fun showRegisterFailure(errorCode: String?) {
        RegisterCreditCardFailureDialog
            .newInstance(errorCode)
            .show(this.supportFragmentManager, "")
    }

    /**
     * The OK handler is empty, so the dialog only closes and the form keeps what was entered.
     */
    private fun showCreditCardAlreadyRegisteredErrorDialog(message: String?) {
        AlertDialog.Builder(this)
            .setTitle(R.string.common_error_title)
            .setMessage(message)
            .setPositiveButton(
                R.string.common_ok_button,
                { _, _ -> }
            )
            .create()
            .show()
    }

    /**
     * All five checks must pass. For example, boxes "1234", "5678", "9012", "345" join to 15
     * characters and fail the first check. The !! calls assume each CommonTextField returns
     * non-null text.
     */
    private fun isFormValid(): Boolean {
        return getCardNumber().isSixteenCharacters() &&
                !findViewById<CommonTextField>(R.id.ctf_last_name).text!!.isBlank() &&
                !findViewById<CommonTextField>(R.id.ctf_first_name).text!!.isBlank() &&
                !findViewById<CommonTextField>(R.id.ctf_phone).text!!.isBlank() &&
                !birthday.isBlank()
    }

    /**
     * Joins the boxes with no separator or trimming, so the result is exactly what the four fields
     * hold.
     */
    private fun getCardNumber(): String {
        val v1 = findViewById<EditText>(R.id.edit_code1).text.toString()
        val v2 = findViewById<EditText>(R.id.edit_code2).text.toString()
        val v3 = findViewById<EditText>(R.id.edit_code3).text.toString()
        val v4 = findViewById<EditText>(R.id.edit_code4).text.toString()

        return "$v1$v2$v3$v4"
    }

    /**
     * Assigns viewModel before registering observers. Both observers hide progress before doing
     * anything else.
     */
    private fun observeViewModel() {
        viewModel = ViewModelUtils.getViewModel(
            this,
            CreditCardRegisterViewModel::class.java
        )

        // A published customer id is the success signal. The card type is read from cardTypeEvent
        // when the id arrives.
        viewModel.customerIdEvent.observe(this,
            Observer<String> {
                hideProgress()
                trackAndShowComplete(
                    viewModel.cardTypeEvent.value,
                    it)
            })
        viewModel.errorEvent.observe(this,
            Observer<RegisterCreditCardError> {
                hideProgress()
                // Tracked for every error type, before the type checks below.
                analyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.CREDITCARD_IDENTIFICATION,
                    GoogleAnalyticsUtils.TrackActions.DIALOGUE_ERROR_CREDITCARD_REGISTRATION)

                Timber.d("registerErrorEvent.observe - type:${it.errorType}, code:${it.errorCode}")
                // Only CYVOTEC-type errors open a dialog here. The offline type gets the offline
                // message and the rest get the failure dialog with their code. Other types only
                // hide the loader and are tracked.
                if (it.errorType.isCyvotecError) {
                    if (it.errorType == RegisterCreditCardErrorType.OfflineError) {
                        showOfflineDialog()
                    } else {
                        showRegisterFailure(it.errorCode)
                    }
                }
            })
    }

    private fun showOfflineDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.common_error_title)
            .setMessage(R.string.common_offline_error_message)
            .setPositiveButton(R.string.common_ok_button, { _, _ -> })
            .create()
            .show()
    }

    /**
     * Hides the progress indicator, then leaves the dialog to the base handler.
     */
    override fun onAppNetWorkError(event: AppNetWorkErrorEvent) {
        hideProgress()
        super.onAppNetWorkError(event)
    }

    /**
     * hideProgress runs first, whichever branch follows.
     */
    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgress()
        // get error code
        val errorCode = errorCode(event)
        // get http status code
        val httpStatusCode = event.statusCode
        Timber.d("showRestErrorMessage - errorCode:$httpStatusCode, firstCode:$errorCode")

        // The checks run in order: the two already-registered codes first, then a CYVOTEC status,
        // then the base handler. The first two cases never reach the default error handling.
        if (errorCode == "4512" || errorCode == "4513") {
            // Handle card already exist error only
            showCreditCardAlreadyRegisteredErrorDialog(errorMessage(event))
        } else if (Constants.errorCodeRange.contains(httpStatusCode)) {
            // Reached for a status inside Constants.errorCodeRange whose code is neither of the
            // two checked above. The failure dialog then gets that parsed code.
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.CREDITCARD_IDENTIFICATION,
                GoogleAnalyticsUtils.TrackActions.DIALOGUE_ERROR_CREDITCARD_REGISTRATION)
            showRegisterFailure(errorCode(event))
        } else {
            // Any other status or code goes to the base class's default handling.
            super.onAppRestError(event)
        }
    }

    /**
     * Returns whatever showServerErrors returns for this event.
     */
    override fun handleBadRequest(event: AppRestErrorEvent): Boolean {
        return showServerErrors(event)
    }

    @AfterViews
    fun initViews() {
        setToolbarTitleRes(R.string.credit_card_identification_nav_title)
        // Must come before the watchers and clicks below, since they all reach viewModel through
        // isFormValid or the confirm flow.
        observeViewModel()

        // Copied to a local val so Kotlin can smart-cast the mutable property to non-null.
        val number = cardNumber
        // For example, "1234567890123456" fills the boxes with "1234", "5678", "9012" and "3456".
        // The text is set before any watcher is attached, so prefilling neither moves focus nor
        // updates the button.
        if (number != null && number.isSixteenCharacters()) {
            // Autofill card number
            findViewById<EditText>(R.id.edit_code1).setText(number.subSequence(0, 4))
            findViewById<EditText>(R.id.edit_code2).setText(number.subSequence(4, 8))
            findViewById<EditText>(R.id.edit_code3).setText(number.subSequence(8, 12))
            findViewById<EditText>(R.id.edit_code4).setText(number.subSequence(12, 16))
        }

        // The !! assumes each CommonTextField already holds its inner EditText at this point.
        addConfirmStateWatcher(findViewById<CommonTextField>(R.id.ctf_last_name).inputEditText!!)
        addConfirmStateWatcher(findViewById<CommonTextField>(R.id.ctf_first_name).inputEditText!!)
        addConfirmStateWatcher(findViewById<CommonTextField>(R.id.ctf_phone).inputEditText!!)

        // Chains the boxes 1→2→3→4 forward and 4→3→2→1 back.
        addCodeWatcher(
            findViewById<EditText>(R.id.edit_code1),
            findViewById<EditText>(R.id.edit_code2),
            null)
        addCodeWatcher(
            findViewById<EditText>(R.id.edit_code2),
            findViewById<EditText>(R.id.edit_code3),
            findViewById<EditText>(R.id.edit_code1))
        addCodeWatcher(
            findViewById<EditText>(R.id.edit_code3),
            findViewById<EditText>(R.id.edit_code4),
            findViewById<EditText>(R.id.edit_code2))
        addCodeWatcher(
            findViewById<EditText>(R.id.edit_code4),
            null,
            findViewById<EditText>(R.id.edit_code3))

        // Sets the button once by hand, because the prefill above ran before the watchers that
        // would normally do this.
        findViewById<Button>(R.id.btn_confirm).isEnabled = isFormValid()
        lifecycle.addObserver(
            ScreenTrackObserver(
                this,
                GoogleAnalyticsUtils.TrackScreens.CREDITCARD_IDENTIFICATION))

        // Hides the soft keyboard whenever the birthday frame gains focus.
        findViewById<FrameLayout>(R.id.frame_birthday).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) LayoutUtils.hideSoftKeyboard(this)
        }
    }

    @Click
    fun onBirthdayClicked() {
        // The body runs through Exclusive.getInstance().execute rather than directly.
        Exclusive.getInstance().execute(Runnable {
            findViewById<CheckedTextView>(R.id.ctv_birthday).isChecked = true
            // default date 1980/01/01
            var year = birthYear
            var month = birthMonth
            var day = birthDay
            // Only birthYear is checked. Once a date has been set, all three parts hold the last
            // choice and the picker reopens there.
            if (birthYear == -1) {
                year = 1980
                month = 0
                day = 1
            }
            // On set, the parts are saved, birthday gets DateUtils.toDateString, the label shows
            // the common_date_format pattern, and the button is checked again. The second lambda
            // only unchecks the label.
            DialogUtils.showDatePicker(this,
                DatePickerDialog.OnDateSetListener { _, y, m, d ->
                    birthYear = y
                    birthMonth = m
                    birthDay = d
                    birthday = DateUtils.toDateString(y, m, d)
                    findViewById<CheckedTextView>(R.id.ctv_birthday).text = DateUtils.formatDateParts(y, m, d, getString(R.string.common_date_format))
                    findViewById<Button>(R.id.btn_confirm).isEnabled = isFormValid()
                },
                {
                    findViewById<CheckedTextView>(R.id.ctv_birthday).isChecked = false
                }, year, month, day)
        })

    }

    @Click
    fun onConfirmClicked() {
        Exclusive.getInstance().execute(Runnable {
            // Validity is checked again here, so a click with an invalid form sends nothing.
            if (isFormValid()) {
                LayoutUtils.hideSoftKeyboard(this)

                // This local shadows the cardNumber extra, so the request uses the typed digits,
                // not the extra.
                val cardNumber = getCardNumber()
                val lastName = findViewById<CommonTextField>(R.id.ctf_last_name).text.toString()
                val firstName = findViewById<CommonTextField>(R.id.ctf_first_name).text.toString()
                val phone = findViewById<CommonTextField>(R.id.ctf_phone).text.toString()
                if (isEditMode) {
                    viewModel.addCreditCard(cardNumber, lastName, firstName, birthday, phone)
                } else {
                    viewModel.registerCreditCard(cardNumber, lastName, firstName, birthday, phone)
                }
            }
        })

    }

    override fun openSupportLink() {
        // If creditCardHelpUrl is null, nothing is tracked and no URL is opened.
        val link = viewModel.creditCardHelpUrl
        link?.let {
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.CREDITCARD_IDENTIFICATION,
                GoogleAnalyticsUtils.TrackActions.BROWSER,
                it)
            TransferUtils.openUrl(this, it)
        }
    }

    override fun openAppInquiry() {
        // Same as openSupportLink, but uses inquiryUrl. The URL is tracked as the event value
        // before it is opened.
        val link = viewModel.inquiryUrl
        link?.let {
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.CREDITCARD_IDENTIFICATION,
                GoogleAnalyticsUtils.TrackActions.BROWSER,
                it)
            TransferUtils.openUrl(this, it)
        }
    }
}
