/*
 * Lists the card kinds for registration, each with the string resources shown on success and on
 * failure; ALIPAY_CARD has neither, so both are nullable.
 */
package com.ixderix.passport.screen.pointcard

import androidx.annotation.StringRes
import com.ixderix.passport.R

enum class PointCardType(
    @StringRes val successMessage: Int?,
    @StringRes val failedDescription: Int?
) {
    //ポイントカード
    POINT_CARD(
        R.string.pc_registration_complete,
        R.string.pc_registration_failed
    ),

    //仮カード
    PROVISIONAL_CARD(
        R.string.pc_temporal_registration_complete, 
        R.string.pc_temporal_registration_failed
    ),

    //Alipay登録
    ALIPAY_CARD(null, null)
}
