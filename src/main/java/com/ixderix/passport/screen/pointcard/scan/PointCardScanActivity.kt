/*
 * Runs a barcode scan screen for point cards. In onCreate, a BarcodeCaptureManager bound to the
 * layout's decorated view is set up from the launching intent and starts decoding, and each later
 * lifecycle callback is forwarded to it. The Ok button closes the screen with RESULT_FIRST_USER
 * and the Cancel button with RESULT_CANCELED. The two public methods log analytics events, and the
 * invalid-card one also shows a dialog whose dismissal resumes scanning. Screen-view tracking is
 * attached as lifecycle observers.
 */
package com.ixderix.passport.screen.pointcard.scan

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityPointCardScanBinding
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScanBarcodeDoneCardScan
import com.ixderix.passport.utils.ScreenCardAutoInput
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ShowDialogViewDialogueValidCard
import com.ixderix.passport.views.BarcodeCaptureManager

class PointCardScanActivity : BaseActivity() {

    companion object

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so the layout is
     * created once per activity instance.
     */
    private val binding: ActivityPointCardScanBinding by lazy { createBinding() }
    /**
     * Assigned in onCreate, and every lifecycle override below dereferences it, so they rely on
     * onCreate having run first.
     */
    private lateinit var captureManager: BarcodeCaptureManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)

        captureManager = BarcodeCaptureManager(this, binding.decoratedView)
        // Reads the scan settings from the launching intent before decoding is started on the next
        // line.
        captureManager.initializeFromIntent(intent, null)
        captureManager.decode()

        // The !! makes a layout without these ids fail here with an exception rather than later on
        // a click.
        val btnCancel = findViewById<Button>(R.id.btnCancel)!!
        val btnOk = findViewById<Button>(R.id.btnOk)!!

        btnOk.setOnClickListener { onConfirmClicked(it) }
        btnCancel.setOnClickListener { onCancelClicked(it) }

        lifecycle.addObserver(
            ScreenTrackObserver(this,
                GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT,
            )
        )

        lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalytics,
                ScreenCardAutoInput,
            )
        )
    }

    private fun onConfirmClicked(v: View) {
        finishWithSuccess()
    }

    private fun onCancelClicked(v: View) {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun finishWithSuccess() {
        // Success is reported as RESULT_FIRST_USER, not RESULT_OK, so the calling screen has to
        // test for this code.
        setResult(RESULT_FIRST_USER)
        finish()
    }

    private fun createBinding() = ActivityPointCardScanBinding.inflate(layoutInflater)

    fun trackDoneCardScan() {
        googleAnalytics
            .trackEvent(
                GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT,
                GoogleAnalyticsUtils.TrackActions.DONE_CARD_SCAN)

        firebaseAnalytics.logScanBarcode(ScanBarcodeDoneCardScan)
    }

    fun showInvalidCardDialog() {
        googleAnalytics
            .trackEvent(
                GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT,
                GoogleAnalyticsUtils.TrackActions.DIALOGUE_NOT_VALID_CARD)

        firebaseAnalytics.logDialogView(
            ShowDialogViewDialogueValidCard)


        DialogUtils.showDialog(
            this,
            getString(R.string.error_invalid_card),
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                // Makes the same call as onResume once the dialog closes, so scanning continues
                // after an invalid card was shown.
                captureManager.onResume()
            },
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager.onSaveInstanceState(outState)
    }
}
