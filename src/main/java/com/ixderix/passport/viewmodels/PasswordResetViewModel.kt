/*
 * Runs the Cognito password flows: requesting a reset code for a named user, confirming a new
 * password with that code, and changing the password of the pool's current user. The request and
 * confirm results are written to statusData as AWSData, either SUCCESS or the value
 * AWSErrorDataUtils.handleError gives. The change result goes to the one-shot resultEvent instead.
 * When the request hands back a ForgotPasswordContinuation, it is stored and its delivery details
 * are posted to codeDeliveryBundle.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.quarovik.javelin.base.SingleLiveEvent
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler
import com.ixderix.passport.callbacks.ForgotPasswordCallBack
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AWSErrorDataUtils

class PasswordResetViewModel(application: Application) : AndroidViewModel(application) {
    private val cognitoUtils = AWSCognitoUtils_.getInstance(application)
    /**
     * One-shot event with keys "userName", "destination" and "deliveryMed"; the last two are null
     * when the continuation or its parameters are null.
     */
    val codeDeliveryBundle = SingleLiveEvent<Bundle>()
    val statusData = MutableLiveData<AWSData>()
    val resultEvent = SingleLiveEvent<AWSData>() //パスワード更新結果通知用
    /**
     * Replaced on each postDeliveryDetails call, so it holds only the continuation from the latest
     * code request.
     */
    private var continuation: ForgotPasswordContinuation? = null

    private fun postDeliveryDetails(userName: String, continuation: ForgotPasswordContinuation?) {
        this.continuation = continuation
        val data = Bundle().apply {
            putString("userName", userName)
            putString("destination", continuation?.parameters?.destination)
            putString("deliveryMed", continuation?.parameters?.deliveryMedium)
        }
        codeDeliveryBundle.value = data
    }

    fun forgetPassword(userName: String) = cognitoUtils.getCognitoUser(userName).forgotPasswordInBackground(
        ForgotPasswordCallBack(
            { statusData.value = AWSData.SUCCESS } ,
            { e -> statusData.value = AWSErrorDataUtils.handleError(e) } ,
            { continuation -> postDeliveryDetails(userName, continuation) }
        )
    )

    fun changePassword(currentPassword: String, newPassword: String) {
        // Acts on the pool's currentUser rather than a named user, so it depends on whoever the
        // pool treats as signed in.
        cognitoUtils.getUserPool().currentUser.changePasswordInBackground(
            currentPassword,
            newPassword,
            object : GenericHandler {
                override fun onSuccess() {
                    //パスワード更新成功
                    resultEvent.value = AWSData.SUCCESS
                }
                override fun onFailure(exception: Exception) {
                    //パスワード更新失敗
                    resultEvent.value = AWSErrorDataUtils.handleError(exception)
                }
            }
        )
    }

    /**
     * The continuation lambda is empty here, so confirming only updates statusData and never posts
     * to codeDeliveryBundle.
     */
    fun resetPassword(userName: String, newPassword: String, verificationCode: String) = cognitoUtils.getCognitoUser(userName).confirmPasswordInBackground(
        verificationCode,
        newPassword,
        ForgotPasswordCallBack(
            { statusData.value = AWSData.SUCCESS } ,
            { e -> statusData.value = AWSErrorDataUtils.handleError(e) } ,
            {  }
        )
    )

}
