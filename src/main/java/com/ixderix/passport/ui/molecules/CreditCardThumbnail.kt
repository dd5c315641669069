/*
 * Stacks a card image above its centred name in a column, for use as a credit-card thumbnail. The
 * caller supplies the painter and the text, and only the column receives the modifier, so any size
 * constraint comes from the caller.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.ixderix.passport.ui.theme.DefaultAppColors

@Composable
fun CreditCardThumbnail(
    cardImage: Painter,
    cardName: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With contentDescription null the image is decorative, and the name text below carries
        // the meaning. Crop fills the image's bounds and cuts off whatever overflows.
        Image(
            painter = cardImage,
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        // maxLines = 2 with a 17sp line height caps the name at about 34sp tall. Longer names are
        // cut off at the second line.
        Text(
            text = cardName,
            color = DefaultAppColors.textPrimary(),
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 17.sp,
            maxLines = 2,
        )
    }
}
