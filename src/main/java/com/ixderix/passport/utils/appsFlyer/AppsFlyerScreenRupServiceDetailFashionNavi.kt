/*
 * Describes the screen-view event for the fashion-navigation service detail screen. The screen
 * value is fixed, and the store id, service id and permission are turned into the parameter list
 * that AppsFlyerUtils.trackScreenView later flattens into a string map.
 */
package com.ixderix.passport.utils.appsFlyer

import com.ixderix.passport.models.IconEnableType
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerScreenView
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.EventParameter.RupsId
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.EventParameter.RupsPermission
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.EventParameter.Screen
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.EventParameter.StoreId
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.RupsPermissionValue
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.ScreenValue

data class AppsFlyerScreenRupServiceDetailFashionNavi(
    private val storeIdValue: String,
    private val rupsIdValue: String,
    private val rupsPermissionValue: IconEnableType?
) : AppsFlyerScreenView(
    screen = Screen(param = ScreenValue.RUP_SERVICE_DETAIL_FASHIONNAVI),
    parameters = listOf(
        StoreId(param = storeIdValue),
        RupsId(param = rupsIdValue),
        RupsPermission(param = RupsPermissionValue.fromIconEnableType(rupsPermissionValue))
    )
)
