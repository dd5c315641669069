/*
 * Builds a 64dp-tall, full-width, clickable header row: a 112dp-wide image, a bold title of up to
 * three lines sized within a 5sp to 10sp range, and a 16dp trailing icon. isWebLink chooses a gold
 * web-link icon over a forward arrow. The caller's modifier comes first in the chain, so its
 * padding or sizing wraps the fixed height, background and click area.
 */
package com.ixderix.passport.ui.molecules

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixderix.passport.ui.atoms.FontResizeText
import com.ixderix.passport.ui.atoms.FontSizeRange
import com.ixderix.passport.ui.atoms.ForwardArrowIcon
import com.ixderix.passport.ui.atoms.WebLinkIcon
import com.ixderix.passport.ui.atoms.WebLinkIconType
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun ShoppingSiteHeaderCell(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    isWebLink: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // AppTheme.run lets the body refer to colors without the AppTheme prefix.
    AppTheme.run {
        Row(
            modifier = modifier
                .height(64.dp)
                .fillMaxWidth()
                .background(colors.headerBackground)
                .clickable { onClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(24.dp))
            // A null contentDescription makes accessibility services treat the image as
            // decorative.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier.width(112.dp)
            )
            Spacer(modifier = Modifier.width(20.dp))
            // weight(1f) gives the title the width left after the fixed pieces. Those are spacers
            // of 24 + 20 + 20 + 24 = 88dp, the 112dp image and the 16dp icon, 216dp in all, so on
            // a 360dp-wide row the title gets 144dp.
            FontResizeText(
                modifier = Modifier.weight(1f),
                text = stringResource(id = titleRes),
                fontSizeRange = FontSizeRange(5.sp, 10.sp),
                maxLines = 3,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(20.dp))
            if (isWebLink) {
                WebLinkIcon(
                    webLinkIconType = WebLinkIconType.GOLD,
                    modifier = Modifier.size(16.dp, 16.dp)
                )
            } else {
                // The selected and stampGet values are fixed here, so this arrow does not change
                // with any state.
                ForwardArrowIcon(
                    selected = true,
                    stampGet = false,
                    modifier = Modifier.size(16.dp, 16.dp)
                )
            }
            Spacer(modifier = Modifier.width(24.dp))
        }
    }
}
