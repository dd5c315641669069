// Stand-in for card.io's io.card.payment.Util, package-private in the served io.card:android-sdk:5.5.1 and so
// out of reach of activities/CreditCardScanActivity; this public copy sits beside the real AAR in the
// same package, with the members the activity calls.
package io.card.payment;

import android.hardware.Camera;
import android.os.Debug;
import android.util.Log;

public class Util {

    private static final String TAG = Util.class.getSimpleName();

    private static Boolean sHardwareSupported;

    /** Scanning needs card.io's native decoder and a camera that opens. */
    public static boolean hardwareSupported() {
        if (sHardwareSupported == null) {
            sHardwareSupported = CardScanner.processorSupported() && cameraOpens();
        }
        return sHardwareSupported;
    }

    private static boolean cameraOpens() {
        if (Camera.getNumberOfCameras() == 0) {
            return false;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            throw new CameraUnavailableException();
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static void logNativeMemoryStats() {
        Log.d(TAG, "Native memory stats: (heap size: " + Debug.getNativeHeapSize() + ", allocated: "
                + Debug.getNativeHeapAllocatedSize() + ", free: " + Debug.getNativeHeapFreeSize() + ")");
    }
}
