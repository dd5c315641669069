package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.Carat
import com.ixderix.passport.utils.EventParameter.Jewel
import com.ixderix.passport.utils.EventParameter.RankStageCd
import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName
import com.ixderix.passport.utils.EventParameter.StoreId

// RUPSの詳細
data class ScreenRupsDetail(
    val storeId: String,
    val jewel: String = "",
    val rankStageCd: String = "",
    val carat: String = ""
) : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.RUP_DETAIL),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.RUP_DETAIL),
    listOf(
        StoreId(storeId),
        Jewel(jewel),
        RankStageCd(rankStageCd),
        Carat(carat)
    )
)
