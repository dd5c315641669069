package com.ixderix.passport.utils

import android.app.Application
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.regions.Regions
import com.ixderix.passport.callbacks.ForgotPasswordCallBack
import com.ixderix.passport.extensions.decryptString

open class AWSCognitoUtils(private val application: Application) {

    companion object {
        /**
         * Every instance uses this one region.
         */
        private val region = Regions.AP_NORTHEAST_1
    }

    /**
     * Built once per instance. Both calls below look the user up by mail address, so it must match
     * the pool's user name.
     */
    private val userPool = CognitoUserPool(
        application,
        "YOUR_USER_POOL_ID",
        "YOUR_CLIENT_ID",
        "YOUR_CLIENT_SECRET",
        region
    )

    /**
     * All outcomes arrive through the callback, not through a return value.
     */
    fun forgotPassword(mailAddress: String, callback: ForgotPasswordCallBack) {
        userPool.getUser(mailAddress).forgotPasswordInBackground(callback)
    }

    fun confirmForgotPassword(mailAddress: String, newPassword: String, verifyCode: String, callback: ForgotPasswordCallBack) {
        userPool.getUser(mailAddress).confirmPasswordInBackground(verifyCode, newPassword, callback)
    }

    fun getCognitoUser(userName: String): CognitoUser = userPool.getUser(userName)

    fun getLoginToken(): String? {
        return AppPref(application).accessToken().decryptString(application)
    }
}
