/*
 * Runs a live camera card scan with the io.card.payment scanner and hands the recognised card back
 * to the caller as the activity result. Once views are bound, showSessionExpiredDialog checks
 * camera permission and hardware, then startCameraScan builds and prepares a CardScanner and sizes
 * the preview and overlay views. onResume attaches scanning to the preview surface, and the
 * scanner calls back into onFirstFrame, onEdgeUpdate and onCardDetected. Any setup failure sets
 * scanFailed, which makes the next onResume finish with RESULT_FIRST_USER instead of scanning.
 */
package com.ixderix.passport.activities

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.extensions.hasPermission
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver

import io.card.payment.CameraUnavailableException
import io.card.payment.CardScanner
import io.card.payment.CreditCard
import io.card.payment.DetectionInfo
import io.card.payment.OverlayView
import io.card.payment.Preview
import io.card.payment.Util

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity

import timber.log.Timber

@EActivity
open class CreditCardScanActivity : SBaseAppCompatActivity(), CardScanner.CardScannerListener {

    /**
     * Both views are looked up from the layout in setPreviewLayout, so they stay null until the
     * scanner has been initialised.
     */
    private var overlayView: OverlayView? = null
    private var preview: Preview? = null
    private var lastCard: CreditCard? = null
    /**
     * Starts as an empty Rect in initScanner and is replaced in setupGuideFrame by the scanner's
     * frame, shifted into the surface view's parent coordinates.
     */
    private var guideFrame: Rect? = null
    private var orientation: Int = 0
    private var cardScanner: CardScanner? = null
    /**
     * Set by every setup failure path and never reset, so once true the activity finishes on its
     * next onResume.
     */
    private var scanFailed: Boolean = false
    /**
     * True only after the permission and hardware check passes, so onDestroy decrements
     * activeInstances only for instances that incremented it.
     */
    private var isCounted: Boolean = false

    @Bean
    lateinit var analytics: GoogleAnalyticsUtils

    /**
     * Logs the exception, shows a centered toast raised by toastYOffset and marks the scan as
     * failed so onResume finishes the activity.
     */
    private fun showCameraError(e: Exception) {
        Timber.e(e, "Unknown exception, please post the stack trace as a GitHub issue")
        val toast = Toast.makeText(this, "Error", Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, toastYOffset)
        toast.show()
        scanFailed = true
    }

    private fun showErrorMessage(message: String) {
        Timber.e("error display: $message")
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun startCameraScan() {
        // Without a supported processor the camera is never opened and the failure flag alone ends
        // the activity on resume.
        if (!CardScanner.processorSupported()) {
            Timber.i("Processor not Supported. Skipping camera.")
            scanFailed = true
        } else {
            try {
                // This can set scanFailed without throwing, in which case both start methods below
                // skip initScanner.
                checkHardwareSupport()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startScannerApi23()
                } else {
                    startScannerLegacy()
                }
            } catch (e: Exception) {
                showCameraError(e)
            }
        }
    }

    // Android 6.0 (API 23)以上で動かす処理
    private fun startScannerApi23() {
        if (!scanFailed) {
            initScanner()
        }
    }

    // Android 6.0 (API 23)未満で動かす処理
    private fun startScannerLegacy() {
        if (!scanFailed) {
            initScanner()
        }
    }

    /**
     * Marks the scan as failed when the hardware is unsupported or the camera is unavailable; only
     * the exception case shows a toast.
     */
    private fun checkHardwareSupport() {
        try {
            if (!Util.hardwareSupported()) {
                Timber.d(": " + "error")
                scanFailed = true
            }
        } catch (e: CameraUnavailableException) {
            Timber.e(e, ": " + "Error")
            val toast = Toast.makeText(this, "Error", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, toastYOffset)
            toast.show()
            scanFailed = true
        }

    }

    /**
     * The scanner must be constructed and prepared before setPreviewLayout, because that method
     * reads cardScanner.previewSize to size the preview.
     */
    private fun initScanner() {
        try {
            Timber.d("showCameraScannerOverlay")
            guideFrame = Rect()
            orientation = scannerOrientation
            // リスナーにこのActivityを渡すことで、カード認識時にonCardDetectedが呼ばれる
            cardScanner = CardScanner(this, orientation, this)
            cardScanner?.prepareScanner()

            setPreviewLayout()
        } catch (e: Exception) {
            showCameraError(e)
        }
    }

    /**
     * Uses non-null assertions, so it throws if the scanner or preview is missing; the dialog
     * callback checks both first, and onResume only calls it when scanFailed is false. The
     * returned flag is the scanner's result of attaching to the preview's surface holder.
     */
    private fun resumeScanningCamera(): Boolean {

        lastCard = null
        assert(preview != null)

        return cardScanner!!.resumeScanning(preview!!.surfaceHolder)
    }

