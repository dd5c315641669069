// Stand-in for the partner point SDK's brightness reset (outside SDK code): returns the window to
// the system brightness.
package jp.co.valvilio.point.view.barcode

import android.app.Activity
import android.view.WindowManager

class BrightnessResetRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        val attr = activity.window.attributes
        attr.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        activity.window.attributes = attr
    }
}
