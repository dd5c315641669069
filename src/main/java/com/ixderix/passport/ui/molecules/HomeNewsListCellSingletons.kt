package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixderix.passport.ui.templates.passport.HomeColorType

/**
 * Every cell is fixed at 156dp square with the same image, title and body. Only colorType differs
 * among these variants.
 */
object HomeNewsListCellSingletons {
    val whiteCell = @Composable {
        HomeNewsListCell(
            modifier = Modifier.size(156.dp),
            urlString = "https://picsum.photos/600",
            title = "1行テキスト",
            body = "サンプル第一店、サンプル第二店、サンプル第三店...",
            colorType = HomeColorType.WHITE,
            highlightBackground = false
        )
    }

    val grayCell = @Composable {
        HomeNewsListCell(
            modifier = Modifier.size(156.dp),
            urlString = "https://picsum.photos/600",
            title = "1行テキスト",
            body = "サンプル第一店、サンプル第二店、サンプル第三店...",
            colorType = HomeColorType.GRAY,
            highlightBackground = false
        )
    }

    /**
     * Only this cell adds a modifier background behind the content, while highlightBackground
     * stays false in all three.
     */
    val loyalGoldCell = @Composable {
        HomeNewsListCell(
            modifier = Modifier
                .size(156.dp)
                .background(color = Color(0xFFCFBA6F)),
            urlString = "https://picsum.photos/600",
            title = "1行テキスト",
            body = "サンプル第一店、サンプル第二店、サンプル第三店...",
            colorType = HomeColorType.LOYAL_GOLD,
            highlightBackground = false
        )
    }
}
