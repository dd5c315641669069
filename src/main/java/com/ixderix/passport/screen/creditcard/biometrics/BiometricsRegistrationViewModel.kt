package com.ixderix.passport.screen.creditcard.biometrics

import android.app.Application
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.utils.AppPref

/**
 * fromRegistrationFlow decides whether a save ends with navigation or with a flag.
 */
class BiometricsRegistrationViewModel(
    private val fromRegistrationFlow: Boolean,
    private val appPref: AppPref,
    application: Application
) : BaseHandleFragmentViewModel(application) {

    /**
     * Save biometrics setting to preferences.
     *
     * @param enable Boolean indicating whether to enable biometrics.
     */
    fun saveBiometricsSetting(enable: Boolean) {
        // Save the biometrics setting to preferences
        appPref.paymentUseBiometrics().put(enable)

        // Navigate or set flag based on the initialization
        if (fromRegistrationFlow) {
            // The preference is written before navigating, whether enabled or disabled.
            navigate(BiometricsRegistrationFragmentDirections.toRegistrationComplete())
        } else {
            setFlag(true)
        }
    }
}
