package com.ixderix.passport.utils

/**
 * DMアカウント利用規約画面
 */
data object ScreenDmIdTermsOfService : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.DMID_TERMS_OF_SERVICE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.DMID_TERMS_OF_SERVICE)
)
