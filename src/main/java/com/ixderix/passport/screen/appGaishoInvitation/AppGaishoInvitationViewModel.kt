/*
 * Supplies the activity with a text value read from the constructor-injected
 * ApplicationRepository, so the activity never sees a null result.
 */
package com.ixderix.passport.screen.appGaishoInvitation

import androidx.lifecycle.ViewModel

import com.ixderix.passport.repositories.ApplicationRepository

/**
 * アプリ限定 外商招待画面のViewModel
 */
class AppGaishoInvitationViewModel(
    private val appRepository: ApplicationRepository
) : ViewModel() {

    /**
     * 外商招待テキスト取得（未設定時は空文字）
     */
    fun getInvitationText(): String {
        return appRepository.getConnaissligneUrl() ?: ""
    }
}
