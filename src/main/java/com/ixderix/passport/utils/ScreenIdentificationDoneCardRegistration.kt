package com.ixderix.passport.utils

/**
 * 会員証明書情報入力（登録済み）画面
 */
data object ScreenIdentificationDoneCardRegistration : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.IDENTIFICATION_DONE_CARD_REGISTRATION),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.IDENTIFICATION_DONE_CARD_REGISTRATION),
    null,
    listOf(UserProperty.CardRegistration(FirebaseAnalyticsUtils.CardRegistration.DONE))
)
