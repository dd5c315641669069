/*
 * Draws a 132dp-wide bubble saying a coupon expires soon, with a looping Lottie animation under a
 * centred bold label. isActive picks both the animation resource and the label colour. The
 * animation's shadow follows a GenericShape whose path is rebuilt from the measured size, using
 * corner and tail sizes converted from dp through ViewUtils with the current Context.
 */
package com.ixderix.passport.ui.atoms

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ixderix.passport.R
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.utils.ViewUtils

@Composable
fun CouponExpirationBubble(
    modifier: Modifier = Modifier,
    isActive: Boolean,
) {
    val textColor =
        if (isActive) AppTheme.colors.activeColor else AppTheme.colors.inactiveColor

    Box(
        modifier = modifier.width(132.dp)
    ) {
        val context = LocalContext.current
        // The shape's path is built when its outline is requested, from the size the animation is
        // actually laid out at.
        val shape = getSpeechBubbleShape(context)

        val speechBubbleResId =
            if (isActive) R.raw.anim_expires_coupon_speech_bubble else R.raw.anim_gray_expires_coupon_speech_bubble
        val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(speechBubbleResId))

        // The shadow uses the speech-bubble outline, so it follows the tail as well as the body.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.shadow(2.dp, shape = shape),
            iterations = LottieConstants.IterateForever
        )

        // Bottom padding of 12dp, equal to the tail height, lifts the centred text so it stays
        // over the bubble body.
        Text(
            text = stringResource(R.string.fm_coupon_expires_coming),
            modifier = Modifier
                .padding(bottom = 12.dp)
                .padding(horizontal = 6.dp)
                .align(Alignment.Center),
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 15.sp
        )
    }
}

@Composable
private fun getSpeechBubbleShape(context: Context): GenericShape {
    // The lambda gets the outline size and has the Path being built as its receiver, so
    // buildSpeechBubblePath appends to that same path.
    return GenericShape { size, _ ->
        buildSpeechBubblePath(context, this, size)
    }
}

// Rounded rectangle with a downward-pointing tail centred on its bottom edge.
private fun buildSpeechBubblePath(
    context: Context,
    path: Path,
    size: Size
) {
    val radiusPx = ViewUtils.dpToPx(4, context).toFloat()
    val arrowSizePx = ViewUtils.dpToPx(16, context).toFloat()
    val arrowHeightPx = ViewUtils.dpToPx(12, context).toFloat()

    val width = size.width
    val height = size.height
    // The rectangular body ends at bubbleHeight, and the tail fills the remaining arrowHeightPx
    // down to the bottom.
    val bubbleHeight = height - arrowHeightPx

    path.apply {
        // With forceMoveTo false on an empty path, the outline starts at (0, radiusPx), where this
        // top-left arc begins. It then runs clockwise along the top edge, the right edge, the
        // bottom edge with the tail, and the left edge.
        arcTo(
            rect = Rect(
                topLeft = Offset(x = 0f, y = 0f),
                bottomRight = Offset(x = radiusPx * 2, y = radiusPx * 2)
            ),
            startAngleDegrees = 180f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        lineTo(
            x = width - radiusPx,
            y = 0f
        )
        arcTo(
            rect = Rect(
                topLeft = Offset(x = width - radiusPx * 2, y = 0f),
                bottomRight = Offset(x = width, y = radiusPx * 2)
            ),
            startAngleDegrees = 270f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        lineTo(
            x = width,
            y = bubbleHeight - radiusPx
        )
        arcTo(
            rect = Rect(
                topLeft = Offset(x = width - radiusPx * 2, y = bubbleHeight - radiusPx * 2),
                bottomRight = Offset(x = width, y = bubbleHeight)
            ),
            startAngleDegrees = 0f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        // (width - arrowSizePx) / 2 is the margin on each side of the tail, so the tip lands at
        // width/2. For example, width 264 and arrowSizePx 32 give a right base at 148, a tip at
        // 132 and a left base at 116.
        lineTo(
            x = width - (width - arrowSizePx) / 2,
            y = bubbleHeight
        )
        lineTo(
            x = width - (width - arrowSizePx) / 2 - arrowSizePx / 2,
            y = height
        )
        lineTo(
            x = width - (width - arrowSizePx) / 2 - arrowSizePx,
            y = bubbleHeight
        )
        lineTo(
            x = radiusPx,
            y = bubbleHeight
        )
        arcTo(
            rect = Rect(
                topLeft = Offset(x = 0f, y = bubbleHeight - radiusPx * 2),
                bottomRight = Offset(x = radiusPx * 2, y = bubbleHeight)
            ),
            startAngleDegrees = 90f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        // This last segment returns to the start point (0, radiusPx), closing the left edge.
        lineTo(
            x = 0f,
            y = radiusPx
        )
    }
}
