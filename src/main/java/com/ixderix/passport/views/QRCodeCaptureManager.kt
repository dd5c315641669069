/*
 * Capture manager for the QR scan screen that reports scan outcomes to the activity through a weak
 * reference, so calls do nothing once the activity is gone. A non-null result that converts to QR
 * data goes to the activity. Otherwise decoding restarts and an error dialog is shown.
 */
package com.ixderix.passport.views

import com.ixderix.passport.screen.qrscan.QRCodeScanActivity
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import java.lang.ref.WeakReference

class QRCodeCaptureManager(
    activity: QRCodeScanActivity,
    barcodeView: DecoratedBarcodeView
) : CaptureManager(activity, barcodeView) {

    private var activityRef = WeakReference(activity)

    /**
     * Framework errors only finish the activity; no message is shown.
     */
    override fun displayFrameworkBugMessageAndExit(toString: String?) {
        activityRef.get()?.finish()
    }

    override fun returnResult(rawResult: BarcodeResult?) {
        if (rawResult != null) {
            val qrData = activityRef.get()?.scanResultToQrData(rawResult)
            if (qrData != null) {
                activityRef.get()?.handleQrData(qrData)
            } else {
                decode()
                activityRef.get()?.showDecodeErrorDialog()
            }
        }
    }
}
