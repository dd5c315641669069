/*
 * Draws a tip card: a rounded, surface-coloured box with a 48dp icon beside a bold title and
 * smaller body text, optionally followed by a downward triangle in the same colour so the card
 * reads as a speech bubble pointing at what lies below. The composable stacks the card and an
 * optional arrow canvas in a column, and the private drawArrow extension fills the triangle inside
 * that canvas, taking the canvas height as the tip's depth.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun InstantIssueTipsBubble(
    iconId: Int,
    title: String,
    text: String,
    showArrow: Boolean = true
) {
    // The 2dp bottom padding sits below the arrow when it is shown, or below the card when
    // showArrow is false.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 2.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Column for content + arrow
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Content box
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.surface, RoundedCornerShape(4.dp))
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The icon and the text column are centred against each other vertically, so a
                // short title and text sit level with the middle of the 48dp icon.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painter = painterResource(id = iconId),
                        contentDescription = "Start Application",
                        modifier = Modifier.size(48.dp),
                        tint = AppTheme.colors.onSurface
                    )

                    // The 4dp gap is the only horizontal space between the icon and the text.
                    Spacer(Modifier.width(4.dp))

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = title,
                            color = AppTheme.colors.onSurface,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )

                        // The 8dp gap separates the title from the body text.
                        Spacer(Modifier.height(8.dp))

                        Text(
                            text = text,
                            color = AppTheme.colors.onSurface,
                            fontSize = 14.sp,
                            lineHeight = 18.sp,
                        )
                    }
                }
            }

            // The colour is read here and captured as a plain Color, so the draw lambda below
            // paints the arrow in exactly the card's background colour and the two join
            // seamlessly.
            if (showArrow) {
                // Arrow
                val arrowColor = AppTheme.colors.surface
                // The canvas height of 16dp becomes size.height in drawArrow, so the tip points
                // 16dp below the card; the canvas fills the width, but the triangle covers only x
                // = 12dp to 44dp.
                Canvas(
                    Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                ) {
                    drawArrow(arrowColor)
                }
            }
        }
    }
}

/**
 * Converts dp to pixels with the canvas density; at a density of 2 the base runs from x = 24px to
 * 88px on the top edge, and the tip is at x = 56px, y = size.height (32px for a 16dp canvas).
 */
private fun DrawScope.drawArrow(color: Color) {
    val arrowWidthPx = 32.dp.toPx()
    val path = Path().apply {
        moveTo(12.dp.toPx(), 0f)
        lineTo(12.dp.toPx() + arrowWidthPx, 0f)
        lineTo(12.dp.toPx() + arrowWidthPx / 2, size.height)
        // close() joins the tip back to the starting corner, and drawPath then fills the closed
        // triangle with its default fill style.
        close()
    }
    drawPath(path, color)
}
