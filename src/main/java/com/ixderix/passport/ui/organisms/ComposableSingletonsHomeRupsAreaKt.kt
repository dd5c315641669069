/*
 * Provides four preview lambdas for HomeRupsArea, with colors from HomeColorType.colorFor for
 * GaishoStatus NORMAL, JUN_GAISHO and GAISHO, plus a NORMAL case with no RUPS data. The three
 * filled cases pass an identical RUPSInfo. Only the color type, checkInEnabled and
 * showSpeechBubble change between them, and isRupsGaugeExpanded is false throughout.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.runtime.Composable
import com.ixderix.passport.models.GaishoStatus
import com.ixderix.passport.models.RUPSInfo
import com.ixderix.passport.ui.templates.passport.HomeColorType

/**
 * NORMAL pairs checkInEnabled true with showSpeechBubble false, while JUN_GAISHO and GAISHO flip
 * both. The shared RUPSInfo has rupsProgress 0.0f, rankAnimationData null and
 * isGaugeAnimationRunning false, so the gauge data carries zero progress and no running animation.
 * The last lambda keeps the NORMAL flags but passes rupsInfo as null, covering the path where
 * HomeRupsArea gets no RUPS data.
 */
object ComposableSingletonsHomeRupsAreaKt {

    /**
     * HomeRupsAreaプレビュー（通常会員）
     */
    private val normalPreview: @Composable () -> Unit = {
        HomeRupsArea(
            homeColorType = HomeColorType.colorFor(GaishoStatus.NORMAL),
            checkInEnabled = true,
            showSpeechBubble = false,
            isRupsGaugeExpanded = false,
            rupsInfo = RUPSInfo(
                rupsCarat = "123,456,789",
                rupsProgress = 0.0f,
                rupsRankNameEn = "TOPAZ",
                stage = "1",
                stageString = "st",
                firstColor = "#E5D853",
                lastColor = "#C6B029",
                rankAnimationData = null,
                isGaugeAnimationRunning = false
            )
        )
    }

    /**
     * HomeRupsAreaプレビュー（準外商）
     */
    private val junGaishoPreview: @Composable () -> Unit = {
        HomeRupsArea(
            homeColorType = HomeColorType.colorFor(GaishoStatus.JUN_GAISHO),
            checkInEnabled = false,
            showSpeechBubble = true,
            isRupsGaugeExpanded = false,
            rupsInfo = RUPSInfo(
                rupsCarat = "123,456,789",
                rupsProgress = 0.0f,
                rupsRankNameEn = "TOPAZ",
                stage = "1",
                stageString = "st",
                firstColor = "#E5D853",
                lastColor = "#C6B029",
                rankAnimationData = null,
                isGaugeAnimationRunning = false
            )
        )
    }

    /**
     * HomeRupsAreaプレビュー（外商）
     */
    private val gaishoPreview: @Composable () -> Unit = {
        HomeRupsArea(
            homeColorType = HomeColorType.colorFor(GaishoStatus.GAISHO),
            checkInEnabled = false,
            showSpeechBubble = true,
            isRupsGaugeExpanded = false,
            rupsInfo = RUPSInfo(
                rupsCarat = "123,456,789",
                rupsProgress = 0.0f,
                rupsRankNameEn = "TOPAZ",
                stage = "1",
                stageString = "st",
                firstColor = "#E5D853",
                lastColor = "#C6B029",
                rankAnimationData = null,
                isGaugeAnimationRunning = false
            )
        )
    }

    /**
     * HomeRupsAreaプレビュー（RUPS情報なし）
     */
    private val normalWithoutRupsPreview: @Composable () -> Unit = {
        HomeRupsArea(
            homeColorType = HomeColorType.colorFor(GaishoStatus.NORMAL),
            checkInEnabled = true,
            showSpeechBubble = false,
            isRupsGaugeExpanded = false,
            rupsInfo = null
        )
    }

}
