package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * 利用明細画面
 * @property [carat] カラット
 */
data class ScreenCaratHistory(
    private val carat: String
) : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.CARAT_HISTORY),
    EventParameter.ScreenClass(ScreenParamValue.CARAT_HISTORY),
    listOf(EventParameter.Carat(carat))
)
