/*
 * Base activity for card confirmation screens. onCreate prepares the pref and two view models for
 * subclasses, and the back key is ignored. Camera permission requests go out with code 2000, and
 * the matching result is passed to the subclass's onCameraPermissionResult.
 */
package com.ixderix.passport.base

import android.Manifest
import android.os.Bundle
import com.ixderix.passport.extensions.checkAndRequestPermission
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.PointCardConfirmViewModel
import com.ixderix.passport.viewmodels.SignUpViewModel
import kotlin.jvm.JvmField
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
abstract class BaseCardConfirmActivity : SBaseAppCompatActivity() {

    @JvmField
    @Extra
    var isNewCard: Boolean = false

    @JvmField
    @Extra
    var isCardRegistered: Boolean = false

    lateinit var pointCardViewModel: PointCardConfirmViewModel
    lateinit var signUpViewModel: SignUpViewModel
    lateinit var appPref: AppPref_

    /**
     * Subclasses may use appPref and both view models only after calling super.onCreate, since
     * these lateinit fields are assigned here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // AppPref
        appPref = AppPref_(this.applicationContext)

        // ViewModel
        pointCardViewModel = ViewModelUtils.getViewModel(this, PointCardConfirmViewModel::class.java)
        signUpViewModel = ViewModelUtils.getViewModel(this, SignUpViewModel::class.java)

    }

    override fun onBackPressed() {
        // ハードウェアのバックキーでの画面遷移不可とする
    }

    // カメラ許可
    protected fun requestCameraPermission(): Boolean {
        // The Boolean comes straight from checkAndRequestPermission; the result of the request
        // itself arrives later in onRequestPermissionsResult.
        return checkAndRequestPermission(this, Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION)
    }

    abstract fun onCameraPermissionResult(grantResult: Int)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            REQUEST_CAMERA_PERMISSION -> {
                // A cancelled request delivers empty arrays
                val index = permissions.indexOfFirst { it == Manifest.permission.CAMERA }
                if (index >= 0) {
                    onCameraPermissionResult(grantResults[index])
                }
            }
        }
    }


    companion object {
        /**
         * Must match the code checked in onRequestPermissionsResult, or results are silently
         * dropped.
         */
        const val REQUEST_CAMERA_PERMISSION = 2000
    }
}
