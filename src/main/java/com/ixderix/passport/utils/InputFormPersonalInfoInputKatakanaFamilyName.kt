package com.ixderix.passport.utils

//個人情報登録_ふりがな　姓
data object InputFormPersonalInfoInputKatakanaFamilyName : FirebaseInputForm(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_KATAKANA_FAMILYNAME)
)
