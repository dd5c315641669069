/*
 * A FirebaseDialogView for the stage rank-up dialog on the home tab. The same unconverted
 * rankStage string is sent both as the RankStageCd event parameter and as the RankStage user
 * property.
 */
package com.ixderix.passport.utils

data class ShowDialogViewRankupStage(
    val rankStage: String,
) : FirebaseDialogView(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.HOME_TAB),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.RANKUP_STAGE),
    parameters = listOf(
        EventParameter.RankStageCd(rankStage)
    ),
    userProperties = listOf(
        UserProperty.RankStage(rankStage)
    )
)
