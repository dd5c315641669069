/*
 * Exposes the repository's Connaissligne URL value as the application code, using an empty string
 * when the repository returns null.
 */
package com.ixderix.passport.screen.dialog

import androidx.lifecycle.ViewModel
import com.ixderix.passport.repositories.ApplicationRepository

class AppGaishoReminderViewModel(
    private val appRepository: ApplicationRepository,
) : ViewModel() {
    fun getApplicationCode(): String {
        return appRepository.getConnaissligneUrl() ?: ""
    }
}
