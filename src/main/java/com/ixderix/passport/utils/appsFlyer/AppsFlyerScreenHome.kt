package com.ixderix.passport.utils.appsFlyer

import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerScreenView
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.EventParameter
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.ScreenValue

/**
 * ホーム画面
 */
object AppsFlyerScreenHome : AppsFlyerScreenView(
    EventParameter.Screen(ScreenValue.HOME_TAB)
)
