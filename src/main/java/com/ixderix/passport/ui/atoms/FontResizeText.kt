/*
 * Shrinks a Text's font size from the range maximum until its layout no longer overflows visually,
 * and hides the text until a size is settled. Each layout pass calls onTextLayout, which either
 * lowers fontSize, causing another layout, or sets isFitted, which lets drawWithContent draw. Both
 * values reset when the text or any range value changes, and a changed maximum width restarts the
 * search from max.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.ixderix.passport.ui.theme.AppTheme

/**
 * 表示枠に収まるようにフォントサイズを自動で調整するTextコンポーネント
 *
 * 最大サイズ（max）から[FontSizeRange.step]ずつ小さくしていき、テキストが枠に収まった時点の
 * フォントサイズを採用する。最小サイズ（min）でも収まらない場合は min に固定する。
 * サイズが確定するまではテキストを描画しない。
 *
 * [fontSizeRange].step を大きくするほど再計測の回数は少なくなる。
 */
@Composable
fun FontResizeText(
    modifier: Modifier = Modifier,
    text: String,
    fontSizeRange: FontSizeRange,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    softWrap: Boolean = true,
    style: TextStyle = AppTheme.typography.body,
) {
    // With max 20sp, step 3sp and min 12sp, overflowing layouts move it 20, 17, 14, then 11 falls
    // at or below 12 and is clamped to 12.
    var fontSize by remember(text, fontSizeRange.min, fontSizeRange.max, fontSizeRange.step) {
        mutableStateOf(fontSizeRange.max.value)
    }
    var isFitted by remember(text, fontSizeRange.min, fontSizeRange.max, fontSizeRange.step) {
        mutableStateOf(false)
    }
    // -1 means no layout has been seen yet, so the first layout is not counted as a width change;
    // new text does not reset this value.
    var layoutWidth by remember { mutableStateOf(-1) }

    Text(
        text = text,
        modifier =
            modifier.drawWithContent {
                // Layout still runs while unfitted, so trial sizes are measured but never shown.
                if (isFitted) {
                    drawContent()
                }
            },
        color = color,
        fontSize = fontSize.sp,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult ->
            // A new width restarts the fitting from max.
            val width = textLayoutResult.layoutInput.constraints.maxWidth
            val widthChanged = layoutWidth != -1 && width != layoutWidth
            layoutWidth = width
            if (widthChanged && (isFitted || fontSize != fontSizeRange.max.value)) {
                // Resets only if the search had left its start state; a width change while still
                // unfitted at max falls through to the overflow check.
                fontSize = fontSizeRange.max.value
                isFitted = false
                return@Text
            }
            if (textLayoutResult.hasVisualOverflow && !isFitted) {
                val nextFontSize = fontSize - fontSizeRange.step.value
                // At or below min the size is clamped and accepted even if it still overflows.
                if (nextFontSize <= fontSizeRange.min.value) {
                    fontSize = fontSizeRange.min.value
                    isFitted = true
                } else {
                    fontSize = nextFontSize
                }
            } else {
                // There is no overflow, or a size was already accepted, so the current size is
                // kept.
                isFitted = true
            }
        },
        style = style,
    )
}
