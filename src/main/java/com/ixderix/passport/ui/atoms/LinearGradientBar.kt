/*
 * Draws a full-width bar filled with the theme base color, with two diagonal gradient bands
 * sweeping across it from left to right. Two infinite animations drive the band positions.
 * drawWithCache rebuilds the brushes from the current animated values, and the bands are then
 * painted over the background.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun LinearGradientBar(dark: Boolean, modifier: Modifier = Modifier) {
    // Both band positions come from this one transition, so they share a clock.
    val infiniteTransition = rememberInfiniteTransition(label = "antiScreenShot")
    // Goes linearly from -1 to 1 over 5000 ms and then jumps back to -1. The value is a multiple
    // of the bar width used as the band's x offset.
    val first1 = infiniteTransition.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(5000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    // Has the same timing as first1 but starts 2500 ms later, so the two bands stay half a cycle,
    // or one bar width, apart.
    val first2 = infiniteTransition.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(5000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
            initialStartOffset = StartOffset(2500)
        ),
        label = ""
    )

    // Base color
    val color1 = AppTheme.colors.base
    // The band color depends on the dark flag.
    val color2 = if (dark) AppTheme.colors.gradientDark else AppTheme.colors.gradientLight

    // Base-band-band-base gives each band base-colored edges that blend into the background.
    val boxColor1 = listOf(color1, color2, color2, color1)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.base)
            .drawWithCache {
                // Reading the animated values inside the cache block rebuilds the brush whenever
                // they change. At a value of 0 on a bar 200 wide, the gradient runs from (0, 0) to
                // (100, height). At -1 it runs from (-200, 0) to (-100, height), which is off the
                // left edge. Clamp repeats the end colors, which are base, beyond that span.
                val gradient1 = Brush.linearGradient(
                    colors = boxColor1,
                    start = Offset(first1.value * size.width, 0f),
                    end = Offset(first1.value * size.width + size.width / 2, size.height),
                    tileMode = TileMode.Clamp
                )

                val gradient2 = Brush.linearGradient(
                    colors = boxColor1,
                    start = Offset(first2.value * size.width, 0f),
                    end = Offset(first2.value * size.width + size.width / 2, size.height),
                    tileMode = TileMode.Clamp
                )
                // gradient2 is drawn after gradient1, so where the bands overlap, the second one
                // is on top.
                onDrawBehind {
                    drawRect(brush = gradient1, blendMode = BlendMode.SrcOver)
                    drawRect(brush = gradient2, blendMode = BlendMode.SrcOver)
                }
            }
    )

}
