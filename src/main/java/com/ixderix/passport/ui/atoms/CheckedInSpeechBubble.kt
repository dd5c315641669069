/*
 * Renders a shadowed, rounded speech bubble with the already-checked-in message and a downward
 * pointer near its right edge. White and gray home color types share one text and background
 * palette, and the two gold types share another. An inner Box draws the shadow and fill with a
 * GenericShape that is remembered per Context. The shape's path is traced clockwise from the
 * top-left corner. The text lies on top of it.
 */
package com.ixderix.passport.ui.atoms

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.ixderix.passport.R
import com.ixderix.passport.ui.templates.passport.HomeColorType
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.utils.ViewUtils

/**
 * 丸みあり吹き出し(影あり)の吹き出し
 *
 * @param modifier Modifier
 * @param homeColorType ホーム画面の背景色の種類
 */
@Composable
fun CheckedInSpeechBubble(
    modifier: Modifier = Modifier,
    homeColorType: HomeColorType,
) {
    val textColor = when (homeColorType) {
        HomeColorType.WHITE, HomeColorType.GRAY -> AppTheme.colors.textColor
        HomeColorType.GOLD, HomeColorType.LOYAL_GOLD -> AppTheme.colors.textColorGold
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        val backgroundColor = when (homeColorType) {
            HomeColorType.WHITE, HomeColorType.GRAY -> AppTheme.colors.backgroundColor
            HomeColorType.GOLD, HomeColorType.LOYAL_GOLD -> AppTheme.colors.backgroundColorGold
        }
        // The Context is needed inside the path builder to convert dp values to pixels.
        val context = LocalContext.current
        val shape = getSpeechBubbleShape(context)
        // matchParentSize sizes this layer to the outer Box, which the Text determines, so the
        // bubble grows with the message. Shadow and background share one shape, so both follow the
        // same outline.
        Box(
            Modifier
                .shadow(
                    4.dp,
                    shape,
                )
                .matchParentSize()
                .background(backgroundColor, shape)
        )
        // The extra 12dp of bottom padding equals the shape's yOffset, so the text stays inside
        // the rounded body above the pointer.
        Text(
            text = stringResource(R.string.home_talk_already_checked_in),
            modifier = Modifier
                .padding(
                    horizontal = 12.dp,
                    vertical = 7.dp,
                )
                .padding(bottom = 12.dp),
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 15.sp,
        )
    }
}

/**
 * Because remember is keyed on the context, the same shape instance is reused across
 * recompositions until the Context changes.
 */
@Composable
private fun getSpeechBubbleShape(context: Context): GenericShape = remember(context) {
    GenericShape { size, _ ->
        buildSpeechBubblePath(context, size)
    }
}

/**
 * Builds the outline clockwise from the top-left arc, placing the pointer between the bottom-right
 * corner and the bottom edge. It ends where the first arc began.
 */
private fun Path.buildSpeechBubblePath(
    context: Context,
    size: Size,
) {
    val cornerDp = 4
    val bulletDp = 16
    val yOffsetDp = 12
    // The Size handed to the shape is in pixels, so every dp constant is converted before use.
    val corner = ViewUtils.dpToPx(cornerDp, context)
    val bullet = ViewUtils.dpToPx(bulletDp, context)
    val yOffset = ViewUtils.dpToPx(yOffsetDp, context)
    // 吹き出し本体の下端(尖った先の分だけ上にある)
    val bottom = size.height - yOffset
    arcTo(
        Rect(
            topLeft = Offset(0.0f, 0.0f),
            bottomRight = Offset(corner * 2.0f, corner * 2.0f)
        ),
        180.0f, // 左(水平)
        90.0f, // 時計回りに垂直まで
        false
    )

    lineTo(
        size.width - corner,
        0.0f
    ) // 上(水平)
    arcTo(
        Rect(
            topLeft = Offset(size.width - corner * 2.0f, 0.0f),
            bottomRight = Offset(size.width, corner * 2.0f)
        ),
        270.0f, // 上(垂直)
        90.0f, // 時計回りに右まで
        false
    )
    lineTo(
        size.width,
        bottom - corner
    ) // 右(垂直)
    arcTo(
        Rect(
            topLeft = Offset(size.width - corner * 2.0f, bottom - corner * 2.0f),
            bottomRight = Offset(size.width, bottom)
        ),
        0.0f, // 右(水平)、右下の角
        90.0f, // 時計回りに右下まで
        false
    )
    val bulletRightDp = 32
    val bulletRight = ViewUtils.dpToPx(bulletRightDp, context)
    // 下向け吹き出しの尖った先の部分なので丸みなく行く。
    lineTo(
        size.width - bulletRight,
        bottom
    )
    // The pointer tip lies half a bullet left of where the pointer starts. If dpToPx gives 32px
    // and 16px on a 200px-wide bubble, the pointer starts at x=168, the tip is at x=160 with
    // y=height, and the pointer returns to bottom at x=152.
    lineTo(
        size.width - bulletRight - bullet / 2.0f,
        size.height
    )
    lineTo(
        size.width - bulletRight - bullet,
        bottom
    )
    lineTo(
        corner,
        bottom
    ) // 下(水平)
    arcTo(
        Rect(
            topLeft = Offset(0.0f, bottom - corner * 2.0f),
            bottomRight = Offset(corner * 2.0f, bottom)
        ),
        90.0f, // 下(垂直)、左下の角
        90.0f, // 時計回りに左下から上に
        false
    )
    // This line runs up the left edge back to the start of the top-left arc.
    lineTo(0.0f, corner)
}
