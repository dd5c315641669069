/*
 * Draws a horizontal progress gauge: a row of four divider ticks above a rounded track, with a
 * fill bar whose width is a fraction of the track. The track reports its own width through
 * onGloballyPositioned into `width`, and every size is derived from that state, so the first frame
 * has a zero-width fill and no tick spacing. When `animate` is true the fill grows to its target
 * over 1530 ms, and then a fill–accent–fill gradient band sweeps across it. When `animate` is
 * false both animations jump straight to their resting values.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun RupsStageGauge(
    modifier: Modifier = Modifier,
    progress: Float,
    fillColor: Color,
    accentColor: Color,
    isDarkDivider: Boolean,
    animate: Boolean,
) {
    val density = LocalDensity.current
    // Usable width of the fill in dp. It is written only by the track's position callback, which
    // subtracts the fill's 1 dp padding on each side and clamps at 0.
    var width by remember { mutableStateOf(0.dp) }
    // The target fill width, for example a 202 dp track gives 200 dp, and progress 0.5 gives 100.
    val gaugeWidth = width.value * progress
    // Grows from 0 once the first measurement arrives. With `animate` false, a zero duration snaps
    // the fill to 0 width.
    val animWidth by animateDpAsState(
        targetValue = (if (animate) gaugeWidth else 0f).dp,
        animationSpec = tween(
            durationMillis = if (animate) 1530 else 0,
            delayMillis = 0,
            easing = EaseInOutCubic
        ),
        label = ""
    )
    // Drives the gradient sweep. The 1530 ms delay equals the width tween, so the sweep starts
    // after the fill settles; it only plays when `animate` changes from false to true, moving -2
    // to 0.
    val offset by animateFloatAsState(
        targetValue = if (animate) 0f else -2f,
        animationSpec = tween(
            durationMillis = if (animate) 1150 else 0,
            delayMillis = if (animate) 1530 else 0,
            easing = LinearEasing
        ),
        label = ""
    )
    // Repeating accent in the middle gives a flat highlight band between fill-colored edges.
    val gradientColors = listOf(fillColor, accentColor, accentColor, fillColor)
    // Tick spacing is a fifth of the measured width.
    val interval = width.value / 5

    Column {
        Row(
            Modifier.padding(
                start = 0.dp,
                end = 0.dp,
                top = 0.dp,
                bottom = 2.dp
            )
        ) {
            repeat(4) {
                Divider(
                    Modifier
                        .padding(start = interval.dp)
                        .height(4.dp),
                    thickness = 1.dp,
                    color = if (isDarkDivider)
                        AppTheme.colors.dividerDark
                    else
                        AppTheme.colors.dividerLight
                )
            }
        }
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The background track, which also provides the measurement for `width`.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(14.dp)
                    .background(AppTheme.colors.gaugeTrack, RoundedCornerShape(7.dp))
                    .onGloballyPositioned { layoutCoordinates ->
                        width =
                            (with(density) { layoutCoordinates.size.width.toDp() } - 2.dp).let { wWidth ->
                                if (wWidth > 0.dp) wWidth else 0.dp
                            }
                    }
            )
            // The fill bar. Its 1 dp padding keeps it inside the track, 12 dp against the track's
            // 14.
            Box(
                modifier = Modifier
                    .padding(1.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .drawBehind {
                        drawRect(color = fillColor)
                    }
                    .height(12.dp)
                    .width(animWidth.value.dp)
                    .drawWithCache {
                        // Offset -2 puts the whole 2×width gradient left of the bar, where Decal
                        // leaves it transparent. At 0 it starts at the bar's left edge, so the
                        // band moves rightward as offset rises.
                        val animationOffset = this.size.width * offset
                        val brush = Brush.linearGradient(
                            colors = gradientColors,
                            start = Offset(animationOffset, 0f),
                            end = Offset(
                                animationOffset + this.size.width * 2,
                                this.size.height
                            ),
                            tileMode = TileMode.Decal
                        )
                        // SrcAtop limits the gradient to pixels already covered by the fill rect
                        // drawn beneath.
                        onDrawBehind {
                            drawRect(brush = brush, blendMode = BlendMode.SrcAtop)
                        }
                    }
            )
        }
    }
}
