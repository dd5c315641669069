/*
 * Checks whether weak-class biometrics can be used and shows a BiometricPrompt from a fragment.
 * The prompt's callbacks are turned into one BiometricResult that is passed to onComplete. A
 * success or an error each call onComplete. A failed attempt only raises a counter, and that
 * counter later decides how an error is reported. Callbacks run on the main executor.
 */
package com.ixderix.passport.extensions

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixderix.passport.R
import timber.log.Timber

/**
 * Only BIOMETRIC_SUCCESS gives true. Every other status from canAuthenticate, such as having no
 * enrolled biometrics, gives false.
 */
fun Context.isBiometricAvailable(): Boolean {
    return BiometricManager.from(this).canAuthenticate(
        BiometricManager.Authenticators.BIOMETRIC_WEAK
    ).also {
        Timber.d("checkDeviceEnableBiometrics.canAuthenticate - $it")
    } == BiometricManager.BIOMETRIC_SUCCESS
}

fun Fragment.showBiometricPrompt(
    title: String = getString(R.string.camera_permission_biometrics_title),
    onComplete: (BiometricResult) -> Unit
) {
    // The callback captures this local counter, so each prompt counts its failed attempts from
    // zero.
    var errorCount = 0
    BiometricPrompt(
        this,
        ContextCompat.getMainExecutor(requireContext()),
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                Timber.d("showBiometricsDialog.onAuthenticationError - code:$errorCode, error:$errString, errorCount:$errorCount")
                // After any failed attempt, or when the user dismisses the prompt, the error is
                // reported as Canceled. For example, ERROR_HW_UNAVAILABLE with errorCount 0 gives
                // Failed, but a lockout after two failed scans gives Canceled.
                if (errorCount > 0 || errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    onComplete.invoke(BiometricResult.Canceled)
                } else {
                    onComplete.invoke(
                        BiometricResult.Failed(errorCode, errString.toString())
                    )
                }
            }

            // This does not call onComplete, because the prompt stays open for another try.
            override fun onAuthenticationFailed() {
                errorCount++
                Timber.d("showBiometricsDialog.onAuthenticationFailed - errorCount:$errorCount")
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                Timber.d("showBiometricsDialog.onAuthenticationSucceeded - result:$result")
                onComplete.invoke(BiometricResult.Success)
            }
        })
        .authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(getString(R.string.common_cancel))
                .build()
        )
}