    //スキャン枠と説明文の表示位置を算出する
    private fun setupGuideFrame() {
        Timber.d("setupGuideFrame")

        // The frame cannot be placed without the surface view, so this returns and leaves the
        // overlay and description as they were.
        if (preview == null || preview!!.surfaceView == null) {
            Timber.w("surface view is null.. recovering... rotation might be weird.")
            return
        } else {
            val surfaceView = preview!!.surfaceView

            //スキャナのガイド枠を取得
            guideFrame = cardScanner?.getGuideFrame(surfaceView.width, surfaceView.height)
            guideFrame?.let {
                Timber.d("setupGuideFrame [" + it.left + ", " + it.top + ", " + it.right + ", " + it.bottom + "]")
            }

            //スキャン枠の作成
            if (guideFrame != null) {
                // The scanner's frame is relative to the surface view, so its offsets are added;
                // for example a frame top of 100 inside a surface view at top 20 becomes 120.
                guideFrame?.top = guideFrame?.top as Int + surfaceView.top
                guideFrame?.bottom = guideFrame?.bottom as Int + surfaceView.top
                guideFrame?.left = guideFrame?.left as Int + surfaceView.left
                guideFrame?.right = guideFrame?.right as Int + surfaceView.left
            }

            overlayView?.setGuideRect(guideFrame)

            Timber.d("description top:" + findViewById<RelativeLayout>(R.id.rl_description).top + ", frame.bottom:" + guideFrame?.bottom)
            // Places the description a double margin below the frame; with preview top 0, frame
            // bottom 500 and a 32 px margin, its top becomes 532 and its bottom keeps the measured
            // height.
            val viewTop = (preview?.top ?: 0) + (guideFrame?.bottom ?: 0) + resources.getDimensionPixelSize(R.dimen.common_margin_double)
            val viewHeight = findViewById<RelativeLayout>(R.id.rl_description).height
            findViewById<RelativeLayout>(R.id.rl_description).top = viewTop
            findViewById<RelativeLayout>(R.id.rl_description).bottom = viewTop + viewHeight
            findViewById<RelativeLayout>(R.id.rl_description).visibility = View.VISIBLE
        }
    }

    private fun triggerAutoFocus() {
        cardScanner?.triggerAutoFocus(true)
    }

    private fun setPreviewLayout() {
        Timber.d("setPreviewLayout")
        preview = findViewById<View>(R.id.preview) as Preview
        overlayView = findViewById<View>(R.id.overlay_view) as OverlayView

        // previewの縦サイズを画面幅に合わせて調整する
        if (preview != null) {
            val params = preview?.layoutParams
            if (params != null) {
                val size = Point()
                windowManager.defaultDisplay.getSize(size)
                if (cardScanner != null) {
                    val previewSize = cardScanner!!.previewSize
                    if (previewSize != null) {
                        Timber.d("preview w:" + previewSize.width + ", h:" + previewSize.height)
                        // The ratio is long side over short side whatever the camera's
                        // orientation, so a 1280x720 preview gives about 1.78 and a 1080 px wide
                        // screen gets a preview 1920 px tall.
                        val heightRatio: Float = if (previewSize.width < previewSize.height) {
                            previewSize.height.toFloat() / previewSize.width
                        } else {
                            previewSize.width.toFloat() / previewSize.height
                        }
                        params.height = (size.x * heightRatio).toInt()
                        Timber.d("preview w:" + params.width + ", h:" + params.height)
                    }
                }
                preview?.layoutParams = params
                // The overlay receives the same params object, so both views share the computed
                // height.
                overlayView?.layoutParams = params
            }
        }

        if (overlayView != null) {
            overlayView?.let {
                it.setGuideStroke(it.resources.getDimension(R.dimen.credit_card_scan_frame_stroke))
                it.setGuideColor(it.resources.getColor(R.color.colorWhiteSmoke),
                        it.resources.getColor(R.color.colorWhiteSmoke))
                it.setOnTouchListener { _, event ->
                    try {
                        val action = event.action
                        // ACTION_MASK strips the pointer index bits, so only the first finger
                        // touching down triggers focus; returning false leaves the event
                        // unconsumed.
                        val actionCode = action and MotionEvent.ACTION_MASK
                        if (actionCode == MotionEvent.ACTION_DOWN) {
                            triggerAutoFocus()
                        }
                    } catch (e: NullPointerException) {
                        Timber.d("NullPointerException caught in onTouchEvent method")
                    }
                    false
                }
                it.setOnFirstDrawListenter {
                    // Posting to the calling thread's looper makes the preview visible after the
                    // current first-draw callback returns rather than inside it.
                    Handler().post {
                        preview?.visibility = View.VISIBLE
                    }
                }
                it.visibility = View.VISIBLE
            }
        }
    }

