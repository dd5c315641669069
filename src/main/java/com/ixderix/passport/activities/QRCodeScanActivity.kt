/*
 * Scans a QR code with the camera, or decodes one from an image the user picks when the caller
 * passes IS_BOUND_KEY as true, and hands the parsed data to QRScanViewModel. The view model
 * answers through four observed events. Carat, coupon and footprint results each show a dialog
 * whose dismissal sets a result code with an extra and finishes, and the error event shows a
 * message and cancels. Camera scans arrive through ScanCaptureManager, which calls back into
 * parseBarcodeResult and handleQrCodeData. The footprint flow opens the URL elsewhere and delivers
 * RESULT_FOOTPRINT from onResume when the user comes back.
 */
package com.ixderix.passport.activities

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.extensions.hasPermission
import com.ixderix.passport.fragments.dialog.QRCampaignCaratDialog
import com.ixderix.passport.fragments.dialog.QRCampaignCouponDialog
import com.ixderix.passport.fragments.dialog.QRFootprintDialog
import com.ixderix.passport.models.CampaignCodeCaratResult
import com.ixderix.passport.models.CampaignCodeCouponResult
import com.ixderix.passport.models.QRCodeData
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.hasServerErrors
import com.ixderix.passport.viewmodels.QRScanViewModel
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.InstanceState
import timber.log.Timber
import java.lang.ref.WeakReference

@EActivity
open class QRCodeScanActivity : SBaseAppCompatActivity() {

    @Bean
    lateinit var googleAnalyticsUtils: GoogleAnalyticsUtils
    @JvmField
    @InstanceState
    var footprintSaved: Boolean = false

    /**
     * Created in initViews; the lifecycle overrides below forward to it after calling super.
     */
    private lateinit var captureManager: ScanCaptureManager
    private lateinit var viewModel: QRScanViewModel

    @AfterViews
    fun initViews() {
        val isBound = intent.getBooleanExtra(IS_BOUND_KEY, false)

        // ViewModelを生成
        viewModel = ViewModelUtils.getViewModel(this, QRScanViewModel::class.java)
        // Each observer ignores a null value. The carat result travels back in the result Intent
        // under the simple class name of CampaignCodeCaratResult, which the caller must use as the
        // key.
        viewModel.caratResultEvent.observe(this, Observer { result ->
            result ?: return@Observer

            // カラット対象の結果を表示
            startCampaignCodeCaratDialog(result) {
                // 戻り値を保持してFinish
                val data = Intent().apply {
                    putExtra(CampaignCodeCaratResult::class.java.simpleName, result)
                }
                // setResult has to come before finish so the caller receives this code together
                // with the extra.
                setResult(RESULT_CAMPAIGN_CODE_CARAT, data)
                finish()
            }
        })
        viewModel.couponResultEvent.observe(this, Observer { result ->
            result ?: return@Observer

            // クーポン対象の結果を表示
            startCampaignCodeCouponDialog(result) {
                // 戻り値を保持してFinish
                val data = Intent().apply {
                    putExtra(CampaignCodeCouponResult::class.java.simpleName, result)
                }
                setResult(RESULT_CAMPAIGN_CODE_COUPON, data)
                finish()
            }
        })
        viewModel.footprintEvent.observe(this, Observer { data ->
            data ?: return@Observer
            // A footprint event without a raw URL is dropped, so no dialog appears and scanning
            // stays on screen.
            val raw = data.raw ?: return@Observer

            // 足あと対象の結果を表示
            startFootprintDialog(raw) {
                // 戻り値を保持してFinish
                val result = Intent().apply {
                    putExtra(FOOT_PRINT_URL_KEY, raw)
                }
                setResult(RESULT_FOOTPRINT, result)
                finish()
            }
        })
        // Any error event shows the registration-required message; closing it cancels the screen.
        viewModel.errorEvent.observe(this, Observer {
            // エラーの表示
            DialogUtils.showDialog(this,
                    getString(R.string.qr_scan_error_need_registration_android),
                    null,
                    true,
                    {
                        setResult(RESULT_CANCELED)
                        finish()
                    })
        })

        // 選択ボタンの制御
        findViewById<Button>(R.id.btn_select_image).visibility = if (isBound) View.VISIBLE else View.INVISIBLE

        // Scan開始
        val view = findViewById<DecoratedBarcodeView>(R.id.decorated_view)
        captureManager = ScanCaptureManager(this, view)
        // No saved state is passed here. decode() arms a single scan whose result reaches
        // ScanCaptureManager.returnResult.
        captureManager.initializeFromIntent(intent, null)
        captureManager.decode()

        // カメラ権限のチェック
        hasCameraPermission()
    }

