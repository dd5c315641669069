package com.ixderix.passport.views

import android.app.Activity
import com.ixderix.passport.screen.pointcard.scan.PointCardScanActivity
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import java.lang.ref.WeakReference

/**
 * Capture manager of the point card scan screen: a scanned 16-digit card number is returned to
 * the caller as SCAN_RESULT; anything else pauses the camera and shows the invalid card dialog.
 */
class BarcodeCaptureManager(
    activity: Activity,
    barcodeView: DecoratedBarcodeView
) : CaptureManager(activity, barcodeView) {

    private var activityRef = WeakReference(activity)

    override fun returnResult(rawResult: BarcodeResult?) {
        val scanActivity = activityRef.get() as? PointCardScanActivity
        if (rawResult?.text?.matches(Regex("\\d{16}")) == true) {
            scanActivity?.trackDoneCardScan()
            super.returnResult(rawResult)
        } else {
            onPause()
            scanActivity?.showInvalidCardDialog()
        }
    }
}
