package com.ixderix.passport.utils

//個人情報登録_番地
data object InputFormPersonalInfoInputHouseNumber : FirebaseInputForm(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_HOUSENUMBER),
)