    private fun decodeSelectedImage(uri: Uri) {
        try {
            // ビットマップを作成
            val original = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri))
            } else {
                MediaStore.Images.Media.getBitmap(contentResolver, uri)
            }
            // The RGB_565 copy is immutable and is the only bitmap used afterwards. The original
            // is recycled in finally, so it is released even when the copy throws.
            val bitmap = try {
                original.copy(Bitmap.Config.RGB_565, false)
            } finally {
                original.recycle()
            }
            Timber.i("checkSelectedImage - bitmap w:${bitmap.width}, h:${bitmap.height}")

            // 作成したビットマップをもとにQRコードを取得
            val intArray = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
            val reader = QRCodeReader()

            // 結果を取得
            val result = reader.decode(binaryBitmap)
            Timber.i("checkSelectedImage - result:${result.text}")
            bitmap.recycle()

            // QRコード情報のパース
            val qrCodeData = (viewModel.parseQRCode(result.text) ?: throw Exception("unknown qr code : ${result.text}"))
            viewModel.handleCode(qrCodeData)
        } catch (e: Exception) {
            Timber.e(e, "checkSelectedImage - error")
            showErrorDialog()
        }
    }

    private fun startCampaignCodeCaratDialog(result: CampaignCodeCaratResult, onDismiss: () -> Unit) {
        val dialog = QRCampaignCaratDialog.newInstance(result)
        // Dismissing the dialog by any means runs onDismiss, which sets the result and finishes.
        dialog.setDismissListener(DialogInterface.OnDismissListener { onDismiss() })
        dialog.show(supportFragmentManager, "startCampaignCodeCarat")
    }

    private fun startCampaignCodeCouponDialog(result: CampaignCodeCouponResult, onDismiss: () -> Unit) {
        val dialog = QRCampaignCouponDialog.newInstance(result)
        dialog.setDismissListener(DialogInterface.OnDismissListener { onDismiss() })
        dialog.show(supportFragmentManager, "startCampaignCodeCoupon")
    }

    private fun startFootprintDialog(url: String, onDismiss: () -> Unit) {
        val dialog = QRFootprintDialog()
        // Confirming opens the URL and only sets footprintSaved, leaving the result to onResume;
        // declining runs onDismiss, which returns the footprint result at once.
        dialog.setDismissListener(object : QRFootprintDialog.OnDismissListener {
            override fun onDismissed(confirmed: Boolean) {
                if (confirmed) {
                    TransferUtils.openUrl(this@QRCodeScanActivity, url)
                    footprintSaved = true
                } else onDismiss()
            }
        })
        dialog.show(supportFragmentManager, "startFootprint")
    }

    private fun hasCameraPermission(): Boolean {
        return hasPermission(Manifest.permission.CAMERA)
    }

    /**
     * Called by ScanCaptureManager; null means the text is not a recognised code.
     */
    fun parseBarcodeResult(data: BarcodeResult): QRCodeData? {
        return viewModel.parseQRCode(data.text)
    }

    /**
     * Server errors whose status is ERROR are shown by showServerErrors; every other REST error
     * goes to the base handling.
     */
    override fun onAppRestError(event: AppRestErrorEvent) {
        // ServerStatusがERRORの場合
        if (hasServerErrors(event)) {
            showServerErrors(event)
            return
        }

        super.onAppRestError(event)
    }

    fun handleQrCodeData(data: QRCodeData) {
        viewModel.handleCode(data)
    }

    /**
     * Does nothing once the activity is finishing. okListener is not used: the button only
     * dismisses, and any dismissal finishes the screen.
     */
    override fun showErrorDialog(title: String, message: String, okListener: DialogInterface.OnClickListener) {
        if (isFinishing) return
        DialogUtils.showDialog(
                this,
                title,
                message,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                },
                false).setOnDismissListener { finish() }
    }

    /**
     * Invalid-code message; the trailing lambda finishes the activity once the dialog is closed.
     */
    fun showErrorDialog() {
        DialogUtils.showDialog(this,
                resources.getString(R.string.qr_scan_error_invalid_code_message),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                false,
                { finish() }
        )
    }

    @Click(R.id.btnCancel)
    fun onCancelClick() {
        setResult(RESULT_CANCELED)
        finish()
    }

    @Click(R.id.btn_select_image)
    fun onSelectImageClick() {
        // ImagePickerの呼び出し
        Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams,
            // which the contentResolver decoding in decodeSelectedImage relies on.
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
            startActivityForResult(this, REQUEST_CODE_SELECT_IMAGE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 選択したファイルのチェックを行う
        if (requestCode == QRCodeScanActivity.REQUEST_CODE_SELECT_IMAGE && resultCode == RESULT_OK) {
            if (data == null || data.data == null) return
            decodeSelectedImage(data.data ?: return)
        }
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

        // 再開時に足あと対象の場合はすぐに戻り値を設定して終わる
        if (footprintSaved) {
            viewModel.footprintEvent.value?.let { data ->
                data.raw?.let {
                    val startIntent = Intent().apply {
                        putExtra(FOOT_PRINT_URL_KEY, it)
                    }
                    setResult(RESULT_FOOTPRINT, startIntent)
                    finish()
                    return
                }
            }
        }

        // Finishing without setResult gives the caller RESULT_CANCELED, since that is the default
        // activity result.
        if (!hasCameraPermission()) {
            finish()
            return
        }

        captureManager.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the capture manager add its own state to the same bundle.
        captureManager.onSaveInstanceState(outState)
    }

    companion object {
        const val IS_BOUND_KEY = "extra_is_bound_key"
        const val FOOT_PRINT_URL_KEY = "intent_foot_print_url_key"
        /**
         * These start at 4096 so the result codes stay clear of RESULT_OK (-1), RESULT_CANCELED
         * (0) and RESULT_FIRST_USER (1); 4099 is the request code for the image picker.
         */
        const val RESULT_FOOTPRINT = 4096
        const val RESULT_CAMPAIGN_CODE_CARAT = 4097
        const val RESULT_CAMPAIGN_CODE_COUPON = 4098
        const val REQUEST_CODE_SELECT_IMAGE = 4099
    }
}

