/*
 * Renders a clickable banner row with a label whose string switches with isSelected, an image
 * tinted to the theme text colour beneath it, and a trailing arrow icon. When isBold is set, the
 * label uses a variable font with fixed axis values, and taps anywhere on the padded row go to
 * onClick.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.theme.AppTheme
import androidx.compose.ui.text.ExperimentalTextApi

@OptIn(ExperimentalTextApi::class)
@Composable
fun ConnaissligneBanner(
    isSelected: Boolean,
    isBold: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    val backgroundColor = AppTheme.colors.background
    val textColor = AppTheme.colors.textColor

    // Only the bold case builds a FontFamily; null leaves Text with the family from the inherited
    // text style. The variation settings pin the wght axis at 700 and the wdth axis at 25 in the
    // bundled variable font.
    val dynamicFontFamily = if (isBold) {
        FontFamily(
            Font(
                resId = R.font.f_notojapanesevf,
                variationSettings = FontVariation.Settings(
                    FontVariation.weight(700),
                    FontVariation.Setting("wdth", 25f)
                )
            )
        )
    } else null

    // clickable comes before background and padding, so the tap area covers the whole padded row.
    // Only the start corners are rounded, so the end edge stays square.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(topStart = 5.dp, bottomStart = 5.dp)
            )
            .padding(6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // isSelected true shows fm_connaissligne_all and false shows fm_connaissligne_view.
            // The label colour and the image tint both read textColor, so they match.
            Text(
                text = stringResource(if (isSelected) R.string.fm_connaissligne_all else R.string.fm_connaissligne_view),
                color = textColor,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = dynamicFontFamily,
                lineHeight = 14.sp
            )
            Spacer(modifier = Modifier.height(4.dp))
            Image(
                painter = painterResource(id = R.drawable.img_connaissligne),
                contentDescription = null,
                modifier = Modifier.height(12.dp),
                colorFilter = ColorFilter.tint(textColor)
            )
        }
        Spacer(modifier = Modifier.width(7.dp))
        // The icon sits after a 7dp gap and is centred vertically against the two-item column by
        // the Row's alignment.
        Icon(
            painter = painterResource(id = R.drawable.img_next),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Color.White
        )
    }
}
