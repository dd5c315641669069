package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ApplyType
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * カード申込み（利用規約）画面
 */
data class ScreenAppPaymentTermsOfServiceInstantIssuance(
    private val applyType: ApplyType
) : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.REGISTRATION_APP_PAYMENT_TERMS_OF_SERVICE),
    EventParameter.ScreenClass(ScreenParamValue.REGISTRATION_APP_PAYMENT_TERMS_OF_SERVICE),
    listOf(EventParameter.ApplyType(applyType.name))
)