/**
 * The capture manager of this screen (the one in views is the main QR screen's): each scan goes to
 * [QRCodeScanActivity.parseBarcodeResult] and [QRCodeScanActivity.handleQrCodeData]; a result that
 * gives no QR data shows the error dialog.
 */
private class ScanCaptureManager(
    activity: QRCodeScanActivity,
    barcodeView: DecoratedBarcodeView
) : CaptureManager(activity, barcodeView) {

    /**
     * Held weakly so the manager does not keep a destroyed activity alive; each callback does
     * nothing once the activity is gone.
     */
    private val activityRef = WeakReference(activity)

    /**
     * When the camera cannot be opened, the screen just finishes instead of showing the library's
     * message.
     */
    override fun displayFrameworkBugMessageAndExit(toString: String?) {
        activityRef.get()?.finish()
    }

    /**
     * Null results are ignored. For unrecognised text, decode() arms another scan before the
     * invalid-code dialog appears.
     */
    override fun returnResult(rawResult: BarcodeResult?) {
        if (rawResult != null) {
            val qrData = activityRef.get()?.parseBarcodeResult(rawResult)
            if (qrData != null) {
                activityRef.get()?.handleQrCodeData(qrData)
            } else {
                decode()
                activityRef.get()?.showErrorDialog()
            }
        }
    }
}
