/*
 * Shows a confirmation of the customer details already entered and submits them: it either creates
 * the customer, or, on the direct-mail path, updates the customer after first registering a credit
 * card when a card token is present. The formType extra chooses the layout, the title, whether
 * back works and how REST errors are handled. After the views are ready, setupViewsForFormType
 * calls initViews, which fills the binding and subscribes to the two view models. A later click
 * runs submit, and its view-model calls report back through those observers. A successful save
 * tracks the outcome and opens a completion dialog that leads to the main screen.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer

import cn.quarovik.javelin.data.models.ErrorData
import cn.quarovik.javelin.remote.errorhandler.AppNetWorkErrorEvent
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.databinding.ActivityCustomerInfoInputConfirmBinding
import com.ixderix.passport.fragments.dialog.RegisterCreditCardFailureDialog
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.RegisterCreditCardErrorType
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.Constants
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.ErrorUtils
import com.ixderix.passport.utils.errorMessage
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.CreditCardRegisterViewModel
import com.ixderix.passport.viewmodels.CustomerInfoViewModel

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@DataBound
@EActivity
open class CustomerInfoInputConfirmActivity : SBaseAppCompatActivity(), RegisterCreditCardFailureDialog.OnClickListener {

    companion object {

        /**
         * Result code that finishWithError hands back to the calling screen.
         */
        const val RESULT_CODE_ERROR: Int = 100
    }

    @BindingObject lateinit var dataBinding: ActivityCustomerInfoInputConfirmBinding

    @Bean lateinit var awsUtils: AWSCognitoUtils

    @Bean lateinit var analyticsUtils: GoogleAnalyticsUtils

    lateinit var appPref: AppPref_

    lateinit var customerInfoViewModel: CustomerInfoViewModel

    lateinit var creditCardViewModel: CreditCardRegisterViewModel

    /**
     * Both initViews and the creation path change and send this object, so its eMail is
     * overwritten with the stored address.
     */
    @Extra lateinit var customerInfo: CustomerInfoPost

    @Extra
    @JvmField
    var cardToken: String? = null

    /**
     * Read with a non-null assertion whenever cardToken is non-blank, so a caller that passes a
     * token must also pass a type.
     */
    @Extra
    @JvmField
    var cardType: CreditCardType? = null

    @Extra
    @JvmField
    var mailMagazineSubscribed: Boolean = false

    /**
     * Chooses the submit path: true builds an update post and may register a card first, while
     * false creates the customer from customerInfo.
     */
    @Extra
    @JvmField
    var dmSubscribed: Boolean = false

    @Extra
    @JvmField
    var hasCreditCardForm: Boolean = false

    /**
     * Expected values are 0 to 3. It picks the visible layout and title, the REST error handling
     * and whether back navigation works. Any other value gets none of the layout changes in
     * setupViewsForFormType.
     */
    @Extra
    @JvmField
    var formType: Int = 0

    /**
     * Written only on the direct-mail path of submit and read by the customerIdEvent observer,
     * which carries the post across the asynchronous card registration.
     */
    private var pendingPost: CustomerInfoPost? = null

    /**
     * The caller gets RESULT_CODE_ERROR with an "error" extra holding the converted error,
     * then this screen closes.
     */
    private fun finishWithError(data: ErrorData) {
        val intent = Intent()
        intent.putExtra("error", ErrorUtils.toSErrorData(data))
        setResult(RESULT_CODE_ERROR, intent)
        finish()
    }

    private fun showCreditCardFailureDialog(errorCode: String?) {
        // The dialog reports its buttons back through the openSupportLink and openAppInquiry
        // overrides below.
        RegisterCreditCardFailureDialog.newInstance(errorCode).show(supportFragmentManager, "")
    }

    private fun showCreditCardAlreadyRegisteredErrorDialog(message: String?) {
        AlertDialog.Builder(this)
                .setTitle(R.string.common_error_title)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok_button, { _, _ -> })
                .create().show()
    }

    private fun showOfflineDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.common_error_title)
                .setMessage(R.string.common_offline_error_message)
                .setPositiveButton(R.string.common_ok_button, { _, _ -> })
                .create()
                .show()
    }

    private fun initViews() {
        // Overwrites the passed-in address with the stored, decrypted one before binding, so the
        // screen shows it and createCustomer sends it.
        customerInfo.eMail = AppPref(this).unifyIdMailAddress().decryptString(this)
        dataBinding.customerInfo = this.customerInfo
        dataBinding.firstInfoItem.valueText = DateUtils.reformatDate(customerInfo.birthday, resources.getString(R.string.common_date_format_spaced))
        dataBinding.secondInfoItem.valueText = DateUtils.reformatDate(customerInfo.birthday, resources.getString(R.string.common_date_format_spaced))

        // The view models must be created here, before setupViewsForFormType reads
        // creditCardViewModel and before any click reaches submit, because both are lateinit.
        customerInfoViewModel = ViewModelUtils.getViewModel(this, CustomerInfoViewModel::class.java)
        // This event fires after both createCustomer and updateCustomer, so both paths end in the
        // same completion flow.
        customerInfoViewModel.customerEvent.observe(this, Observer {
            hideProgressContainer()
            trackAndShowCompletion()
        })
        creditCardViewModel = ViewModelUtils.getViewModel(this, CreditCardRegisterViewModel::class.java)
        creditCardViewModel.customerIdEvent.observe(this, Observer {
            // pendingPost is always assigned in submit() before saveCreditCard is called, so
            // it is non-null when a registration success arrives here.
            customerInfoViewModel.updateCustomer(pendingPost!!)
        })
        creditCardViewModel.errorEvent.observe(this, Observer {
            hideProgressContainer()
            // Every card-registration error is tracked, even when no dialog follows.
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.CARD_PERSONAL_INFO_CONFIRM, GoogleAnalyticsUtils.TrackActions.DIALOGUE_ERROR_CREDITCARD_REGISTRATION)
            when {
                // Only CYVOTEC error types open a dialog. Any other error type just hides the
                // progress.
                it.errorType.isCyvotecError -> {
                    // Offline errors get a generic message, and other such errors get the failure
                    // dialog keyed by their error code.
                    if (it.errorType == RegisterCreditCardErrorType.OfflineError) {
                        showOfflineDialog()
                    } else {
                        showCreditCardFailureDialog(it.errorCode)
                    }
                }
            }
        })
    }

    private fun submit() {
        // The progress stays visible until the customerEvent observer, the errorEvent observer or
        // one of the error overrides hides it.
        showProgressContainer()
        when {
            dmSubscribed -> {
                pendingPost = CustomerInfoPost().apply {
                    // Reads appPref, which setupViewsForFormType assigns, so submit must not run
                    // before the views are set up.
                    customerId = appPref.customerId().get()
                    // Inside apply, the left side is the new post's own formType, not this
                    // screen's extra. A null value in customerInfo becomes 1.
                    formType = customerInfo.formType ?: 1
                    var subscribeDm = findViewById<AppCompatCheckBox>(R.id.acb_subscribe_dm)
                    // The values come from the checkboxes, which form 2 ticks by default, so a
                    // user who leaves them alone sends 1.
                    setSubscribeDm(if (subscribeDm.isChecked) 1 else 0)
                    if (mailMagazineSubscribed) {
                        var subscribeMailMagazine = findViewById<AppCompatCheckBox>(R.id.acb_subscribe_mail_magazine)
                        setSubscribeMailMagazine(if (subscribeMailMagazine.isChecked) 1 else 0)
                        // The address is added only when the mail-magazine flag is sent.
                        eMail = AppPref(this@CustomerInfoInputConfirmActivity).unifyIdMailAddress().decryptString(this@CustomerInfoInputConfirmActivity)
                    }
                }

                when {
                    // A null or blank token skips card registration and sends the post straight
                    // away. Otherwise the card is registered first, and the post is sent from the
                    // customerIdEvent observer.
                    cardToken?.isNullOrBlank() ?: true -> customerInfoViewModel.updateCustomer(pendingPost!!)
                    else -> creditCardViewModel.saveCreditCard(cardType!!, cardToken!!)
                }
            }
            else -> customerInfoViewModel.createCustomer(customerInfo)
        }
    }

    private fun trackAndShowCompletion() {
        // custom dimension index -> value
        val params: MutableMap<Int, String>
        val screen: GoogleAnalyticsUtils.TrackScreens
        // When neither flag is set, the values come from customerInfo. Otherwise they come from
        // the checkboxes, and only for the flags that are set.
        if (!mailMagazineSubscribed && !dmSubscribed) {
            params = mutableMapOf<Int, String>().apply {
                put(8, "DONE")
                put(10, if (customerInfo.isSubscribeMailMagazine() == 1) "RECEIVE" else "NOT_RECEIVE")
                put(9, if (customerInfo.isSubscribeDm() == 1) "RECEIVE" else "NOT_RECEIVE")
            }
            screen = GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION
        } else {
            // Example: mail magazine set, direct mail not set, mail box unticked gives {8: "DONE",
            // 10: "NOT_RECEIVE"} with no key 9, tracked under the card screen.
            params = mutableMapOf<Int, String>().apply {
                put(8, "DONE")

                if (mailMagazineSubscribed) {
                    var mailValue = "RECEIVE"
                    val acbSubscribeMailMagazine = findViewById<AppCompatCheckBox>(R.id.acb_subscribe_mail_magazine)
                    if (!acbSubscribeMailMagazine.isChecked) {
                        mailValue = "NOT_RECEIVE"
                    }
                    put(10, mailValue)
                }

                if (dmSubscribed) {
                    var dmValue = "RECEIVE"
                    val acbSubscribeDm = findViewById<AppCompatCheckBox>(R.id.acb_subscribe_dm)
                    if (!acbSubscribeDm.isChecked) {
                        dmValue = "NOT_RECEIVE"
                    }
                    put(9, dmValue)
                }
            }
            screen = GoogleAnalyticsUtils.TrackScreens.CARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION
        }

        analyticsUtils.trackScreen(screen, params)
        // The OK button dismisses the dialog and goes to the main screen; this is the only exit
        // after a successful save.
        DialogUtils.showDialog(this, resources.getString(R.string.register_info_confirm_complete_message), DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            TransferUtils.navigateToMain(this)
        }, resources.getString(R.string.common_ok_button), false)
    }

    override fun onAppNetWorkError(event: AppNetWorkErrorEvent) {
        // The progress is hidden before the base handler runs, so an error never leaves the
        // spinner showing.
        hideProgressContainer()
        super.onAppNetWorkError(event)
    }

    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgressContainer()

        val errorCode = event.statusCode
        // Forms 0 and 1 close the screen on a 400 and report it to the caller. Form 2 always
        // returns early, so the base handler never runs for it. Status codes outside
        // errorCodeRange then show nothing beyond hiding the progress. Form 3 and other
        // codes fall through to super.
        when (formType) {
            0, 1 -> {
                if (errorCode == 400) {
                    finishWithError(event.errorData)
                    return
                }
            }
            2 -> {
                // This uses the error code parsed from the event body, while the range check below
                // uses the HTTP status.
                when (com.ixderix.passport.utils.errorCode(event)) {
                    "4512", "4513" -> {
                        // Codes 4512 and 4513 show the server's own message in a plain alert
                        // instead of the failure dialog.
                        this.showCreditCardAlreadyRegisteredErrorDialog(errorMessage(event))
                    }
                    else -> {
                        if (errorCode in Constants.errorCodeRange) {
                            this.showCreditCardFailureDialog(com.ixderix.passport.utils.errorCode(event))
                        }
                    }
                }

                return
            }
        }
        super.onAppRestError(event)
    }

    @AfterViews
    fun setupViewsForFormType() {
        // Must run first, because the form 2 branch reads creditCardViewModel, which initViews
        // creates.
        initViews()

        when (formType) {
            0 -> {
                findViewById<ScrollView>(R.id.layout_japanese).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_other).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_credit_note).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_japanese_subscribe).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<ScrollView>(R.id.layout_japanese).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_other).visibility = View.VISIBLE
            }
            2 -> {
                if (mailMagazineSubscribed) {
                    findViewById<LinearLayout>(R.id.layout_credit_note).visibility = View.VISIBLE
                    findViewById<AppCompatCheckBox>(R.id.acb_subscribe_mail_magazine).visibility = View.VISIBLE
                }

                if (dmSubscribed) {
                    findViewById<LinearLayout>(R.id.layout_credit_subscribe).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_credit_description).visibility = View.VISIBLE
                }

                // Both boxes start ticked, even when they stay hidden because their flag is off.
                findViewById<AppCompatCheckBox>(R.id.acb_subscribe_mail_magazine).isChecked = true
                findViewById<AppCompatCheckBox>(R.id.acb_subscribe_dm).isChecked = true
                findViewById<TextView>(R.id.text_title).text = getString(R.string.register_info_confirm_credit_card_title)
                findViewById<Button>(R.id.button_to_next).text = getString(R.string.common_next_button)
                // An empty text is shown when the view model has no support number.
                findViewById<TextView>(R.id.tv_credit_card_support_phone_number).text = creditCardViewModel.supportPhoneNumber ?: ""
            }
            3 -> {
                findViewById<TextView>(R.id.text_point_description).visibility = View.VISIBLE

                if (dmSubscribed) {
                    findViewById<LinearLayout>(R.id.layout_credit_subscribe).visibility = View.VISIBLE
                }

                findViewById<TextView>(R.id.text_title).text = getString(R.string.register_info_confirm_credit_card_title)
                findViewById<Button>(R.id.button_to_next).text = getString(R.string.common_next_button)
            }
        }

        // Assigned here, after initViews, and first used when submit runs on a later click.
        appPref = AppPref_(application)
        when (formType) {
            0, 1 -> {
                setToolbarTitleRes(R.string.register_info_confirm_nav_title)
            }
            else -> {
                setTitleText(getText(R.string.register_info_confirm_nav_title))
            }
        }

        // track screen
        val screen = when {
            // Uses the same rule as trackAndShowCompletion, so the confirm screen and its
            // completion event are tracked under matching screen names.
            !mailMagazineSubscribed && !dmSubscribed -> GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_CONFIRM
            else -> GoogleAnalyticsUtils.TrackScreens.CARD_PERSONAL_INFO_CONFIRM
        }
        lifecycle.addObserver(ScreenTrackObserver(this, screen))
    }

    @Click
    fun onNextClicked() {
        // The next and done buttons both lead to the same submit call.
        Exclusive.getInstance().execute(Runnable {
            submit()
        })
    }

    override fun openSupportLink() {
        // When no help URL is set, the tap does nothing and nothing is tracked.
        val initializedSupportLink = creditCardViewModel.creditCardHelpUrl
        if (initializedSupportLink != null) {
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.CARD_PERSONAL_INFO_CONFIRM, GoogleAnalyticsUtils.TrackActions.BROWSER, initializedSupportLink)
            TransferUtils.openUrl(this, initializedSupportLink)
        }
    }

    override fun openAppInquiry() {
        val initializedAppInquiryLink = creditCardViewModel.inquiryUrl
        if (initializedAppInquiryLink != null) {
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.CARD_PERSONAL_INFO_CONFIRM, GoogleAnalyticsUtils.TrackActions.BROWSER, initializedAppInquiryLink)
            TransferUtils.openUrl(this, initializedAppInquiryLink)
        }
    }

    @Click
    fun onDoneClicked() {
        Exclusive.getInstance().execute(Runnable {
            submit()
        })
    }

    override fun onBackPressed() {
        // Back navigation works only for forms 0 and 1. For forms 2 and 3, pressing back does
        // nothing, so those users leave through the completion dialog or an error path.
        when (formType) {
            0, 1 -> {
                super.onBackPressed()
            }
        }
    }
}
