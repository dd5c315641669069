package com.ixderix.passport.utils

/**
 * ポイントチェックに登録したクレジットカードの内容で登録成功した時
 * @property [dmSetting] DM設定
 */
data class RegisterPointCheckCreditCardCompleteEvent(
    private val dmSetting: FirebaseAnalyticsUtils.DmSetting
) : FirebaseRegisterPointCheckCreditCardComplete(
    listOf(UserProperty.DmSetting(dmSetting))
)
