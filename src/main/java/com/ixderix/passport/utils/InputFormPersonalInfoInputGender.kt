package com.ixderix.passport.utils

//個人情報登録_性別
data object InputFormPersonalInfoInputGender : FirebaseInputForm(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_GENDER)
)
