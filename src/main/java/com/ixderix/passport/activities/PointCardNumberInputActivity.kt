/*
 * Collects a point card number as four 4-character fields, optionally prefilled from a scanned
 * number, and drives card registration through PointCardNumberInputViewModel. The next button
 * calls getCardStatus. The cardStatusEvent observer then either opens
 * PointCardIdentificationActivity_ or continues with loadCustomer or addCard. The customerEvent
 * observer either opens ProvisionalCardConfirmActivity_ or calls addCard, and passportEvent ends
 * in a completion dialog. The progress indicator shown on click is hidden where the chain leaves
 * this screen, finishes, or reports a network or REST error.
 */
package com.ixderix.passport.activities

import com.ixderix.passport.utils.errorCode
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.InputRuleUtils.isSixteenCharacters
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.quarovik.javelin.remote.errorhandler.AppNetWorkErrorEvent
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.fragments.dialog.RegisterPointCardFailureDialog
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.Constants
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.errorMessage
import com.ixderix.passport.viewmodels.PointCardNumberInputViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
open class PointCardNumberInputActivity : SBaseAppCompatActivity(), RegisterPointCardFailureDialog.OnClickListener {

    @Bean
    internal lateinit var awsUtils: AWSCognitoUtils
    @Bean
    internal open lateinit var analyticsUtils: GoogleAnalyticsUtils
    /**
     * Set through the launching intent; together with isFromTransfer it is forwarded to the next
     * screens and picks the branches in the observers and the completion dialog.
     */
    @Extra
    @JvmField
    var isProvisional = false
    @Extra
    @JvmField
    var isFromTransfer = false
    /**
     * A non-null value means the screen was reached with a scanned number; it also switches the
     * analytics screen between auto and manual input.
     */
    @Extra
    @JvmField
    var cardNumber: String? = null

    private lateinit var viewModel: PointCardNumberInputViewModel
    private lateinit var appPref: AppPref_

    /**
     * Cached from customerEvent and later handed to CustomerInfoInputConfirmActivity_; it stays
     * null if loadCustomer never ran, for example on the non-provisional path.
     */
    private var customerInfoPost: CustomerInfoPost? = null

    /**
     * Sets up the screen after views are bound: view model observers first, then prefill, button
     * state, field watchers and screen tracking.
     */
    @AfterViews
    fun disableAutofill() {
        setToolbarTitleRes(R.string.point_card_input_nav_title)
        initViewModels()
        cardNumber?.let {
            var number = it
            // A 19-character value loses its first three characters, so it is checked as 16. Other
            // lengths are kept, and only a 16-character result is split into the fields.
            if (number.length == 19) {
                number = number.substring(3)
            }
            if (number.isSixteenCharacters()) {
                findViewById<EditText>(R.id.edit_code1).setText(number.subSequence(0, 4))
                findViewById<EditText>(R.id.edit_code2).setText(number.subSequence(4, 8))
                findViewById<EditText>(R.id.edit_code3).setText(number.subSequence(8, 12))
                findViewById<EditText>(R.id.edit_code4).setText(number.subSequence(12, 16))
            }
            // The scan description replaces the default text whenever a number was passed, even if
            // it was not split into the fields.
            findViewById<TextView>(R.id.text_description).text = getString(R.string.point_card_input_scan_description)
        }
        // Reflects any prefilled value, because the watchers added below only react to later
        // edits.
        findViewById<Button>(R.id.button_to_next).isEnabled = isCodeValid()
        // Chains the fields as code1 → code2 → code3 → code4; the first has no previous field and
        // the last has no next one.
        addCodeFieldWatcher(findViewById<EditText>(R.id.edit_code1), findViewById<EditText>(R.id.edit_code2), null)
        addCodeFieldWatcher(findViewById<EditText>(R.id.edit_code2), findViewById<EditText>(R.id.edit_code3), findViewById<EditText>(R.id.edit_code1))
        addCodeFieldWatcher(findViewById<EditText>(R.id.edit_code3), findViewById<EditText>(R.id.edit_code4), findViewById<EditText>(R.id.edit_code2))
        addCodeFieldWatcher(findViewById<EditText>(R.id.edit_code4), null, findViewById<EditText>(R.id.edit_code3))
        val screen = if (cardNumber != null) GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT_CONFIRMATION else GoogleAnalyticsUtils.TrackScreens.CARD_MANUAL_INPUT
        lifecycle.addObserver(ScreenTrackObserver(this, screen))
    }

