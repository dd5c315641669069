package com.ixderix.passport.ui.organisms

import androidx.compose.runtime.Composable
import com.ixderix.passport.models.GaishoStatus
import com.ixderix.passport.models.RUPSInfo
import com.ixderix.passport.ui.templates.passport.HomeColorType

/**
 * Previews of HomeRupsArea, one per GaishoStatus. colorType comes from HomeColorType.fromStatus
 * rather than being set directly. NORMAL shows the rank, while JUN_GAISHO and GAISHO hide it and
 * show the stage instead. isCheckInVisible is false in all four. The last preview passes rupsInfo
 * as null to cover the case with no RUPS data. Rank colors are "#RRGGBB" strings.
 */
object ComposableSingletonsHomeRupsAreaKt {

    /**
     * HomeRupsAreaプレビュー（通常会員）
     */
    private val normalPreview: @Composable () -> Unit = {
        HomeRupsArea(
            colorType = HomeColorType.fromStatus(GaishoStatus.NORMAL),
            isRankVisible = true,
            isStageVisible = false,
            isCheckInVisible = false,
            rupsInfo = RUPSInfo(
                applicationNumber = "123,456,789",
                customerId = 0.0f,
                rank = "TOPAZ",
                rups = "1",
                nextRups = "st",
                rankStartColor = "#E5D853",
                rankEndColor = "#C6B029",
                rankImage = null,
                isWaiting = false
            )
        )
    }

    /**
     * HomeRupsAreaプレビュー（準外商）
     */
    private val junGaishoPreview: @Composable () -> Unit = {
        HomeRupsArea(
            colorType = HomeColorType.fromStatus(GaishoStatus.JUN_GAISHO),
            isRankVisible = false,
            isStageVisible = true,
            isCheckInVisible = false,
            rupsInfo = RUPSInfo(
                applicationNumber = "123,456,789",
                customerId = 0.0f,
                rank = "TOPAZ",
                rups = "1",
                nextRups = "st",
                rankStartColor = "#E5D853",
                rankEndColor = "#C6B029",
                rankImage = null,
                isWaiting = false
            )
        )
    }

    /**
     * HomeRupsAreaプレビュー（外商）
     */
    private val gaishoPreview: @Composable () -> Unit = {
        HomeRupsArea(
            colorType = HomeColorType.fromStatus(GaishoStatus.GAISHO),
            isRankVisible = false,
            isStageVisible = true,
            isCheckInVisible = false,
            rupsInfo = RUPSInfo(
                applicationNumber = "123,456,789",
                customerId = 0.0f,
                rank = "TOPAZ",
                rups = "1",
                nextRups = "st",
                rankStartColor = "#E5D853",
                rankEndColor = "#C6B029",
                rankImage = null,
                isWaiting = false
            )
        )
    }

    /**
     * HomeRupsAreaプレビュー（RUPS情報なし）
     */
    private val normalWithoutRupsPreview: @Composable () -> Unit = {
        HomeRupsArea(
            colorType = HomeColorType.fromStatus(GaishoStatus.NORMAL),
            isRankVisible = true,
            isStageVisible = false,
            isCheckInVisible = false,
            rupsInfo = null
        )
    }

}
