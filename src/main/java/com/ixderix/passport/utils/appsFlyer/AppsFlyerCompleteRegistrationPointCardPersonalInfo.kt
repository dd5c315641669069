package com.ixderix.passport.utils.appsFlyer

import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerCompleteRegistration

/**
 * 登録方法: POINTCARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION
 */
object AppsFlyerCompleteRegistrationPointCardPersonalInfo :
    AppsFlyerCompleteRegistration(
        AppsFlyerUtils.EventParameter.RegistrationMethod(
            AppsFlyerUtils.RegistrationMethodValue.POINTCARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION
        )
    )