    private fun addCodeFieldWatcher(text: EditText, next: EditText?, prev: EditText?) {
        text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every edit in a field. For example, typing the fourth character into
            // edit_code2 moves focus to edit_code3, and clearing edit_code2 moves focus back to
            // edit_code1 with the cursor at its end.
            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                findViewById<Button>(R.id.button_to_next).isEnabled = isCodeValid()
                if (sequence != null && sequence.length == 4) {
                    next?.requestFocus()
                }
                if (sequence != null && sequence.isEmpty()) {
                    prev?.requestFocus()
                    prev?.setSelection(prev.text?.toString()!!.length)
                }
            }
        })
    }

    /**
     * Must run before the next button can be used, because onNextClicked and the error handlers
     * rely on viewModel being initialised.
     */
    private fun initViewModels() {
        appPref = AppPref_(applicationContext)
        viewModel = ViewModelUtils.getViewModel(this, PointCardNumberInputViewModel::class.java)

        viewModel.cardStatusEvent.observe(this, Observer {
            val tempCardNumber = getInputCode()
            // A false or null status both take the identification path; only an explicit true
            // continues registration here.
            if (it != true) {
                //仮カードでないの場合、本カード登録画面に遷移する
                hideProgress()
                PointCardIdentificationActivity_.intent(this)
                        .setCardNumber(tempCardNumber)
                        .setFromMain(isFromTransfer)
                        .setClickAdd(isProvisional)
                        .start()
            } else {
                if (isProvisional) {
                    viewModel.loadCustomer()
                } else {
                    viewModel.addCard(tempCardNumber)
                }
            }
        })

        viewModel.customerEvent.observe(this, Observer {
            it?.let {
                // The mail address from LoginUtils overwrites the one in the converted model
                // before it is stored.
                customerInfoPost = it.toPostModel()
                customerInfoPost!!.eMail = LoginUtils.getMailAddress(this)
                val number = getInputCode()
                // For a provisional card, confirmation is shown only when getCustomerInfoState()
                // returns 0; every other case falls through to addCard.
                if (isProvisional && viewModel.getCustomerInfoState() == 0) {
                    hideProgress()
                    ProvisionalCardConfirmActivity_
                            .intent(this)
                            .cardNumber(number)
                            .start()
                } else {
                    viewModel.addCard(number)
                }

            }
        })

        viewModel.passportEvent.observe(this, Observer {
            hideProgress()
            // canAddCard decides whether the dialog later leads to credit card confirmation.
            val addCreditCard = it.canAddCard
            showCompletionDialog(addCreditCard)
        })

    }

    /**
     * Joins the four fields in order, so four filled fields give a 16-character string such as
     * "1234" + "5678" + "9012" + "3456".
     */
    private fun getInputCode(): String {
        return findViewById<EditText>(R.id.edit_code1).text.toString() + findViewById<EditText>(R.id.edit_code2).text.toString() + findViewById<EditText>(R.id.edit_code3).text.toString() + findViewById<EditText>(R.id.edit_code4).text.toString()
    }

    private fun isCodeValid(): Boolean {
        return getInputCode().isSixteenCharacters()
    }

    /**
     * The OK action picks one destination: credit card confirmation if a card can be added, the
     * main screen for a provisional card reached from a transfer, and customer info confirmation
     * with the cached customerInfoPost otherwise.
     */
    private fun showCompletionDialog(checkAddCreditCard: Boolean) {
        analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.IDENTIFICATION_DONE_TEMPORAL_CARD_REGISTRATION, mapOf(11 to "NOT_YET"))
        val message = getString(R.string.provisional_point_card_complete_message)
        val okButtonText = getString(R.string.common_ok_button)
        DialogUtils.showDialog(this, message, { _, _ ->
            if (checkAddCreditCard) {
                CreditCardConfirmActivity_.intent(this).setFromMain(isFromTransfer).setClickAdd(isProvisional).start()
            } else if (isProvisional && isFromTransfer) {
                TransferUtils.navigateToMain(this)
            } else {
                CustomerInfoInputConfirmActivity_
                        .intent(this)
                        .setTargetType(3)
                        .setCustomerInfo(customerInfoPost)
                        .start()
            }
        }, okButtonText, false)
    }

    @Click(R.id.button_to_next)
    fun onNextClicked() {
        // The validity check is repeated inside the runnable, so an invalid code shows no progress
        // and sends no request.
        Exclusive.getInstance().execute(Runnable {
            if (isCodeValid()) {
                showProgress()
                viewModel.getCardStatus(getInputCode())
            }
        })
    }

    override fun onAppNetWorkError(event: AppNetWorkErrorEvent) {
        hideProgress()
        super.onAppNetWorkError(event)
    }

    /**
     * Errors whose code is in Constants.codes get a failure dialog with call options. The dialog
     * is shown only if getAppData() returns a value; all other errors go to the base handling.
     */
    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgress()
        if (Constants.codes.contains(errorCode(event))) {
            val screen = if (cardNumber != null) GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT_CONFIRMATION else GoogleAnalyticsUtils.TrackScreens.CARD_MANUAL_INPUT
            analyticsUtils.trackEvent(screen, GoogleAnalyticsUtils.TrackActions.DIALOGUE_ERROR_CARD_REGISTRATION)
            viewModel.getAppData()?.let { RegisterPointCardFailureDialog.newInstance(RegisterPointCardFailureDialog.PointCardType.ProvisionalCard, errorMessage(event), it).show(supportFragmentManager, "") }
        } else {
            super.onAppRestError(event)
        }
    }

    override fun onPhoneNumberClicked(phoneNumber: String) {
        val screen = if (cardNumber != null) GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT_CONFIRMATION else GoogleAnalyticsUtils.TrackScreens.CARD_MANUAL_INPUT
        // Hyphens are removed before building the dial URI, so "12-34" becomes "tel:1234".
        val phone = phoneNumber.replace("-", "")
        val phoneUrl = "tel:$phone"
        analyticsUtils.trackEvent(screen, GoogleAnalyticsUtils.TrackActions.PHONE, phoneUrl)
        TransferUtils.openUrl(this, phoneUrl)
    }


}
