package com.ixderix.passport.screen.main

/**
 * クレジットカード削除後の後続処理（何もしない）
 */
internal suspend fun MainViewModel.noOpCreditCardsAction() = Unit
