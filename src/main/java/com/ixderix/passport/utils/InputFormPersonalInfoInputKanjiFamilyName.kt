package com.ixderix.passport.utils

//個人情報登録_漢字　姓
data object InputFormPersonalInfoInputKanjiFamilyName : FirebaseInputForm(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_KANJI_FAMILYNAME)
)
