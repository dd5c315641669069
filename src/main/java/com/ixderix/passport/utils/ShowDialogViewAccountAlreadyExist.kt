/*
 * A FirebaseDialogView with no extra data, pairing the REGIST_ACCOUNT category with the account
 * already exists dialog detail.
 */
package com.ixderix.passport.utils

data object ShowDialogViewAccountAlreadyExist : FirebaseDialogView(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.REGIST_ACCOUNT),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.DIALOGUE_ALREADY_EXIST),
)
