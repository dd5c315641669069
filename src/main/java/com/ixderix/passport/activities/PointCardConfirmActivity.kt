/*
 * Offers the point card step, where the user either scans a barcode with the camera or asks the
 * view model for card details to enter by hand. Scans and permission denials both end in the
 * number input screen, with or without a code. The view model's passportEvent picks the next
 * screen, based on whether a card can be added.
 */
package com.ixderix.passport.activities

import com.ixderix.passport.utils.AppPref
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.Observer
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseCardConfirmActivity
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.Utils
import com.google.zxing.integration.android.IntentIntegrator
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity

@EActivity
open class PointCardConfirmActivity : BaseCardConfirmActivity() {

    companion object

    @AfterViews
    fun showSessionExpiredDialog() {
        setToolbarTitleRes(R.string.point_card_nav_title)
        // Records this screen as the last page visited.
        Utils.updateLastPage(AppPref(applicationContext), 40)

        pointCardViewModel.passportEvent.observe(this,
                Observer {
                    // When a card can be added, the flow moves on to the credit card step;
                    // otherwise it returns to the main screen.
                    if (it.canAddCard) {
                        CreditCardConfirmActivity_.intent(this)
                                .setFromMain(isNewCard)
                                .setClickAdd(isCardRegistered)
                                .start()
                    } else {
                        TransferUtils.navigateToMain(this)
                    }
                }
        )

        val observer = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.CARD_CHECK)
        lifecycle.addObserver(observer)
    }

    @Click(R.id.btn_scan_start)
    fun disableAutofill() {
        Exclusive.getInstance().execute(Runnable {
            // The scanner starts at once only if permission is already held; otherwise
            // onCameraPermissionResult decides later.
            if (requestCameraPermission()) {
                launchScanner()
            }
        })
    }

    @Click(R.id.btn_manual_input)
    fun onManualInputClick() {
        Exclusive.getInstance().execute(Runnable { pointCardViewModel.getPointCardInfo() })
    }

    /**
     * If the value passed in equals PERMISSION_GRANTED the scanner opens; any other value sends
     * the user to typing the number, with no code.
     */
    override fun onCameraPermissionResult(requestCode: Int) {
        if (requestCode == PackageManager.PERMISSION_GRANTED) {
            // camera permission granted
            launchScanner()
        } else {
            // switching to the number input screen
            navigateToNumberInput(null)
        }
    }

    private fun launchScanner() {
        val zxing = IntentIntegrator(this)
        zxing.setCaptureActivity(PointCardScanActivity_::class.java)
        // Passes isNewCard to the scan screen under the key "isFromMain".
        zxing.addExtra("isFromMain", isNewCard)
        zxing.setBeepEnabled(false)
        zxing.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
        zxing.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val zxingResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        val barCodeResult: String?

        when (resultCode) {
            // A result code of 1 leads to number input with a null code.
            1 -> {
                barCodeResult = null
            }
            Activity.RESULT_CANCELED -> {
                super.onActivityResult(requestCode, resultCode, data)

                return
            }
            else -> {
                // A null parse means the result is not a scan result, so it goes to the parent
                // class.
                if (zxingResult == null) {
                    super.onActivityResult(requestCode, resultCode, data)

                    return
                }
                barCodeResult = zxingResult.contents
            }
        }

        navigateToNumberInput(barCodeResult);
    }

    /**
     * Open so subclasses can send the user elsewhere; it passes isCardRegistered as fromMain and
     * isNewCard as clickAdd.
     */
    open fun navigateToNumberInput(result: String?) {
        PointCardNumberInputActivity_.intent(this)
                .setCode(result)
                .setFromMain(isCardRegistered)
                .setClickAdd(isNewCard)
                .start()
    }

}
