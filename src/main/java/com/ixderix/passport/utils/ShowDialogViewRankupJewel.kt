/*
 * A FirebaseDialogView for the jewel rank-up dialog on the home tab. The raw jewelyRankCd is
 * mapped through JewelyRankCode.fromRankValue twice: once for the event parameter, and once for
 * the JewelyRank user property, which takes its toString form. rankStage goes only into the
 * RankStage user property, not into the event parameters.
 */
package com.ixderix.passport.utils

data class ShowDialogViewRankupJewel(
    val jewelyRankCd: String,
    val rankStage: String,
) : FirebaseDialogView(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.HOME_TAB),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.RANKUP_JEWEL),
    parameters = listOf(
        EventParameter.JewelyRankCd(FirebaseAnalyticsUtils.JewelyRankCode.fromRankValue(jewelyRankCd))
    ),
    userProperties = listOf(
        UserProperty.JewelyRank(FirebaseAnalyticsUtils.JewelyRankCode.fromRankValue(jewelyRankCd).toString()),
        UserProperty.RankStage(rankStage)
    )
)
