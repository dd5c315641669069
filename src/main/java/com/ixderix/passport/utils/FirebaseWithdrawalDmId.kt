package com.ixderix.passport.utils

/**
 * 退会したとき用のイベント、カード種別を入れ、退会すべての後に記述
 *
 * @property withdrawalPointCard ポイントカード種別
 *
 */
sealed class FirebaseWithdrawalDmId(
    val withdrawalPointCard: EventParameter.WithdrawalPointCard
)
