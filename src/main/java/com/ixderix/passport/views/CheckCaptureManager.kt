package com.ixderix.passport.views

import android.app.Activity
import android.content.Intent

import cn.quarovik.javelin.util.LogUtils

import com.ixderix.passport.activities.CardInfoInputCameraActivity
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

class CheckCaptureManager(activity: Activity, barcodeView: DecoratedBarcodeView) : CaptureManager(activity, barcodeView) {

    private var hostActivity: Activity? = null

    init {
        hostActivity = activity
    }

    /**
     * Only a CardInfoInputCameraActivity host is finished here; any other host is left untouched.
     */
    override fun closeAndFinish() {
        (hostActivity as? CardInfoInputCameraActivity)?.finishWithResult()
    }

    /**
     * Results of any other length call decode() and show a scan error, leaving the host activity open
     * instead of returning a result.
     */
    override fun returnResult(result: BarcodeResult?) {
        LogUtils.log(result.toString())

        // Only card numbers of 16 or 19 characters are accepted
        if (result.toString().length == 16 || result.toString().length == 19) {
            val intent = CaptureManager.resultIntent(result, null)
            hostActivity?.setResult(Activity.RESULT_OK, intent)
            hostActivity?.finish()
        } else {
            decode()
            (hostActivity as? CardInfoInputCameraActivity)?.showScanError()
        }
    }
}
