package com.ixderix.passport.utils

import android.app.Application
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.UpdateAttributesHandler
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult
import com.amazonaws.regions.Regions
import com.ixderix.passport.callbacks.ForgotPasswordCallBack
import com.ixderix.passport.callbacks.LoginAuthenticationCallBack
import com.ixderix.passport.callbacks.SignUpCallBack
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

    /** The user id of the user last signed in on this device (the pool's current user), if any. */
    fun getUserId(): String? = userPool.currentUser?.userId

    /** Whether a user has signed in on this device (the form the older screens call). */
    fun isLoggedIn(): Boolean = getUserId() != null

    /** The pool itself, for the older screens that read its current user. */
    fun getUserPool(): CognitoUserPool = userPool

    /** Signs userId in with password (older screens); the outcome goes to one of the two blocks. */
    fun login(userId: String, password: String?, onSuccess: (CognitoUserSession?) -> Unit, onFailed: (Exception?) -> Unit) {
        userPool.getUser(userId).getSessionInBackground(LoginAuthenticationCallBack(userId, password, onSuccess, onFailed))
    }

    /** Registers a pool user (older screens); SignUpCallBack sorts confirmed, pending and failed. */
    fun signUp(userName: String, password: String, attributes: CognitoUserAttributes, onSuccess: (String) -> Unit, onFailed: (Exception?) -> Unit, onConfirm: (String, String) -> Unit) {
        userPool.signUpInBackground(userName, password, attributes, null, SignUpCallBack(this, userName, password, onSuccess, onConfirm, onFailed))
    }

    /** Signs the current user out on this device. */
    fun signOut() = userPool.currentUser.signOut()

    /**
     * Creates a pool user (older id-change screens): a user confirmed at once goes to onSuccess, one
     * still awaiting confirmation to onPending.
     */
    fun createUser(userId: String, password: String, attributes: CognitoUserAttributes, onPending: (SignUpResult?) -> Unit, onFailed: (Exception?) -> Unit, onSuccess: (CognitoUser?, SignUpResult?) -> Unit) {
        userPool.signUpInBackground(userId, password, attributes, null, object : SignUpHandler {
            override fun onSuccess(user: CognitoUser?, signUpResult: SignUpResult?) {
                if (signUpResult?.userConfirmed == true) onSuccess.invoke(user, signUpResult) else onPending.invoke(signUpResult)
            }
            override fun onFailure(exception: Exception?) = onFailed.invoke(exception)
        })
    }

    /** Verifies userId's mail address with the code sent to it (older id-change screens). */
    fun verifyUser(userId: String, verifyCode: String, onSuccess: () -> Unit, onFailed: (Exception?) -> Unit) {
        userPool.getUser(userId).verifyAttributeInBackground("email", verifyCode, object : GenericHandler {
            override fun onSuccess() = onSuccess.invoke()
            override fun onFailure(exception: Exception?) = onFailed.invoke(exception)
        })
    }

    /** Writes attributes on the user userPoolId (older id-change screens). */
    fun updateAttributes(userPoolId: String, attributes: CognitoUserAttributes, onSuccess: () -> Unit, onFailed: (Exception?) -> Unit) {
        userPool.getUser(userPoolId).updateAttributesInBackground(attributes, object : UpdateAttributesHandler {
            override fun onSuccess(attributesVerificationList: List<CognitoUserCodeDeliveryDetails>?) = onSuccess.invoke()
            override fun onFailure(exception: Exception?) = onFailed.invoke(exception)
        })
    }

    /** Deletes userId from the pool (older screens); the outcome goes to one of the two blocks. */
    fun deleteUser(userId: String, onSuccess: () -> Unit, onFailed: (Exception?) -> Unit) {
        userPool.getUser(userId).deleteUserInBackground(object : GenericHandler {
            override fun onSuccess() = onSuccess.invoke()
            override fun onFailure(exception: Exception?) = onFailed.invoke(exception)
        })
    }

    /** Reads userId's attributes (older screens); details without attributes give null. */
    fun getUserAttributes(userPoolId: String, onSuccess: (CognitoUserAttributes?) -> Unit, onFailed: (Exception?) -> Unit) {
        userPool.getUser(userPoolId).getDetailsInBackground(object : GetDetailsHandler {
            override fun onSuccess(cognitoUserDetails: CognitoUserDetails?) = onSuccess.invoke(cognitoUserDetails?.attributes)
            override fun onFailure(exception: Exception?) = onFailed.invoke(exception)
        })
    }

    /** Stores the customer id (and whether a user id change is under way) on the signed-in user. */
    fun updateCustomerId(customerId: String, idChanging: Boolean, onSuccess: () -> Unit, onFailure: (Exception?) -> Unit) {
        val attributes = CognitoUserAttributes()
        attributes.addAttribute("custom:customer_id", customerId)
        attributes.addAttribute("custom:id_changing", idChanging.toString())
        userPool.currentUser.updateAttributesInBackground(attributes, object : UpdateAttributesHandler {
            override fun onSuccess(attributesVerificationList: List<CognitoUserCodeDeliveryDetails>?) = onSuccess.invoke()
            override fun onFailure(exception: Exception?) = onFailure.invoke(exception)
        })
    }

    fun getLoginToken(): String? {
        return AppPref(application).accessToken().decryptString(application)
    }
}
