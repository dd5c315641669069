/*
 * Wraps the user-ID change API calls. Each method builds a request, pairs it with a
 * DataCallWrapper that has loading display turned off, and hands both to the inherited
 * appRestManager. Results reach the caller only through callbacks, never as return values.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack.OnFailed
import com.ixderix.passport.apis.base.OnApiCallBack.OnSuccess
import com.ixderix.passport.models.request.ChangeUserIdRequest
import com.ixderix.passport.models.request.MailAddressRequest
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.models.response.SendIdChangeMailResponse

/**
 * Adds ID-change calls on top of PasswordAuthenticationRepository and passes the same
 * AppRestManager up, so appRestManager below is the base class's.
 */
class UserIdChangeRepository(
    restManager: AppRestManager
): PasswordAuthenticationRepository(restManager) {

    suspend fun changeUserId(oldId: String, newId: String, success: OnSuccess<Unit>, failed: OnFailed) {
        val body = ChangeUserIdRequest(oldId, newId)
        appRestManager.putChangeUserId(
            body = body,
            dataCallWrapper = DataCallWrapper<Unit>(31)
                .setShowLoading(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

    /**
     * The caller's onSuccess takes no arguments, so both callbacks below drop the status code and
     * response, and the caller cannot tell success from failure.
     */
    suspend fun postContactInfoMailAddress(
        email: String,
        emailConfirm: String,
        onSuccess: () -> Unit
    ) {
        val body = MailAddressRequest(email, emailConfirm)
        appRestManager.postMailAddress(
            body = body,
            dataCallWrapper = DataCallWrapper<CommonResponse>(17)
                .setShowLoading(false)
                .setOnSuccess { _, _ ->
                    onSuccess()
                }
                .setOnFailed { _, _ -> onSuccess() } // ERRORでも完了にする
        )
    }

    suspend fun sendUserIdChangeMail(mailId: String, ehMail: String, onSucceed: OnSuccess<SendIdChangeMailResponse>, onFailed: OnFailed) {
        appRestManager.sendIdChangeMail(
            mailId = mailId,
            ehMail = ehMail,
            dataCallWrapper = DataCallWrapper<SendIdChangeMailResponse>(30)
                .setShowLoading(false)
                .setOnSuccess{code, res ->
                    onSucceed.onSucceed(code, res)
                }
                .setOnFailed(onFailed)
        )
    }
}
