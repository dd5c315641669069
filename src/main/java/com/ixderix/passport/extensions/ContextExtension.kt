package com.ixderix.passport.extensions

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationManagerCompat

/** [dp] in pixels, rounded. */
fun Context.dpToPx(dp: Float): Int = dpToPxFloat(dp).toInt()

/** The installed app's version name (the older screens compare it with the configured version). */
fun Context.getVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

/** [dp] in pixels. */
fun Context.dpToPxFloat(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

/** The resource id the theme gives [attr] (for example a color of the theme). */
fun Context.resolveThemeAttribute(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) value.resourceId else value.data
}

/** The size of the display in pixels. */
fun Context.getDisplaySize(): Point =
    resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }

/** The size of [context]'s display in pixels. */
@JvmName("displaySizeOf")
fun getDisplaySize(context: Context): Point = context.getDisplaySize()

/** The size of the display in pixels. */
fun Context.getScreenSize(): Point = getDisplaySize()

/** The size of the display in pixels. */
fun Context.screenSize(): Point = getDisplaySize()

/** Hides the soft keyboard of the focused view. */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: window?.decorView ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Starts this activity again with its intent and finishes the current instance. */
fun Activity.restartActivity() {
    val restart = intent
    finish()
    startActivity(restart)
}

/**
 * True when [permission] is granted; otherwise asks for it with [requestCode] and gives false.
 */
fun checkAndRequestPermission(activity: Activity, permission: String, requestCode: Int): Boolean {
    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
        return true
    }
    ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    return false
}

/**
 * True when notifications are on for the app and the channel [channelId] is not blocked.
 */
fun Context.isNotificationChannelEnabled(channelId: String): Boolean {
    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) return false
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return false
    val channel = manager.getNotificationChannel(channelId) ?: return true
    return channel.importance != NotificationManager.IMPORTANCE_NONE
}

/** True when [context] can use biometric authentication. */
fun isBiometricsAvailable(context: Context): Boolean = context.isBiometricAvailable()

/** True when [context] can use biometric authentication. */
fun isBiometricAvailable(context: Context): Boolean = context.isBiometricAvailable()

/** Shows the view when [visible], otherwise removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
