/*
 * Holds three composable lambdas that draw HomeNewsListCell at a fixed 156 dp size with the same
 * image URL, title and shop list. They differ only in HomeColorType and, for the loyal-gold cell,
 * in an added background colour.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixderix.passport.ui.templates.passport.HomeColorType

object HomeNewsListCellSingletons {
    /**
     * The white and gray cells pass a modifier with only the size, so no background is drawn
     * around the cell by the caller.
     */
    val whiteCell = @Composable {
        HomeNewsListCell(
            modifier = Modifier.size(156.dp),
            imageUrl = "https://picsum.photos/600",
            titleText = "1行テキスト",
            shopListText = "サンプル第一店、サンプル第二店、サンプル第三店...",
            homeColorType = HomeColorType.WHITE,
            isBold = false
        )
    }

    val grayCell = @Composable {
        HomeNewsListCell(
            modifier = Modifier.size(156.dp),
            imageUrl = "https://picsum.photos/600",
            titleText = "1行テキスト",
            shopListText = "サンプル第一店、サンプル第二店、サンプル第三店...",
            homeColorType = HomeColorType.GRAY,
            isBold = false
        )
    }

    /**
     * The size is set before background in the chain, so the fill covers exactly the 156 dp
     * square. isBold stays false here as in the other cells.
     */
    val loyalGoldCell = @Composable {
        HomeNewsListCell(
            modifier = Modifier
                .size(156.dp)
                .background(color = Color(0xFFCFBA6F)),
            imageUrl = "https://picsum.photos/600",
            titleText = "1行テキスト",
            shopListText = "サンプル第一店、サンプル第二店、サンプル第三店...",
            homeColorType = HomeColorType.LOYAL_GOLD,
            isBold = false
        )
    }
}
