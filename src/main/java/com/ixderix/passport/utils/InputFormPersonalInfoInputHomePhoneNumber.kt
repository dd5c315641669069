package com.ixderix.passport.utils

//個人情報登録_電話番号（自宅）
data object InputFormPersonalInfoInputHomePhoneNumber :
    FirebaseInputForm(
        category = EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
        detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_PHONENUMBER),
        listOf(
            EventParameter.PhoneType(
                FirebaseAnalyticsUtils.PhoneType.HOME
            )
        )
    )
