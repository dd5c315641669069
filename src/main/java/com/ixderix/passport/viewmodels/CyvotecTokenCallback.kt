/*
 * Handles a successful token response by registering the access token through the view model's
 * repository and, once that succeeds, looking up the customer id and passing it to onCustomerId.
 * Any failure of registration or lookup goes to onRegisterError. The exception is an expired token
 * on a first attempt, which restarts the flow through getCreditCardCustomerId with isRetry = true.
 * A callback built with retried set to true passes every error on.
 */
package com.ixderix.passport.viewmodels

import cn.quarovik.javelin.data.datasource.OnApiCallBack

import com.ixderix.passport.models.RegisterCreditCardErrorType
import com.ixderix.passport.models.response.CyvotecTokenResponse

internal class CyvotecTokenCallback<Data>(
    private val viewModel: PassportViewModel,
    private val customerId: String,
    private val onCustomerId: (String) -> Unit,
    private val retried: Boolean,
    private val registrationKey: String,
    private val onRegisterError: (RegisterCreditCardErrorType, String?) -> Unit
) : OnApiCallBack.OnSuccess<CyvotecTokenResponse> {
    override fun onSuccess(code: Int, response: CyvotecTokenResponse?) {
        // A missing response or access token is reported to onRegisterError as an invalid token.
        val token = response?.accessToken
            ?: return onRegisterError(RegisterCreditCardErrorType.InvalidCyvotecToken, null)
        // The customer-id query is nested in this onSuccess, so it runs only after the token
        // registration succeeds.
        viewModel.cyvotecPitRepository.registerAccessToken(
            token,
            onSuccess = {
                viewModel.cyvotecPitRepository.queryCustomerId(
                    customerId,
                    onSuccess = { onCustomerId(it) },
                    onFailed = { kind, code ->
                        // An expired token is retried once.
                        if (kind == RegisterCreditCardErrorType.ExpiredCyvotecToken && !retried) {
                            // Same retry rule as for a registration failure; registrationKey,
                            // customerId and both callbacks are passed back unchanged.
                            viewModel.getCreditCardCustomerId(
                                registrationKey,
                                customerId,
                                onCustomerId,
                                onRegisterError,
                                isRetry = true
                            )
                        } else
                            onRegisterError(kind, code)
                    }
                )
            },
            onFailed = { kind, code ->
                if (kind == RegisterCreditCardErrorType.ExpiredCyvotecToken && !retried) {
                    // Registration failed: an expired token on a first attempt restarts the whole
                    // flow, and any other kind, or any failure once retried is set, goes to
                    // onRegisterError with its kind and code.
                    viewModel.getCreditCardCustomerId(
                        registrationKey,
                        customerId,
                        onCustomerId,
                        onRegisterError,
                        isRetry = true
                    )
                } else
                    onRegisterError(kind, code)
            }
        )
    }
}
