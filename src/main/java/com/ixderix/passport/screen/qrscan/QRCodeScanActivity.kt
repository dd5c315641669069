/*
 * Scans a QR code with the camera through QRCodeCaptureManager, or decodes one from an image the
 * user picks. It hands the text to QRScanViewModel for parsing and dispatch. The view model
 * reports back through LiveData observers registered in onCreate: carat, coupon and footprint
 * results each open a dialog, and dismissing that dialog sets a result code and finishes the
 * activity. In the footprint case the user may instead open the URL in a browser; isResumeToFinish
 * then makes the next onResume return the footprint result instead of restarting the camera.
 */
package com.ixderix.passport.screen.qrscan

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityQrCodeScanBinding
import com.ixderix.passport.databinding.LayoutQrCodeScanCameraBinding
import com.ixderix.passport.models.CampaignCodeCaratResult
import com.ixderix.passport.models.CampaignCodeCouponResult
import com.ixderix.passport.models.QRCodeData
import com.ixderix.passport.screen.dialog.QRCampaignCaratDialog
import com.ixderix.passport.screen.dialog.QRCampaignCouponDialog
import com.ixderix.passport.screen.dialog.QRFootprintDialog
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.isKnownErrorCode
import com.ixderix.passport.views.QRCodeCaptureManager
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class QRCodeScanActivity: BaseActivity() {

    companion object {
        /**
         * Callers must put both boolean flags into the intent extras, because isRealUser and
         * isInbound cast the extra straight to a non-null Boolean.
         */
        const val ARGS_IS_REAL_USER_KEY = "args_is_real_user_key"
        const val ARGS_IS_INBOUND_USER_KEY = "args_is_inbound_user_key"
        /**
         * Extra key under which the raw footprint string is returned together with
         * RESULT_FOOT_PRINT.
         */
        const val INTENT_FOOT_PRINT_KEY = "intent_foot_print_url_key"

        // Result codes returned to the calling screen
        const val RESULT_FOOT_PRINT = 4096
        /**
         * The carat and coupon result objects are returned under the simple class name of their
         * type, not under a constant key.
         */
        const val RESULT_CODE_CARAT = 4097
        const val RESULT_CODE_COUPON = 4098

        /**
         * Saved-state key that lets the footprint "finish on resume" flag survive recreation while
         * the browser is in front.
         */
        private const val BUNDLE_IS_RESUME_TO_FINISH_KEY = "bundle_is_resume_to_finish_key"
        private const val TAG_START_CAMPAIGN_CODE_CARAT = "startCampaignCodeCarat"
        private const val TAG_START_CAMPAIGN_CODE_COUPON = "startCampaignCodeCoupon"
        private const val TAG_START_FOOTPRINT = "startFootprint"
    }

    /**
     * Created in onCreate; every lifecycle override forwards to it, so those overrides rely on
     * onCreate having run first.
     */
    private lateinit var captureManager: QRCodeCaptureManager

    // Set once the footprint URL has been opened, so that coming back here finishes with the result
    private var isResumeToFinish = false
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onImagePicked(it) }
    private val activityBinding by lazy { ActivityQrCodeScanBinding.inflate(layoutInflater) }
    /**
     * The camera controls layout is bound onto decoratedView, which lives inside the activity
     * binding, so both share one inflated view tree.
     */
    private val cameraLayoutBinding by lazy { LayoutQrCodeScanCameraBinding.bind(activityBinding.decoratedView) }

    private val isRealUser by lazy {
        intent.extras?.get(ARGS_IS_REAL_USER_KEY) as Boolean
    }
    private val isInbound by lazy {
        intent.extras?.get(ARGS_IS_INBOUND_USER_KEY) as Boolean
    }

    /**
     * Koin builds the view model with isRealUser as its parameter, so the first access to
     * viewModel also reads that intent extra.
     */
    private val viewModel: QRScanViewModel by viewModel { parametersOf(isRealUser) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityBinding.root)
        applyEdgeToEdgeInsets(activityBinding.root)

        // Observers are registered before decoding starts, so a result dispatched from the first
        // scan always has a listener.
        viewModel.caratResult.observe(this, ::onCampaignCaratResult)
        viewModel.couponResult.observe(this, ::onCampaignCouponResult)
        viewModel.footprintResult.observe(this, ::onQrDataReceived)
        viewModel.caratAvailable.observe(this, ::showCloseDialog)
        viewModel.loadingState.observe(this, ::updateProgress)

        with(cameraLayoutBinding) {
            primaryButton.setOnClickListener(::onCancelClicked)
            secondaryButton.run {
                // Only inbound users get the gallery button; INVISIBLE hides it but keeps its
                // space in the layout.
                visibility = if (isInbound) View.VISIBLE else View.INVISIBLE
                setOnClickListener(::onGalleryClicked)
            }
        }

        captureManager = QRCodeCaptureManager(this, activityBinding.decoratedView)
        captureManager.initializeFromIntent(intent, null)
        captureManager.decode()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        // Forwarded before super so the capture manager can react to the camera permission
        // outcome.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restored so a recreated activity still knows that the user went off to the browser from
        // the footprint dialog.
        isResumeToFinish = savedInstanceState.getBoolean(BUNDLE_IS_RESUME_TO_FINISH_KEY)
    }

    override fun onResume() {
        super.onResume()
        // Finishing also needs footprintResult to still hold a raw value; if it is null, the code
        // falls through and the camera resumes.
        if (isResumeToFinish) {
            viewModel.footprintResult.value?.raw?.run {
                val resultIntent = Intent()
                resultIntent.putExtra(INTENT_FOOT_PRINT_KEY, this)
                setResult(RESULT_FOOT_PRINT, resultIntent)
                finish()
                // Returning here skips captureManager.onResume, so the camera is not restarted on
                // a screen that is closing.
                return
            }
        }
        captureManager.onResume()
    }

    /**
     * The persistable variant stores the same flag, so either save path keeps it.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean(BUNDLE_IS_RESUME_TO_FINISH_KEY, isResumeToFinish)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(BUNDLE_IS_RESUME_TO_FINISH_KEY, isResumeToFinish)
        captureManager.onSaveInstanceState(outState)
    }

    override fun showRestError(event: RestErrorEvent) {
        when {
            // Known error codes get this screen's API error handling; everything else goes to the
            // base activity.
            event.isKnownErrorCode() -> showApiErrors(event)
            else -> super.showRestError(event)
        }
    }

    /**
     * A null return means the text is not a code this screen handles; the image path turns that
     * null into a decode error.
     */
    fun scanResultToQrData(data: BarcodeResult): QRCodeData? = viewModel.parseQRCode(data.text)

    fun handleQrData(data: QRCodeData) {
        // Results come back asynchronously through the LiveData observers set up in onCreate, not
        // as a return value.
        viewModel.dispatchCode(data)
    }

    private fun cancelScan() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun openImagePicker() {
        // OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to content that can be opened as
        // a stream, and the MIME filter to images.
        Intent(Intent.ACTION_OPEN_DOCUMENT).run {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
            imagePickerLauncher.launch(this)
        }
    }

    private fun updateProgress(isShowing: Boolean) {
        if (isShowing) {
            showProgress()
        } else {
            hideProgressDialog()
        }
    }

    private fun onQrDataReceived(data: QRCodeData?) {
        // Ignored when the data or its raw text is null. Dismissing without opening the URL
        // returns the raw text to the caller.
        data?.raw?.run {
            showFootprintDialog(this) {
                val resultIntent = Intent()
                resultIntent.putExtra(INTENT_FOOT_PRINT_KEY, this)
                setResult(RESULT_FOOT_PRINT, resultIntent)
                finish()
            }
        }
    }

    private fun onImagePicked(it: ActivityResult) {
        // A cancelled pick or a missing URI does nothing, and the camera scan simply continues.
        if (it.resultCode == RESULT_OK) {
            it.data?.data?.apply { decodeImageFromUri(this) }
        }
    }

    private fun onCancelClicked(view: View) {
        cancelScan()
    }

    private fun onGalleryClicked(view: View) {
        openImagePicker()
    }

    private fun onCampaignCaratResult(it: CampaignCodeCaratResult?) {
        // Null emissions are skipped, so only an actual result opens the dialog.
        it ?: return
        showCampaignCaratDialog(it) {
            val resultIntent = Intent()
            resultIntent.putExtra(CampaignCodeCaratResult::class.java.simpleName, it)
            setResult(RESULT_CODE_CARAT, resultIntent)
            finish()
        }
    }

    private fun onCampaignCouponResult(it: CampaignCodeCouponResult?) {
        it ?: return
        showCampaignCouponDialog(it) {
            val resultIntent = Intent()
            resultIntent.putExtra(CampaignCodeCouponResult::class.java.simpleName, it)
            setResult(RESULT_CODE_COUPON, resultIntent)
            finish()
        }
    }

    /**
     * Any failure lands in the single catch: an unreadable image, no QR code found, or text the
     * view model can't parse. Each one is logged and shows the decode error dialog.
     */
    private fun decodeImageFromUri(uri: Uri) {
        try {
            val loadedBitmap = uri.run {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, this))
            }
            // ImageDecoder may return a hardware bitmap, which getPixels can't read; copying to
            // RGB_565 gives a readable software bitmap. The original is recycled even if the copy
            // throws.
            val bitmap = try {
                loadedBitmap.copy(Bitmap.Config.RGB_565, false)
            } finally {
                loadedBitmap.recycle()
            }
            Timber.d("checkSelectedImage - bitmap w:${bitmap.width}, h:${bitmap.height}")
            // One ARGB int per pixel; for example, a 1080×1920 image needs 2,073,600 ints.
            val intArray = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
            val qrCodeReader = QRCodeReader()
            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
            // QRCodeReader.decode throws when it finds no readable QR code in the binarised image,
            // which sends control to the catch.
            val result = qrCodeReader.decode(binaryBitmap)
            Timber.d("checkSelectedImage - result:${result.text}")
            bitmap.recycle()
            viewModel.parseQRCode(result.text)?.run {
                viewModel.dispatchCode(this)
            } ?: throw Exception("unknown qr code : ${result.text}")
        } catch (exception: Exception) {
            Timber.e(exception, "checkSelectedImage - error")
            showDecodeErrorDialog()
        }
    }

    fun showDecodeErrorDialog() {
        // Passes finish as the final callback, so once DialogUtils calls it the screen closes with
        // the default RESULT_CANCELED unless a result was already set.
        DialogUtils.showMessageDialog(
            this, resources.getString(R.string.msg_qr_code_scan_image_unsapported),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            },
            false,
        ) {
            finish()
        }
    }

    //manual show error dialog, not using showErrorDialog from base
    override fun showErrorDialog(
        title: String?,
        message: String?,
        positiveListener: DialogInterface.OnClickListener?
    ) {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (isFinishing) return
        DialogUtils.showAlertDialog(
            this, title, message,
            positiveListener = { d, _ ->
                d.dismiss()
            }, cancelable = false,
        ) {
            finish()
        }
    }

    private fun showCampaignCouponDialog(it: CampaignCodeCouponResult, callback: () -> Unit) {
        QRCampaignCouponDialog.newInstance(it).apply {
            // Any dismissal of the dialog runs the callback, which sets the coupon result and
            // finishes.
            setDismissListener {
                callback()
            }
            show(supportFragmentManager, TAG_START_CAMPAIGN_CODE_COUPON)
        }
    }

    private fun showCampaignCaratDialog(it: CampaignCodeCaratResult, callback: () -> Unit) {
        QRCampaignCaratDialog.newInstance(it).apply {
            // Any dismissal of the dialog runs the callback, which sets the carat result and
            // finishes.
            setDismissListener {
                callback()
            }
            show(supportFragmentManager, TAG_START_CAMPAIGN_CODE_CARAT)
        }
    }

    private fun showFootprintDialog(data: String, callback: () -> Unit) {
        QRFootprintDialog().apply {
            setOnDismissListener(object : QRFootprintDialog.OnDismissListener { override fun onDismissed(isOpenUrl: Boolean) {
                // Opening the URL keeps this activity alive and sets the flag, so onResume later
                // returns RESULT_FOOT_PRINT. Any other dismissal returns the result at once
                // through the callback.
                if (isOpenUrl) {
                    TransferUtils.openBrowser(this@QRCodeScanActivity, data, firebaseAnalytics)
                    isResumeToFinish = true
                } else {
                    callback()
                }
            } })
            show(supportFragmentManager, TAG_START_FOOTPRINT)
        }
    }

    /**
     * Runs on every caratAvailable emission, whatever its Boolean value. The dialog's callback
     * ends the screen with RESULT_CANCELED.
     */
    private fun showCloseDialog(show: Boolean) {
        DialogUtils.showMessageDialog(
            this, getString(R.string.msg_campaign_closed), null, true,
            { dialog -> finishCanceled(dialog) })
    }

    private fun finishCanceled(dialog: DialogInterface) {
        setResult(RESULT_CANCELED)
        finish()
    }
}
