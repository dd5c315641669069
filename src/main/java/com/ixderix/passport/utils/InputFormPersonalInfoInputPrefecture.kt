package com.ixderix.passport.utils

//個人情報登録_都道府県
data object InputFormPersonalInfoInputPrefecture : FirebaseInputForm(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_PREFECTURE),
)
