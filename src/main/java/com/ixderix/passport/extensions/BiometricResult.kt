/*
 * Holds the three outcomes of a biometric prompt: success, a failure with its error code and
 * message, or cancellation.
 */
package com.ixderix.passport.extensions

import androidx.biometric.BiometricPrompt

sealed class BiometricResult {
    object Success : BiometricResult()
    class Failed(private val errorCode: Int, val errorMessage: String) : BiometricResult() {
        /**
         * False for lockout, missing hardware, no device credential and no enrolled biometrics.
         * Any other error code counts as retryable.
         */
        val isRetryable: Boolean
            get() = errorCode !in
                    listOf(
                        BiometricPrompt.ERROR_LOCKOUT,
                        BiometricPrompt.ERROR_LOCKOUT_PERMANENT,
                        BiometricPrompt.ERROR_HW_NOT_PRESENT,
                        BiometricPrompt.ERROR_HW_UNAVAILABLE,
                        BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL,
                        BiometricPrompt.ERROR_NO_BIOMETRICS
                    )
    }

    object Canceled : BiometricResult()
}
