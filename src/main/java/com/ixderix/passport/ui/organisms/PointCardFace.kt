/*
 * Draws a point card with a fixed 293:170 shape, stacked as three bands: an upper area with the
 * card artwork, a barcode and the card number; a thin gradient bar; and a bottom strip that shows
 * the point balance. isLight switches the background drawables, the text image and the bottom
 * strip's brush between two looks. The upper area calls onAction when tapped. The bottom strip
 * calls onClick only while isLocked is false. The balance is shown only when isRevealed is true
 * and isLocked is false; otherwise a dashed placeholder appears.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.LinearGradientBar
import com.ixderix.passport.ui.atoms.PointCardBarcode
import com.ixderix.passport.ui.molecules.CardNumberText
import com.ixderix.passport.ui.molecules.CardPointText
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun PointCardFace(
    point: String,
    cardNumber: String,
    bitmap: ImageBitmap?,
    isRevealed: Boolean,
    isLight: Boolean,
    isLocked: Boolean,
    onClick: () -> Unit = {},
    onAction: () -> Unit = {}
) {
    // The three bands take their heights from baseWidth over their own base heights: 118, 6 and
    // 46. These add up to 170, so at full width the bands fill the card's 293:170 surface exactly.
    // Changing one band's base height without changing baseHeight would leave a gap or clip the
    // bottom band.
    val baseWidth = 293f
    val baseHeight = 170f

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(baseWidth / baseHeight),
        shape = RoundedCornerShape(12.dp),
        shadowElevation = 8.dp
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 上部エリア
            Box(
                modifier = Modifier
                    .clickable { onAction() },
                contentAlignment = Alignment.TopStart
            ) {
                // This image alone sets the upper band's height, through the 293:118 ratio. Crop
                // fills that box without leaving empty edges, whatever the drawable's own
                // proportions are.
                Image(
                    painter = painterResource(
                        id = if (isLight) R.drawable.bg_point_card_light else R.drawable.bg_point_card_dark
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(baseWidth / 118f),
                    contentScale = ContentScale.Crop
                )

                // matchParentSize layers this column over the background image at the image's
                // size, so the content is positioned inside the artwork without making the box
                // taller.
                Column(
                    modifier = Modifier.matchParentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The weighted spacers share out the height left over after the fixed-size
                    // children, in the ratio 1.3 : 1.0 : 1.0 : 1.3. Out of a total of 4.6, the top
                    // and bottom spacers each get about 28% of the free space and the two middle
                    // spacers about 22% each.
                    Spacer(modifier = Modifier.weight(1.3f))
                    Image(
                        painter = painterResource(id = if (isLight) R.drawable.point_card_text_light else R.drawable.point_card_text_dark),
                        contentDescription = "point card",
                        modifier = Modifier.padding(start = 20.dp),
                    )
                    Spacer(modifier = Modifier.weight(1.0f))
                    // The barcode row is fixed at 44 dp, so only the spacers shrink or grow as the
                    // card width changes.
                    PointCardBarcode(
                        modifier = Modifier.height(44.dp),
                        bitmap = bitmap,
                    )
                    Spacer(modifier = Modifier.weight(1.0f))
                    CardNumberText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.points),
                        cardNumber = cardNumber,
                        isSelected = false,
                        isError = isLight,
                    )
                    Spacer(modifier = Modifier.weight(1.3f))
                }
            }

            LinearGradientBar(
                dark = isLight,
                modifier = Modifier.aspectRatio(baseWidth / 6f)
            )

            // With isLight the strip uses a primary-to-secondary horizontal gradient. Otherwise it
            // uses a gradient from gray to gray, which appears as a solid gray fill.
            val gradBrush = if (isLight) {
                Brush.horizontalGradient(listOf(AppTheme.colors.primary, AppTheme.colors.secondary))
            } else {
                Brush.horizontalGradient(listOf(AppTheme.colors.gray, AppTheme.colors.gray))
            }

            // The background is applied before padding, so the brush covers the full strip, while
            // the padding only insets the point text by 16 dp from the right edge.
            Box(
                modifier = Modifier
                    .background(gradBrush)
                    .clickable(enabled = !isLocked) { onClick() }
                    .fillMaxWidth()
                    .aspectRatio(baseWidth / 46f)
                    .padding(end = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The real point value appears only when isRevealed is true and isLocked is false.
                // In every other case, for example revealed but locked, the fixed dashed
                // placeholder is shown.
                CardPointText(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    point = if (isRevealed && !isLocked) point else "--- --- ---",
                    isGold = false,
                    isLoyalGold = isLight,
                )
            }
        }
    }
}
