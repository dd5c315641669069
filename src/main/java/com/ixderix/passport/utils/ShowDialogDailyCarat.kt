/*
 * A FirebaseDialogView for the daily carat dialog on the home tab. It carries the display type and
 * carat as event parameters, in that order, with carat passed as given.
 */
package com.ixderix.passport.utils

data class ShowDialogDailyCarat(
    val displayType: FirebaseAnalyticsUtils.DisplayType,
    val carat: String
) : FirebaseDialogView(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.HOME_TAB),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.DAILY_CARAT),
    parameters = listOf(
        EventParameter.DisplayType(displayType),
        EventParameter.Carat(carat),
    )
)
