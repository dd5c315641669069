/*
 * Confirms a provisional point card number passed in as an extra and registers it through
 * PointCardIdentificationViewModel. After the views are bound, the number fills four input boxes
 * and enables the register button. The register click starts the request, and the view model's
 * passportEvent observer then hides the progress indicator and opens a completion dialog. REST
 * errors whose code is listed in Constants.codes show a card-registration failure dialog that can
 * dial a phone number, while every other error goes to the base activity. The view model is
 * assigned only in the AfterViews method, so the click and error handlers depend on that method
 * having run first.
 */
package com.ixderix.passport.activities

import com.ixderix.passport.utils.errorMessage
import com.ixderix.passport.utils.errorCode
import com.ixderix.passport.utils.InputRuleUtils.isSixteenCharacters
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import cn.quarovik.javelin.remote.errorhandler.AppNetWorkErrorEvent
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.fragments.dialog.RegisterPointCardFailureDialog
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.Constants
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.getErrorMessage
import com.ixderix.passport.viewmodels.PointCardIdentificationViewModel
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
open class ProvisionalCardConfirmActivity : SBaseAppCompatActivity(), RegisterPointCardFailureDialog.OnClickListener {

    /**
     * Expected to be exactly 16 characters. Any other length leaves the boxes empty, does not
     * enable the button here, and makes onRegisterClick skip the request.
     */
    @Extra
    @JvmField
    var cardNumber: String? = null

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    /**
     * Assigned in disableAutofill, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PointCardIdentificationViewModel

    private lateinit var appPref: AppPref_

    override fun onAppNetWorkError(event: AppNetWorkErrorEvent) {
        hideProgress()
        super.onAppNetWorkError(event)
    }

    override fun onAppRestError(event: AppRestErrorEvent) {
        // Progress is hidden before choosing a branch, so the indicator started by onRegisterClick
        // goes away whichever dialog or base handling follows.
        hideProgress()

        // 対象のエラーコードのときはカード登録失敗ダイアログを出す。
        val statusCode = errorCode(event)
        if (Constants.codes.contains(statusCode)) {
            analyticsUtils.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.CONFIRM_POINT_ADDUP,
                GoogleAnalyticsUtils.TrackActions.DIALOGUE_ERROR_CARD_REGISTRATION
            )
            // The failure dialog needs the view model's app data. When that data is null, no
            // dialog is shown and the base error handling is not run either.
            viewModel.getAppData()?.let {
                RegisterPointCardFailureDialog
                    .newInstance(
                        RegisterPointCardFailureDialog.PointCardType.ProvisionalCard,
                        errorMessage(event),
                        it
                    )
                    .show(this.supportFragmentManager, "")
            }
        } else {
            super.onAppRestError(event)
        }
    }

    override fun onPhoneNumberClicked(phoneNumber: String) {
        // Dashes are stripped to build a dial URI, for example "03-1234-5678" becomes
        // "tel:0312345678", which is also sent as the analytics label.
        val number = "tel:${phoneNumber.replace("-", "")}"
        analyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.CONFIRM_POINT_ADDUP,
            GoogleAnalyticsUtils.TrackActions.PHONE,
            number
        )
        TransferUtils.openUrl(this, number)
    }

    @AfterViews
    fun disableAutofill() {

        setToolbarTitleRes(R.string.provisional_point_card_nav_title)

        appPref = AppPref_(applicationContext)

        viewModel = ViewModelUtils.getViewModel(
            this@ProvisionalCardConfirmActivity,
            PointCardIdentificationViewModel::class.java
        ).let {
            // The observer is bound to this activity's lifecycle. Each emitted PassportModel ends
            // the progress display, and its canAddCard flag decides where the completion dialog
            // leads.
            it.passportEvent.observe(this@ProvisionalCardConfirmActivity, Observer<PassportModel> {
                hideProgress()
                showProvisionalCompleteDialog(it.canAddCard)
            })
            return@let it
        }
        cardNumber?.let {
            if (it.isSixteenCharacters()) {
                // The end index of subSequence is exclusive, so "1234567890123456" splits into
                // "1234", "5678", "9012" and "3456".
                findViewById<EditText>(R.id.edit_code1).setText(it.subSequence(0, 4))
                findViewById<EditText>(R.id.edit_code2).setText(it.subSequence(4, 8))
                findViewById<EditText>(R.id.edit_code3).setText(it.subSequence(8, 12))
                findViewById<EditText>(R.id.edit_code4).setText(it.subSequence(12, 16))
                // ボタンを有効にします。
                findViewById<Button>(R.id.button_register).isEnabled = true
            }
        }

        // Screen tracking is tied to the lifecycle through an observer, not called directly here.
        ScreenTrackObserver(
            this@ProvisionalCardConfirmActivity,
            GoogleAnalyticsUtils.TrackScreens.CONFIRM_POINT_ADDUP
        ).let {
            lifecycle.addObserver(it)
        }
    }

    @Click
    fun onRegisterClick() {
        Exclusive.getInstance().execute {
            analyticsUtils.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.CONFIRM_POINT_ADDUP,
                GoogleAnalyticsUtils.TrackActions.BUTTON_REGISTER
            )
            showProgress()
            if (cardNumber.isSixteenCharacters()) {
                // Only a 16-character number is sent, and the result arrives later through the
                // passportEvent observer registered in disableAutofill.
                viewModel.addCard(cardNumber!!)
            }
        }
    }

    @Click
    fun onNotRegisterClick() {
        Exclusive.getInstance().execute {
            analyticsUtils.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.CONFIRM_POINT_ADDUP,
                GoogleAnalyticsUtils.TrackActions.BUTTON_NOT_REGISTER_NOW
            )
            // Skips registration entirely and returns to the main screen.
            TransferUtils.navigateToMain(this)
        }
    }

    /**
     * hasCreditCard receives canAddCard. When it is true, OK opens CreditCardConfirmActivity_
     * marked as point-card-registered with the add click set. When it is false, OK returns to the
     * main screen.
     */
    private fun showProvisionalCompleteDialog(hasCreditCard: Boolean) {
        analyticsUtils.trackScreen(
            GoogleAnalyticsUtils.TrackScreens.IDENTIFICATION_DONE_TEMPORAL_CARD_REGISTRATION,
            mapOf(11 to "NOT_YET")
        )
        val message = resources.getString(R.string.provisional_point_card_complete_message)
        // The dialog is dismissed before navigating, so it does not stay attached to the activity
        // being left.
        val dialog = DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            if (hasCreditCard) {
                CreditCardConfirmActivity_.intent(this@ProvisionalCardConfirmActivity)
                    .setPointCardRegistered(true).setClickAdd(true).start()
            } else {
                TransferUtils.navigateToMain(this@ProvisionalCardConfirmActivity)
            }
        }
        val positiveButtonMessage = resources
            .getString(R.string.common_ok_button)
        DialogUtils.showDialog(
            this, message, dialog, positiveButtonMessage, false
        )
    }
}
