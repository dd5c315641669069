package com.ixderix.passport.utils

//個人情報登録_郵便番号
data object InputFormPersonalInfoInputZipCode : FirebaseInputForm(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_ZIPCODE),
)
