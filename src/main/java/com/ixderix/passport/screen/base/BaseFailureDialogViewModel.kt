/*
 * Supplies a failure dialog's text from ApplicationRepository. The title is the repository's
 * contact-us value and the message is its point-card phone number. Either may be null.
 */
package com.ixderix.passport.screen.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixderix.passport.repositories.ApplicationRepository

open class BaseFailureDialogViewModel(
    application: Application,
    private val appRepository: ApplicationRepository,
) : AndroidViewModel(application) {

    /**
     * エラータイトル
     */
    fun getErrorTitle(): String? {
        return appRepository.getContactUs()
    }

    /**
     * エラーメッセージ
     */
    fun getErrorMessage(): String? {
        return appRepository.getPointCardPhoneNumber()
    }
}
