// Stand-in for card.io's io.card.payment.CardScanner, package-private in the served io.card:android-sdk:5.5.1
// (and there tied to CardIOActivity), so out of reach of activities/CreditCardScanActivity; this public
// copy sits beside the real AAR in the same package, with the members the activity calls. It drives the
// camera preview, reports the first frame and the card guide frame to its listener. Reading the card
// itself is card.io's native decoder: processorSupported() says whether that library loads here, and
// the activity does not start the camera when it does not.
package io.card.payment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CardScanner implements Camera.PreviewCallback, Camera.AutoFocusCallback {

    public interface CardScannerListener {
        void onCardDetected(Bitmap detectedBitmap, DetectionInfo dInfo);

        void onEdgeUpdate(DetectionInfo dInfo);

        void onFirstFrame(int frameOrientation);
    }

    // An ID-1 card is 85.60 mm x 53.98 mm.
    private static final float CARD_ASPECT = 85.60f / 53.98f;
    // Part of the preview's width the guide frame takes.
    private static final float GUIDE_WIDTH_RATIO = 0.85f;

    private static Boolean sProcessorSupported;

    private final Activity activity;
    private final int frameOrientation;
    private final CardScannerListener listener;
    private Camera mCamera;
    private boolean mFirstPreviewFrame = true;
    private boolean mAutoFocusing;

    public CardScanner(Activity activity, int frameOrientation, CardScannerListener listener) {
        this.activity = activity;
        this.frameOrientation = frameOrientation;
        this.listener = listener;
    }

    /** Whether card.io's native decoder loads on this processor. */
    public static synchronized boolean processorSupported() {
        if (sProcessorSupported == null) {
            try {
                System.loadLibrary("cardioDecider");
                sProcessorSupported = true;
            } catch (UnsatisfiedLinkError | SecurityException e) {
                sProcessorSupported = false;
            }
        }
        return sProcessorSupported;
    }

    public void prepareScanner() {
        mFirstPreviewFrame = true;
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                throw new CameraUnavailableException();
            }
        }
    }

    public boolean resumeScanning(SurfaceHolder holder) {
        if (mCamera == null) {
            prepareScanner();
        }
        if (mCamera == null) {
            return false;
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            return false;
        }
        mFirstPreviewFrame = true;
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
        return true;
    }

    public void pauseScanning() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
        mAutoFocusing = false;
    }

    public void endScanning() {
        pauseScanning();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /** The preview size of the open camera, or null when no camera is open. */
    public Camera.Size getPreviewSize() {
        return mCamera != null ? mCamera.getParameters().getPreviewSize() : null;
    }

    /** The card-shaped guide frame, centred in a preview of the given size. */
    public Rect getGuideFrame(int width, int height) {
        int frameWidth = Math.round(width * GUIDE_WIDTH_RATIO);
        int frameHeight = Math.round(frameWidth / CARD_ASPECT);
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = Math.round(frameHeight * CARD_ASPECT);
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    public void triggerAutoFocus(boolean isManual) {
        if (mCamera != null && !mAutoFocusing) {
            mAutoFocusing = true;
            try {
                mCamera.autoFocus(this);
            } catch (RuntimeException e) {
                mAutoFocusing = false;
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        mAutoFocusing = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mFirstPreviewFrame) {
            mFirstPreviewFrame = false;
            listener.onFirstFrame(frameOrientation);
        }
    }
}
