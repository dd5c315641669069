package com.ixderix.passport.utils

//個人情報登録_市区町村
data object InputFormPersonalInfoInputTown : FirebaseInputForm(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_TOWN),
)
