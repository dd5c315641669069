package com.ixderix.passport.utils.appsFlyer

import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerCompleteRegistration

/**
 * 登録方法: PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION
 */
object AppsFlyerCompleteRegistrationPersonalInfo :
    AppsFlyerCompleteRegistration(
        AppsFlyerUtils.EventParameter.RegistrationMethod(
            AppsFlyerUtils.RegistrationMethodValue.PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION
        )
    )
