/*
 * Turns a Cognito failure into an AWSData outcome for the UI after reporting it. handleError sends
 * the exception to the Google and Firebase analytics helpers, both fetched from Koin, and to
 * Timber. It then matches the five forgot-password exception types. Any other exception goes
 * through resolveError, which prefers a network cause, then a Cognito service error, and finally
 * falls back to FORGOT_PASSWORD_OTHER. Inside this object, NONE means "no match", so it is never
 * what handleError returns.
 */
package com.ixderix.passport.utils

import com.amazonaws.AmazonServiceException
import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoIdentityProviderException
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.ixderix.passport.models.AWSData
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import org.koin.java.KoinJavaComponent
import timber.log.Timber

object AWSErrorDataUtils {

    /**
     * Yields API_ERROR only for a CognitoIdentityProviderException that is also an
     * AmazonServiceException; every other exception, and null, yields NONE so the caller falls
     * back.
     */
    private fun mapApiError(e: Exception?): AWSData {
        return when (e) {
            is AmazonServiceException -> when (e) {
                is CognitoIdentityProviderException -> AWSData.API_ERROR
                else -> AWSData.NONE
            }
            else -> AWSData.NONE
        }
    }

    private fun mapNetworkError(e: Exception?): AWSData {
        // Checks only the direct cause, one level deep: a SocketTimeoutException wrapped twice
        // gives NONE, as does a null exception.
        return when (e?.cause) {
            is UnknownHostException,
            is ConnectException,
            is SocketTimeoutException,
            is SSLHandshakeException -> AWSData.NET_WORK_ERROR
            else -> AWSData.NONE
        }
    }

    /**
     * The network check comes first, so a Cognito exception caused by UnknownHostException returns
     * NET_WORK_ERROR rather than API_ERROR.
     */
    private fun resolveError(data: AWSData, e: Exception?): AWSData {
        val networkError = mapNetworkError(e)
        if (networkError != AWSData.NONE) return networkError
        val apiError = mapApiError(e)
        if (apiError != AWSData.NONE) return apiError
        return data
    }

    /** The service's error code of a Cognito failure; null for other exceptions. */
    fun getErrorCode(e: Exception?): String? = (e as? AmazonServiceException)?.errorCode

    fun handleError(e: Exception?): AWSData {
        KoinJavaComponent.get<GoogleAnalyticsUtils>(GoogleAnalyticsUtils::class.java).sendException(e)
        e?.let {
            // The logged code is the exception's simple class name, not the service error code,
            // and a null message is logged as an empty string.
            val errorCode = it.javaClass.simpleName
            val errorMessage = it.message ?: ""
            KoinJavaComponent.get<FirebaseAnalyticsUtils>(FirebaseAnalyticsUtils::class.java).logCognitoError(CognitoErrorOccur(errorCode, errorMessage))
        }
        Timber.d(e)
        return when (e) {
            is UserNotFoundException -> {
                AWSData.FORGOT_PASSWORD_USER_NOT_FOUND
            }
            is LimitExceededException -> {
                AWSData.FORGOT_PASSWORD_LIMIT_EXCEEDED
            }
            is InvalidPasswordException -> {
                AWSData.FORGOT_PASSWORD_INVALID_PASSWORD
            }
            is CodeMismatchException -> {
                AWSData.FORGOT_PASSWORD_CODE_MISMATCH
            }
            is ExpiredCodeException -> {
                AWSData.FORGOT_PASSWORD_EXPIRED_CODE
            }
            else -> {
                resolveError(AWSData.FORGOT_PASSWORD_OTHER, e)
            }
        }
    }
}
