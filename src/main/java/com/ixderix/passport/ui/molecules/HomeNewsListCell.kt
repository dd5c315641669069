/*
 * Builds one fixed-width news cell for the home screen, stacked top to bottom: a square image, a
 * title of up to three lines, and an optional shop-list line. Both text colours are chosen from
 * the HomeColorType passed in, and a tap anywhere on the column calls onClick.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.ui.atoms.LoadNoticeImage
import com.ixderix.passport.ui.templates.passport.HomeColorType
import com.ixderix.passport.ui.templates.passport.getHomeTextColor
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun HomeNewsListCell(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    titleText: String,
    shopListText: String,
    homeColorType: HomeColorType,
    isBold: Boolean,
    onClick: (() -> Unit)? = {},
){
    // The column width and the image size share this value, so 120 gives a 120 by 120 dp image
    // that fills the cell's width.
    val cellWidth = 120

    Column(
        modifier = modifier
            .width(cellWidth.dp)
            .clickable { onClick?.invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        LoadNoticeImage(imageUrl,
            modifier = Modifier
            .aspectRatio(1f).size(cellWidth.dp))

        Spacer(Modifier.height(10.dp))

        // The title ends in an ellipsis after three lines and is bold only when isBold is true.
        Text(
            text = titleText,


            color = homeColorType.getHomeTextColor(),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
            style = AppTheme.typography.body,
        )

        // An empty shop list drops both the 8 dp spacer and the text, so the cell ends directly
        // under the title.
        if(shopListText.isNotEmpty()){

            Spacer(Modifier.height(8.dp))
            Text(
                text = shopListText,
                color = when(homeColorType){
                    HomeColorType.WHITE -> AppTheme.colors.subTextOnWhite
                    HomeColorType.GRAY -> AppTheme.colors.subTextOnGray
                    HomeColorType.GOLD -> AppTheme.colors.subTextOnGold
                    // LOYAL_GOLD shares the gold sub-text colour, so GOLD and LOYAL_GOLD cells
                    // look the same on this line.
                    HomeColorType.LOYAL_GOLD -> AppTheme.colors.subTextOnGold
                },
                fontSize = 10.sp,
                overflow = TextOverflow.Ellipsis,
                style = AppTheme.typography.body,
            )
        }
    }
}
