package com.ixderix.passport.utils

//個人情報登録_電話番号（携帯）
data object InputFormPersonalInfoInputMobilePhoneNumber :
    FirebaseInputForm(
        category = EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
        detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_PHONENUMBER),
        listOf(
            EventParameter.PhoneType(
                FirebaseAnalyticsUtils.PhoneType.MOBILE
            )
        )
    )
