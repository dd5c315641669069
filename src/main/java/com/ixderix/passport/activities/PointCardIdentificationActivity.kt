/*
 * Lets the user pick a birthday for a point card number received as an extra, then asks the view
 * model to add that card. The view model's passportEvent reports success and opens a completion
 * dialog. That dialog moves on to credit card confirmation or to the main screen. REST errors
 * whose code is in Constants.codes open a failure dialog instead, and tapping its phone number
 * starts a dial. disableAutofill must run before any click, because it assigns viewModel and
 * appPref.
 */
package com.ixderix.passport.activities

import com.ixderix.passport.utils.errorMessage
import com.ixderix.passport.utils.errorCode
import android.content.DialogInterface
import android.widget.Button
import android.widget.CheckedTextView
import cn.quarovik.javelin.remote.errorhandler.AppNetWorkErrorEvent
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.fragments.dialog.RegisterPointCardFailureDialog
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.Constants
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.getErrorMessage
import com.ixderix.passport.viewmodels.PointCardIdentificationViewModel
import androidx.lifecycle.Observer
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
open class PointCardIdentificationActivity :
    SBaseAppCompatActivity(),
    RegisterPointCardFailureDialog.OnClickListener {
    /** 遷移時に渡されてくるカード番号 */
    @Extra
    @JvmField
    var cardNumber: String? = null
    @Extra
    @JvmField
    var nextScreen:String?=null
    /**
     * Forwarded as setClickAdd when the completion dialog opens credit card confirmation.
     */
    @Extra
    @JvmField
    var isFromCart= false
    /**
     * Forwarded as setFromMain to the same screen.
     */
    @Extra
    @JvmField
    var isFromLogin= false

    /**
     * -1 marks "no date picked yet". The picker callback sets all three fields together, so only
     * birthYear is checked.
     */
    private var birthYear = -1
    private var birthMonth = -1
    private var birthDay = -1

    /**
     * Assigned in setupViewModel. Touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PointCardIdentificationViewModel
    lateinit var appPref:AppPref_

    /** GA解析ユーテイリティ */
    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    /**
     * リクエストダイアログ : 登録完了ダイアログ用
     */
    private fun showCompletionDialog(hasCreditCard: Boolean) {
        analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.IDENTIFICATION_DONE_CARD_REGISTRATION, mapOf(Pair(11, "DONE")))

        DialogUtils.showDialog(this, resources.getString(R.string.point_card_identification_complete_message),
            DialogInterface.OnClickListener() { dialog, which ->
                dialog.dismiss()
                // hasCreditCard comes from canAddCard on the passport event. When it is true, the
                // next screen receives the origin flags and the point-card-registered flag.
                if(hasCreditCard) {
                    CreditCardConfirmActivity_.intent(this)
                        .setClickAdd(isFromCart)
                        .setFromMain(isFromLogin)
                        .setPointCardRegistered(true)
                        .start()
                } else {
                    TransferUtils.navigateToMain(this)
                }
            },
            resources.getString(R.string.common_ok_button),
                false)
    }

    private fun setupViewModel() {
        appPref = AppPref_(applicationContext)
        viewModel = ViewModelUtils.getViewModel(this, PointCardIdentificationViewModel::class.java)
        // The observer is bound to this activity's lifecycle. It hides the progress shown by
        // onConfirmClick before opening the completion dialog.
        viewModel.passportEvent.observe(this, Observer {
            hideProgress()
            showCompletionDialog(it.canAddCard)
        })
    }

    /**
     * Progress is hidden first so the spinner started by onConfirmClick does not stay up while the
     * base class handles the error.
     */
    override fun onAppNetWorkError(event: AppNetWorkErrorEvent) {
        hideProgress()
        super.onAppNetWorkError(event)
    }

    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgress()

        when {
            // A failure dialog opens only when getAppData returns non-null. If it returns null,
            // nothing is shown for these codes.
            Constants.codes.contains(errorCode(event)) -> {
                // 該当ポイントカードなしダイアログ
                analyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.IDENTIFICATION,
                    GoogleAnalyticsUtils.TrackActions.DIALOGUE_ERROR_CARD_REGISTRATION
                )
                viewModel.getAppData()?.let {
                    val errorMessage = errorMessage(event)
                    RegisterPointCardFailureDialog.newInstance(RegisterPointCardFailureDialog.PointCardType.PointCard, errorMessage, it).show(supportFragmentManager, "")
                }
            }
            else -> {
                // 上記以外の エラーダイアログ
                super.onAppRestError(event)
            }
        }
    }

    override fun onPhoneNumberClicked(phoneNumber: String) {
        // Hyphens are removed before building the URI, so "03-1234-5678" becomes "tel:0312345678".
        val uri = "tel:" + phoneNumber.replace("-", "")
        analyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.IDENTIFICATION,
            GoogleAnalyticsUtils.TrackActions.PHONE,
            uri
        )
        TransferUtils.openUrl(this , uri)
    }

    /**
     * Bad requests are handed to showServerErrors, and its boolean becomes the result.
     */
    override fun handleBadRequest(event: AppRestErrorEvent): Boolean {
        return showServerErrors(event)
    }

    @AfterViews
    fun disableAutofill(){
        setToolbarTitleRes(R.string.point_card_identification_nav_title)

        setupViewModel()
        // Confirm stays disabled until a date is picked. This keeps onConfirmClick from sending
        // the -1 placeholders.
        findViewById<Button>(R.id.btn_confirm).isEnabled = false

        lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.IDENTIFICATION))
    }

    @Click
    fun onBirthdayClick() {
        Exclusive.getInstance().execute(Runnable() {
            (findViewById<CheckedTextView>(R.id.ctv_birthday)).isChecked = true
            var y = birthYear
            var m = birthMonth
            var d = birthDay
            // 未選択の場合は初期表示日付を使う
            if (birthYear == -1) {
                y = 1980
                m = 0
                d = 1
            }
            DialogUtils.showDatePickerDialog(this, { view, inner_year, monthOfYear, dayOfMonth ->
                birthYear = inner_year
                birthMonth = monthOfYear
                birthDay = dayOfMonth
                (findViewById<CheckedTextView>(R.id.ctv_birthday)).text = DateUtils.reformatDate(DateUtils.toDateString(inner_year, monthOfYear, dayOfMonth), getString(R.string.common_date_format_spaced))
                findViewById<Button>(R.id.btn_confirm).isEnabled = true
            },
                { (findViewById<CheckedTextView>(R.id.ctv_birthday)).isChecked = false },
                y,
                m,
                d)

        })
    }

    @Click
    fun onConfirmClick() {
        Exclusive.getInstance().execute(Runnable() {
            showProgress()
            // The same toDateString used for display builds the value sent to the view model.
            val birthday = DateUtils.toDateString(birthYear, birthMonth, birthDay)
            viewModel.addCard(
                cardNumber = cardNumber?:"",
                birthday = birthday
            )
        })
    }
}
