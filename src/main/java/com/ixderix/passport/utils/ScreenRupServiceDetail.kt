package com.ixderix.passport.utils

import com.ixderix.passport.models.IconEnableType
import com.ixderix.passport.utils.EventParameter.RupsId
import com.ixderix.passport.utils.EventParameter.RupsPermission
import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName
import com.ixderix.passport.utils.EventParameter.StoreId

// RUP サービス詳細
data class ScreenRupServiceDetail(
    val storeId: String,
    val rupsId: String,
    val rupsPermission: IconEnableType?
) : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.RUP_SERVICE_DETAIL),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.RUP_SERVICE_DETAIL),
    listOf(
        StoreId(storeId),
        RupsId(rupsId),
        RupsPermission(FirebaseAnalyticsUtils.UsingBenefitConfirmTypes.fromIconEnableType(rupsPermission).toString())
    )
)
