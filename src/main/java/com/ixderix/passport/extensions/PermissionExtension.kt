/*
 * Lists which location and, on newer Android, notification permissions are still ungranted, and
 * asks the activity to request them. Each check keeps only permissions that are not granted. The
 * request helper returns true only when nothing was missing, so a false return means the caller
 * should wait for the permission result callback.
 */
package com.ixderix.passport.extensions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 現在位置取得のために必要なアクセスを許可されていないアクセスを取得
 *
 * @return ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION
 */
fun Context.getMissingLocationPermissions(): List<String> = listOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
).filter {
    ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
}.toList()

/**
 * 不足しているアプリのアクセス
 *
 * @return ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, POST_NOTIFICATIONS
 */
fun Context.getMissingPermissions(): List<String> = mutableListOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
).apply {
    // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu), so it is added to
    // the list only there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        add(Manifest.permission.POST_NOTIFICATIONS)
    }
}.filter {
    ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
}.toList()

/**
 * 不足しているアプリのアクセスをリクエスト
 *
 * @param requestCode アクセス結果によるリクエストコード
 * @return 足りないアクセスがある場合はfalse
 */
fun Activity.requestMissingPermissions(requestCode: Int): Boolean {
    val missing = getMissingPermissions()

    return if (missing.isNotEmpty()) {
        ActivityCompat.requestPermissions(this, missing.toTypedArray(), requestCode)
        // When true is returned, nothing was requested, so no result callback arrives for this
        // requestCode.
        false
    } else true
}
