/*
 * A FirebaseDialogView with no extra data, pairing the CARD_AUTO_INPUT category with the
 * DIALOGUE_NOT_VALID_CARD detail.
 */
package com.ixderix.passport.utils

data object ShowDialogViewDialogueValidCard : FirebaseDialogView(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.CARD_AUTO_INPUT),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.DIALOGUE_NOT_VALID_CARD)
)
