package com.ixderix.passport.utils

//個人情報登録_ふりがな　名
data object InputFormPersonalInfoInputKatakanaFirstName : FirebaseInputForm(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_KATAKANA_FIRSTNAME)
)
