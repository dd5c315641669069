/*
 * Hosts a barcode scanner for point cards through BarcodeCaptureManager, which is created once the
 * views are bound. The activity forwards its own lifecycle callbacks to the manager. It finishes
 * with result code 1 from the keyboard button or when camera permission is missing on resume, and
 * with 0 from the back button. The invalid-number dialog resumes capture when dismissed.
 */
package com.ixderix.passport.activities

import android.Manifest
import android.os.Bundle
import android.widget.Button
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.extensions.hasPermission
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.views.BarcodeCaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@EActivity
open class PointCardScanActivity : SBaseAppCompatActivity() {

    lateinit var captureManager: BarcodeCaptureManager
    @Bean
    internal open lateinit var analyticsUtils: GoogleAnalyticsUtils
    @ViewById
    open lateinit var btnKeyBoard: Button
    @ViewById
    open lateinit var btnBack: Button
    @ViewById
    open lateinit var decoratedView: DecoratedBarcodeView

    companion object {

    }

    @AfterViews
    fun disableAutofill() {
        // The manager is created only here, so the lifecycle overrides below assume this has run.
        captureManager = BarcodeCaptureManager(this, decoratedView)
        captureManager.initializeFromIntent(intent, null)
        captureManager.decode()
        btnKeyBoard.setOnClickListener {
            // Returns result code 1, the same result used when the camera permission is missing,
            // so the caller handles both the same way.
            finishWithSuccess()
        }
        btnBack.setOnClickListener {
            setResult(0)
            finish()
        }
        // The scan screen is tracked only when the camera can be used.
        if (hasCameraPermission()) {
            lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT))
        }
    }

    private fun hasCameraPermission(): Boolean {
        return hasPermission(Manifest.permission.CAMERA)
    }

    /**
     * Only sends the scan-done event; inputCode is not used.
     */
    fun trackCardScanDone(inputCode:String?) {
        analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT, GoogleAnalyticsUtils.TrackActions.DONE_CARD_SCAN)
    }

    open fun finishWithSuccess() {
        setResult(1)
        finish()
    }

    fun showInvalidNumberDialog() {
        analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT, GoogleAnalyticsUtils.TrackActions.DIALOGUE_NOT_VALID_CARD)
        DialogUtils.showDialog(this@PointCardScanActivity, getString(R.string.point_card_scan_invalid_number_message), { dialog, _ ->
            dialog.dismiss()
            // Restarts capture after the user closes the dialog, so another card can be scanned.
            captureManager.onResume()
        }, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Without camera permission the screen finishes with code 1 before the manager is resumed.
        if (!hasCameraPermission()) {
            finishWithSuccess()
            return
        }
        captureManager.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager.onSaveInstanceState(outState)
    }
}
