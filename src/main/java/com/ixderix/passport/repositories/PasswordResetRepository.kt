/*
 * Wraps two calls to the UnifyIdManager: completing a password reset, and sending the reset mail
 * that starts one. Each call builds a request from the caller's arguments and a DataCallWrapper
 * holding the caller's callbacks. Errors are never handled locally, so both flags are fixed to
 * false.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.UnifyIdManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.PasswordResetRequest
import com.ixderix.passport.models.request.SendPasswordResetMailRequest
import com.ixderix.passport.models.response.SendPasswordResetMailResponse

class PasswordResetRepository(
    unifyIdRestManager: UnifyIdManager
) {
    private val unifyIdManager = unifyIdRestManager

    suspend fun resetPassword(
        resetToken: String,
        newPassword: String,
        confirmPassword: String,
        success: OnApiCallBack.OnSuccess<Unit>,
        failed: OnApiCallBack.OnFailed
    ) {
        // Fields are mapped by name: the reset token fills onetimeTid, and the confirmPassword
        // argument fills onetimePassword. Callers must pass the value the server expects in that
        // field as confirmPassword.
        unifyIdManager.passwordReset(
            PasswordResetRequest(
                newPassword = newPassword,
                onetimePassword = confirmPassword,
                onetimeTid = resetToken,
            ),
            DataCallWrapper<Unit>(5003)
                .setHandleErrorLocally(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

    suspend fun sendPasswordResetMail(
        email: String,
        success: OnApiCallBack.OnSuccess<SendPasswordResetMailResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // The second request field is always the literal "0". Only the email varies between calls.
        unifyIdManager.sendPasswordResetMail(
            SendPasswordResetMailRequest(
                email,
                "0",
            ),
            DataCallWrapper<SendPasswordResetMailResponse>(5004)
                .setHandleErrorLocally(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

    companion object
}
