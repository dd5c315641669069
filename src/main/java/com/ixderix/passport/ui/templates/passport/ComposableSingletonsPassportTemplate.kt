/*
 * Renders three design-time previews of PassportTemplate that differ only in their offline texts
 * and the showRupsGauge flag. Each passes two leading nulls, one point card face with the same
 * sample values, and POINT_CARD as the default card, so the card area looks the same in all three.
 * Every preview colors the home screen with HomeColorType.colorFor(GaishoStatus.NORMAL). NORMAL
 * matches none of the named branches there, so it falls to else and yields WHITE.
 */
package com.ixderix.passport.ui.templates.passport

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.ixderix.passport.models.CardFaceModel
import com.ixderix.passport.models.GaishoStatus
import com.ixderix.passport.models.HomeType

/**
 * Shows the template with every offline text empty and the gauge, banner, rank and info icon off,
 * while card swipe stays on.
 */
@Preview
@Composable
private fun PointCardPreview() {
    PassportTemplate(
        null,
        null,
        listOf(
            CardFaceModel(
                CardFaceType.POINT_CARD,
                "123,123,123",
                "**** **** **** ****",
                null,
                123123123,
                false,
                false
            )
        ),
        defaultCard = CardFaceType.POINT_CARD,
        homeNewsList = listOf(),
        offlineTitle = "",
        offlineMessage = "",
        offlineButtonText = "",
        isBannerVisible = false,
        homeColorType = HomeColorType.colorFor(GaishoStatus.NORMAL),
        showBannerText = false,
        isOffline = false,
        isBannerEnabled = false,
        showDailyCarat = false,
        isLoading = false,
        offlineSubtitle = "",
        showRupsGauge = false,
        useThemeBackground = false,
        showRank = false,
        isCardSwipeEnabled = true,
        homeType = HomeType.NORMAL,
        showInfoIcon = false,
    )
}

/**
 * Takes the offline title and message from the string resources that HomeType.END_OF_SERVICE
 * names. The button text comes from its optional resource, and when button is null the elvis falls
 * back to an empty string. Resolving these needs the composable context this function has, while
 * homeType itself stays NORMAL and isOffline stays false.
 */
@Preview
@Composable
private fun EndOfServicePreview() {
    PassportTemplate(
        null,
        null,
        listOf(
            CardFaceModel(
                CardFaceType.POINT_CARD,
                "123,123,123",
                "**** **** **** ****",
                null,
                123123123,
                false,
                false
            )
        ),
        defaultCard = CardFaceType.POINT_CARD,
        homeNewsList = listOf(),
        offlineTitle = stringResource(id = HomeType.END_OF_SERVICE.title),
        offlineMessage = stringResource(id = HomeType.END_OF_SERVICE.message),
        offlineButtonText = HomeType.END_OF_SERVICE.button?.let { stringResource(id = it) } ?: "",
        isBannerVisible = false,
        homeColorType = HomeColorType.colorFor(GaishoStatus.NORMAL),
        showBannerText = false,
        isOffline = false,
        isBannerEnabled = false,
        showDailyCarat = false,
        isLoading = false,
        offlineSubtitle = "",
        showRupsGauge = true,
        useThemeBackground = false,
        showRank = false,
        isCardSwipeEnabled = true,
        homeType = HomeType.NORMAL,
        showInfoIcon = false,
    )
}

/**
 * Passes the offline title, message and button text as literal Japanese strings rather than
 * resources, with line breaks built into the title and message. The gauge is on, as in the
 * end-of-service preview.
 */
@Preview
@Composable
private fun ConnectionErrorPreview() {
    PassportTemplate(
        null,
        null,
        listOf(
            CardFaceModel(
                CardFaceType.POINT_CARD,
                "123,123,123",
                "**** **** **** ****",
                null,
                123123123,
                false,
                false
            )
        ),
        defaultCard = CardFaceType.POINT_CARD,
        homeNewsList = listOf(),
        offlineTitle = "インターネットに\n接続できません",
        offlineMessage = "接続可能な環境で\n再度接続をお試しください",
        offlineButtonText = "再接続する",
        isBannerVisible = false,
        homeColorType = HomeColorType.colorFor(GaishoStatus.NORMAL),
        showBannerText = false,
        isOffline = false,
        isBannerEnabled = false,
        showDailyCarat = false,
        isLoading = false,
        offlineSubtitle = "",
        showRupsGauge = true,
        useThemeBackground = false,
        showRank = false,
        isCardSwipeEnabled = true,
        homeType = HomeType.NORMAL,
        showInfoIcon = false,
    )
}
