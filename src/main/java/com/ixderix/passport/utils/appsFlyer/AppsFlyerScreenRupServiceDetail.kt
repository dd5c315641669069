/*
 * Describes a RUP_SERVICE_DETAIL screen view with three ordered extra parameters: store ID, RUPS
 * ID and a RUPS permission value.
 */
package com.ixderix.passport.utils.appsFlyer

import com.ixderix.passport.models.IconEnableType
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerScreenView
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.EventParameter
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.RupsPermissionValue
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.ScreenValue

/**
 * The permission arrives as a nullable IconEnableType and is passed unchecked to
 * RupsPermissionValue.fromIconEnableType, so whatever that converter returns for null or for each
 * type becomes the parameter.
 */
data class AppsFlyerScreenRupServiceDetail(
    private val storeIdValue: String,
    private val rupsIdValue: String, private val rupsPermissionValue: IconEnableType?
) : AppsFlyerScreenView(
    EventParameter.Screen(ScreenValue.RUP_SERVICE_DETAIL),
    listOf(
        EventParameter.StoreId(storeIdValue),
        EventParameter.RupsId(rupsIdValue),
        EventParameter.RupsPermission(RupsPermissionValue.fromIconEnableType(rupsPermissionValue))
    )
)
