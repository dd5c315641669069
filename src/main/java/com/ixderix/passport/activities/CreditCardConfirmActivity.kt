/*
 * Confirms the credit-card step: the user either scans a card or skips. A scan first goes through
 * the camera-permission check, starts the scanner with request code 100, and then hands the result
 * to CreditCardIdentificationActivity. Skipping goes to the main screen when a card is already
 * registered; otherwise it loads customer info, and the customerEvent observer opens the confirm
 * or the input screen. The exclusion notice is shown only for a Japanese default locale.
 */
package com.ixderix.passport.activities

import com.ixderix.passport.utils.LoginUtils
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseCardConfirmActivity
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import io.card.payment.CreditCard
import java.util.Locale
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
open class CreditCardConfirmActivity : BaseCardConfirmActivity() {

    @Bean
    lateinit var awsUtils: AWSCognitoUtils

    /**
     * Forwarded to the identification screen as its pointCardRegistered flag.
     */
    @JvmField
    @Extra
    var allowEdit: Boolean = false

    private fun proceedToNext() {
        if (isCardRegistered) {
            TransferUtils.navigateToMain(this)
        } else {
            pointCardViewModel.getCustomerInfo()
        }
    }

    /**
     * onActivityResult passes the scanned card number here, and null is passed when there is no
     * usable scan result.
     */
    fun openIdentification(cardFourDigit: String?) {
        CreditCardIdentificationActivity_
            .intent(this)
            .setCode(cardFourDigit)
            .setFromMain(isNewCard)
            .setAddCard(isCardRegistered)
            .setPointCardRegistered(allowEdit)
            .start()
    }

    /**
     * A value equal to PackageManager.PERMISSION_GRANTED (0) starts the scanner; any other value
     * opens identification without a number.
     */
    override fun onCameraPermissionResult(requestCode: Int) {
        when (requestCode) {
            PackageManager.PERMISSION_GRANTED -> {
                CreditCardScanActivity_
                    .intent(this)
                    .startForResult(100)
            }
            else -> {
                openIdentification(null)
            }
        }
    }

    /**
     * requestCode is not checked. resultCode 1 opens identification with null, and RESULT_OK (-1)
     * with a number opens it with that number. RESULT_OK without a number, and any other code, go
     * to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Reads the card.io scan result extra; cardNumber stays null when there is no data or no
        // scan.
        val scanResult: CreditCard? = data?.getParcelableExtra("io.card.payment.scanResult")
        val cardNumber: String? = scanResult?.cardNumber

        when {
            resultCode == 1 ->
                openIdentification(null)

            resultCode == Activity.RESULT_OK && cardNumber != null ->
                openIdentification(cardNumber)

            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @AfterViews
    fun disableAutofill() {
        setToolbarTitleRes(R.string.credit_card_nav_title)

        // When both names are non-blank, the e-mail is filled from LoginUtils and the confirm
        // screen opens only if toPostModel returns non-null. Otherwise the input screen opens,
        // using the Japanese form when formType is 1.
        pointCardViewModel.customerEvent.observe(this, Observer {
            when {
                !it.firstName.isNullOrBlank() && !it.lastName.isNullOrBlank() -> {
                    it.eMail = LoginUtils.getMailAddress(this)
                    val model = it.toPostModel()
                    if (model != null) {
                        CustomerInfoInputConfirmActivity_
                            .intent(this)
                            .setCustomerInfo(model)
                            .setTargetType(3)
                            .start()
                    }
                }
                else -> {
                    CustomerInfoInputActivity_
                        .intent(this)
                        .setShowJapanForm(it.formType == 1)
                        .start()
                }
            }
        })

        val locale = Locale.getDefault().language
        val excludeCreditCardDescription =
            findViewById<TextView>(R.id.exclude_credit_card_description)
        // The exclusion description is visible only when the default language code is "ja", and
        // gone otherwise.
        excludeCreditCardDescription.visibility = if (locale == "ja") View.VISIBLE else View.GONE

        val screenTrackObserver =
            ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.CREDITCARD_CHECK)
        // Screen tracking is tied to this activity's lifecycle through the observer.
        lifecycle.addObserver(screenTrackObserver)
    }

    @Click
    fun onScanClick() {
        Exclusive.getInstance().execute {
            // The scanner starts here only when requestCameraPermission returns true.
            if (requestCameraPermission()) {
                CreditCardScanActivity_
                    .intent(this)
                    .startForResult(100)
            }
        }
    }

    @Click
    fun onSkipClick() {
        Exclusive.getInstance().execute {
            proceedToNext()
        }
    }

    companion object

}
