/*
 * Camera scanning screen that wraps a CheckCaptureManager around the DecoratedBarcodeView and
 * forwards the activity's pause, resume, destroy, save-state and permission-result callbacks to
 * it. The manager is built in setupViews, so every forwarding override depends on setupViews
 * having already run. The keyboard button ends the screen with resultCode, and the back button
 * ends it with no result set. Screen tracking is attached only once camera permission is held,
 * either at setup or after a permission answer.
 */
package com.ixderix.passport.activities

import android.Manifest
import android.annotation.TargetApi
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Button

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.views.CheckCaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@EActivity
open class CardInfoInputCameraActivity : SBaseAppCompatActivity() {

    companion object {
        /**
         * Value that finishWithResult passes to setResult, readable by callers so they can compare
         * it against the returned code; only this class can change it.
         */
        var resultCode: Int = 1
            private set
    }

    /**
     * Assigned in setupViews; the lifecycle overrides and the dialog callback dereference it, so
     * any of them running earlier would throw UninitializedPropertyAccessException.
     */
    lateinit var captureManager: CheckCaptureManager

    @ViewById(R.id.btn_keyBoard)
    lateinit var btnKeyBoard: Button

    @ViewById(R.id.btn_back)
    lateinit var btnBack: Button

    @ViewById(R.id.decoratedView)
    lateinit var decoratedView: DecoratedBarcodeView

    @TargetApi(Build.VERSION_CODES.M)
    private fun hasCameraPermission(): Boolean {
        // Runtime permissions exist from API 23; on older releases the manifest grant applies at
        // install time, so the method returns true there.
        if (Build.VERSION.SDK_INT >= 23) return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        return true
    }

    @AfterViews
    fun setupViews() {
        captureManager = CheckCaptureManager(this, decoratedView)
        val intent = intent
        // Configures the manager from the launching intent with no saved-state bundle, so state
        // written in onSaveInstanceState is not handed back at this point.
        captureManager.initializeFromIntent(intent, null)
        captureManager.decode()

        // With a bare finish() the caller receives the default RESULT_CANCELED, which lets it tell
        // the back button apart from the keyboard button.
        btnKeyBoard.setOnClickListener { finishWithResult() }

        btnBack.setOnClickListener {
            finish()
        }

        if (hasCameraPermission()) {
            lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT))
        }
    }

    fun finishWithResult() {
        setResult(resultCode)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)


        // Permission may be granted only after setup, so tracking is attached here as well as in
        // setupViews.
        if (hasCameraPermission()) {
            lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT))
        }

        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager.onSaveInstanceState(outState)
    }

    fun showScanError() {
        DialogUtils.showAlertDialog(this, this.resources.getString(R.string.point_card_scanner_scan_error),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // Dismissing the error dialog resumes the capture manager so that scanning can
                    // continue.
                    captureManager.onResume()
                }, false)
    }
}