    // 16桁でない番号を読み込んだ際の警告
    private fun showErrorDialog() {
        // Shown when a non-16-digit number is read; scanning stays paused until the user dismisses
        // the dialog, then resumes only if the scanner and preview exist.
        DialogUtils.showAlertDialog(
                this,
                getString(R.string.point_card_scan_invalid_number_message),
                DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    if (cardScanner != null && preview != null) {
                        resumeScanningCamera()
                    }
                },
                false
        )
    }

    private fun hasCameraPermission(): Boolean {
        return this.hasPermission(Manifest.permission.CAMERA)
    }

    /**
     * Runs once AndroidAnnotations has bound the views. Missing permission or hardware finishes
     * with RESULT_FIRST_USER, the same result the Done button and a failed camera connection give.
     */
    @AfterViews
    fun showSessionExpiredDialog() {
        if (!hasCameraPermission() || !isHardwareSupported) {
            setResult(Activity.RESULT_FIRST_USER)
            finish()
            return
        }
        isCounted = true
        // activeInstances lives in the companion object and is shared across instances, so a
        // second live instance is only logged, not stopped.
        if (++activeInstances != 1) {
            Timber.i("INTERNAL WARNING: There are $activeInstances (not 1) CreditCardScanActivity allocations!")
        }


        val textDescription = findViewById<TextView>(R.id.text_description)
        textDescription.text = "${getString(R.string.credit_card_scan_title)}\n${getString(R.string.credit_card_scan_note)}"

        if (hasCameraPermission()) {
            val observer = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.CREDITCARD_AUTO_INPUT)
            lifecycle.addObserver(observer)
        }

        // if CardScanner is available, immediately activate the camera
        startCameraScan()
    }

    /**
     * Bound by AndroidAnnotations to the view whose id matches the method name; it cancels, while
     * onDoneClicked returns RESULT_FIRST_USER.
     */
    @Click
    fun disableAutofill() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    @Click
    fun onDoneClicked() {
        setResult(Activity.RESULT_FIRST_USER)
        finish()
    }

    @Click
    fun onTriggerFocusClicked() {
        triggerAutoFocus()
    }

    override fun onCardDetected(detectedBitmap: Bitmap, dInfo: DetectionInfo) {
        // Only 16-digit numbers are accepted. Scanning is paused while the dialog is shown and
        // resumed when it is dismissed.
        if (dInfo.creditCard().cardNumber.length != 16) {
            cardScanner?.pauseScanning()
            showErrorDialog()
            return
        }

        cardScanner?.pauseScanning()

        // The caller reads the card from this extra on RESULT_OK.
        val intent = Intent()
        intent.putExtra("io.card.payment.scanResult", dInfo.creditCard())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Ending and dropping the scanner here releases the camera; the counter is decremented only if
     * this instance incremented it.
     */
    override fun onDestroy() {
        overlayView = null
        if (isCounted) {
            activeInstances--
        }
        cardScanner?.endScanning()
        cardScanner = null

        super.onDestroy()
    }

    override fun onEdgeUpdate(dInfo: DetectionInfo) {
        Timber.d("onEdgeUpdate")
        overlayView?.setDetectionInfo(dInfo)
    }

    /**
     * Called once the first camera frame arrives, when the surface view has been laid out, so the
     * preview rect and guide frame can be computed from its real size.
     */
    override fun onFirstFrame(frameOrientation: Int) {
        Timber.d("onFirstFrame")

        if (preview != null && preview?.surfaceView != null) {
            val view = preview!!.surfaceView
            overlayView?.setCameraPreviewRect(Rect(view.left, view.top, view.right, view.bottom))
        }

        // check orientation
        orientation = scannerOrientation
        setupGuideFrame()

        // An orientation mismatch is only logged; scanning carries on.
        if (frameOrientation != orientation) {
            Timber.w("the orientation of the scanner doesn't match the orientation of the activity")
        }

        // An empty DetectionInfo clears any edge highlights on the overlay.
        this.onEdgeUpdate(DetectionInfo())
    }

    override fun onPause() {
        super.onPause()
        // Pausing here and resuming in onResume keep the camera tied to the visible lifecycle.
        cardScanner?.pauseScanning()
    }

    override fun onResume() {
        super.onResume()

        if (!hasCameraPermission() || scanFailed) {
            setResult(Activity.RESULT_FIRST_USER)
            finish()
            return
        }

        Util.logNativeMemoryStats()
        // Keeps the screen on while the preview is scanning.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // finish does not return, so the overlay is still cleared below even when the camera could
        // not be connected.
        if (!resumeScanningCamera()) {
            Timber.e("Could not connect to camera.")
            showErrorMessage("Error")
            setResult(Activity.RESULT_FIRST_USER)
            finish()
        }

        // reset overlay view
        if (overlayView != null) {
            overlayView?.clear()
        }
    }

    companion object {

        private var activeInstances = 0

        private val scannerOrientation = 1

        /**
         * A negative offset shifts the centered toast upward.
         */
        private val toastYOffset = -75

        /**
         * Maps both the camera-unavailable exception and any runtime exception to false so callers
         * get a plain boolean.
         */
        val isHardwareSupported: Boolean
            get() {
                try {
                    return Util.hardwareSupported()
                } catch (e: CameraUnavailableException) {
                    return false
                } catch (e: RuntimeException) {
                    Timber.d("RuntimeException accessing Util.hardwareSupported()")
                    return false
                }

            }
    }
}
