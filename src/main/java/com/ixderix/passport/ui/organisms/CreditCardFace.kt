/*
 * Draws a card-shaped Compose face with a fixed 293:170 proportion: a header image with a point
 * icon, an optional payment button and the card number, then a gradient bar and a bottom strip
 * with two clickable areas and a point amount. The public CreditCardFace only fixes the Surface's
 * shape, shadow and proportion, and passes every argument on to the private CreditCardFaceContent,
 * which picks images, colours and text from the flags. When showDashedBorder is set, a tinted
 * overlay and a dashed rounded outline are stacked over the whole content in the same Box.
 * isActive picks between two overlay variants. The two DrawScope helpers stroke that outline.
 */
package com.ixderix.passport.ui.organisms

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.ArrowIcon
import com.ixderix.passport.ui.atoms.IconTextButton
import com.ixderix.passport.ui.atoms.LinearGradientBar
import com.ixderix.passport.ui.atoms.PaymentButton
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.molecules.CardNumberText
import com.ixderix.passport.ui.molecules.CardPointText
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.utils.ViewUtils

/**
 * [クレジットカード面 | Credit Card Face] Organism
 *
 * @param point 代表ポイント額
 * @param cardNumber カード番号
 * @param isPointEnabled ポイント有効状態
 * @param isActive アクティブ状態（破線囲い内の表示切替）
 * @param isEnrolled お客様情報設定済み状態
 * @param showDashedBorder 破線囲い表示
 * @param isDisabled 無効化状態
 * @param showPoints ポイント表示状態
 * @param isSelected 選択状態
 * @param isActionEnabled 破線囲い内ボタンの有効状態
 * @param showPayment 決済ボタン表示
 * @param onPaymentClick 決済ボタンクリックハンドラ
 * @param onFirstRowClick 下部左側エリアのクリックハンドラ
 * @param onSecondRowClick 下部右側（ポイント表示）エリアのクリックハンドラ
 * @param onButtonClick 破線囲い内ボタンのクリックハンドラ
 */
@Composable
fun CreditCardFace(
    point: String,
    cardNumber: String,
    isPointEnabled: Boolean,
    isActive: Boolean,
    isEnrolled: Boolean,
    showDashedBorder: Boolean,
    isDisabled: Boolean,
    showPoints: Boolean,
    isSelected: Boolean,
    isActionEnabled: Boolean = true,
    showPayment: Boolean,
    onPaymentClick: () -> Unit = {},
    onFirstRowClick: () -> Unit = {},
    onSecondRowClick: () -> Unit = {},
    onButtonClick: () -> Unit = {},
) {
    // These are unitless design numbers, and only their ratios matter. The width is passed down as
    // `width` so child heights can be derived from it. For example, the header image uses width /
    // 118, which with 293 gives a ratio of about 2.48, so at a rendered width of 330dp the header
    // is about 133dp tall.
    val defaultCardWidth = 293f
    val cardHeight = 170f
    // The same 12dp radius is used for the bottom-strip corner clips and for cornerRadiusPx in the
    // dashed outline. Changing it here alone would leave those corners out of line with the
    // Surface.
    val cardShape = RoundedCornerShape(12.dp)

    // fillMaxWidth plus aspectRatio(293 / 170, about 1.72) makes the height follow the available
    // width. For example, 340dp wide gives about 197dp tall.
    Surface(
        modifier =
            Modifier
                .fillMaxWidth()
                .aspectRatio(defaultCardWidth / cardHeight),
        shape = cardShape,
        shadowElevation = 8.dp,
    ) {
        // Every argument is passed by name, so the reordered list here still maps one to one onto
        // CreditCardFaceContent's parameters.
        CreditCardFaceContent(
            showDashedBorder = showDashedBorder,
            isActive = isActive,
            isSelected = isSelected,
            width = defaultCardWidth,
            isPointEnabled = isPointEnabled,
            isEnrolled = isEnrolled,
            showPayment = showPayment,
            isDisabled = isDisabled,
            onPaymentClick = onPaymentClick,
            cardNumber = cardNumber,
            onFirstRowClick = onFirstRowClick,
            onSecondRowClick = onSecondRowClick,
            showPoints = showPoints,
            point = point,
            isActionEnabled = isActionEnabled,
            onButtonClick = onButtonClick,
        )
    }
}

/**
 * Lays out the card content as a Column and then, when showDashedBorder is set, an overlay inside
 * the same Box. The overlay is declared after the Column, so it is drawn on top.
 */
@Composable
private fun CreditCardFaceContent(
    showDashedBorder: Boolean,
    isActive: Boolean,
    isSelected: Boolean,
    width: Float,
    isPointEnabled: Boolean,
    isEnrolled: Boolean,
    showPayment: Boolean,
    onPaymentClick: () -> Unit,
    cardNumber: String,
    onFirstRowClick: () -> Unit,
    onSecondRowClick: () -> Unit,
    showPoints: Boolean,
    point: String,
    isActionEnabled: Boolean,
    onButtonClick: () -> Unit,
    isDisabled: Boolean,
) {
    // The Box takes its size from the Column alone. The overlay children use matchParentSize,
    // which does not take part in the Box's measurement, so they cover exactly the laid-out card
    // content.
    Box {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The checks run in order and the first match wins, so isSelected beats
            // isPointEnabled. For example, both true gives card_header_partner_active, and both
            // false gives card_header_checked.
            val imageSource =
                when {
                    isSelected -> {
                        R.drawable.card_header_partner_active
                    }

                    isPointEnabled -> {
                        R.drawable.card_header_partner_normal
                    }

                    else -> {
                        R.drawable.card_header_checked
                    }
                }

            // The header image fixes this Box's size. The Column over it uses matchParentSize, so
            // its weighted spacers share out the image's height instead of growing it.
            Box {
                // ContentScale.FillHeight scales the drawable to the height that width / 118
                // derives from the card width.
                Image(
                    painter = painterResource(id = imageSource),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(width / 118),
                    contentScale = ContentScale.FillHeight,
                )
                Column(
                    modifier = Modifier.matchParentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The weights 1, 1.5, 1 and 1 split whatever header height is left after the
                    // icon, the fixed 44dp payment row and the card number. For example, 45dp left
                    // over becomes 10, 15, 10 and 10dp.
                    Spacer(modifier = Modifier.weight(1f))
                    // The checks run in order and the first match wins. isEnrolled beats every
                    // other flag and gives the same icon as the fallback. With isEnrolled false,
                    // isSelected and isActive true, the result is store_point_icon_isu_vpoint even
                    // if isPointEnabled is also true. isSelected alone gives icon_checked.
                    val pointIconSource =
                        when {
                            isEnrolled -> R.drawable.icon_unchecked
                            isSelected && isActive -> R.drawable.store_point_icon_isu_vpoint
                            isSelected && isPointEnabled -> R.drawable.icon_partner_checked
                            isSelected -> R.drawable.icon_checked
                            isActive -> R.drawable.store_point_icon_vpoint
                            isPointEnabled -> R.drawable.icon_partner_unchecked
                            else -> R.drawable.icon_unchecked
                        }
                    Image(
                        painter = painterResource(id = pointIconSource),
                        contentDescription = "point card",
                        modifier =
                            Modifier
                                // 左マージン
                                .padding(start = 20.dp),
                    )

                    Spacer(modifier = Modifier.weight(1.5f))
                    // isDisabled hides the payment button even when showPayment is true.
                    if (showPayment && !isDisabled) {
                        PaymentButton(
                            modifier =
                                Modifier
                                    .padding(horizontal = 16.dp, vertical = 4.dp)
                                    .height(36.dp)
                                    .fillMaxWidth(),
                            isSecondary = isPointEnabled,
                            isHighlighted = isSelected,
                            onClick = onPaymentClick,
                        )
                    } else {
                        // This reserves 36 + 4 + 4 = 44dp, the button's height plus its 4dp
                        // vertical padding. That way the icon and card number keep the same
                        // positions whether the button is shown or not.
                        val height =
                            36 +
                                // ボタン実寸
                                4 +
                                // PaymentButton Top Padding
                                4
                        // PaymentButton Bottom Padding
                        Spacer(modifier = Modifier.height(height.dp))
                    }

                    Spacer(modifier = Modifier.weight(1f))

                    // isError is always false on this face.
                    CardNumberText(
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                        text = stringResource(R.string.label_card_number),
                        cardNumber = cardNumber,
                        isError = false,
                        isSelected = isSelected,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
            }

            // 293 / 6 is about 48.8, so the bar is a thin strip. At 330dp wide it is about 6.8dp
            // tall.
            val gradientBarRatio = width / 6
            LinearGradientBar(
                dark = isSelected,
                modifier =
                    Modifier
                        .aspectRatio(gradientBarRatio),
            )

            // グラデーション作成
            val (startGradient, endGradient) =
                if (isSelected) {
                    // The selected state uses the theme's gradient pair.
                    Pair(AppTheme.colors.gradientStart, AppTheme.colors.gradientEnd)
                } else {
                    // When the card is not selected, both stops are disabledGray, so the
                    // "gradient" is a flat grey.
                    Pair(AppTheme.colors.disabledGray, AppTheme.colors.disabledGray)
                }
            // horizontalGradient with default start and end spans the full width of the Row it is
            // drawn behind.
            val brush = Brush.horizontalGradient(listOf(startGradient, endGradient))

            // width / 46 is about 6.37, so at 330dp wide the strip is about 52dp tall. Both child
            // areas clip to the card's bottom corner before clickable, so their press indication
            // stays inside the rounded edge. Both also stop responding to clicks when isDisabled
            // is true.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(brush)
                        .aspectRatio(width / 46),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 左側ナビゲーションエリア
                Row(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(bottomStart = 12.dp))
                            .clickable(enabled = !isDisabled, onClick = onFirstRowClick)
                            .padding(start = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label colour and the arrow follow isSelected, in step with the gradient
                    // behind them.
                    Text(
                        text = stringResource(R.string.label_store_id),
                        color =
                            if (isSelected) {
                                AppTheme.colors.primaryText
                            } else {
                                AppTheme.colors.secondaryText
                            },
                        fontSize = 14.sp,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // isExpanded is always true here, whatever the card's state.
                    ArrowIcon(isExpanded = true, isSelected = isSelected, modifier = Modifier.size(18.dp))
                }

                // 右側ポイント表示エリア
                Box(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(bottomEnd = 12.dp))
                            .clickable(enabled = !isDisabled, onClick = onSecondRowClick)
                            .weight(1f)
                            .padding(end = 16.dp),
                ) {
                    // The real point value shows only when showPoints is true and isDisabled is
                    // false. For example, showPoints true with isDisabled true shows the fixed
                    // "--- --- ---". isGold is always true, and isLoyalGold follows isSelected.
                    CardPointText(
                        point = if (showPoints && !isDisabled) point else "--- --- ---",
                        isGold = true,
                        isLoyalGold = isSelected,
                        modifier =
                            Modifier
                                .align(Alignment.CenterEnd),
                    )
                }
            }
        }

        // The dash and gap lengths are computed once and shared by both overlay variants. They are
        // handed to dashPathEffect, which works in pixels, so they pass through ViewUtils.dpToPx.
        if (showDashedBorder) {
            val context = LocalContext.current
            val dashLength = ViewUtils.dpToPx(5, context)
            val gapLength = ViewUtils.dpToPx(3, context)
            // The active variant shows a message, a PrimaryButton and an activeBorder outline. The
            // inactive variant shows a stack of images, an IconTextButton and an inactiveBorder
            // outline.
            if (isActive) {
                val dashColor = AppTheme.colors.activeBorder
                Box(
                    modifier =
                        Modifier
                            .matchParentSize(),
                ) {
                    // The 0.85 alpha lets the card beneath show faintly through the tint. Centred
                    // arrangement keeps the message and button in the middle of the card at any
                    // size.
                    Column(
                        modifier =
                            Modifier
                                .matchParentSize()
                                .background(AppTheme.colors.activeOverlayBackground.copy(alpha = 0.85f)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.credit_card_overlay_message),
                            fontSize = 18.sp,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.body,
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // Both the label and enabled follow isActionEnabled. The disabled label
                        // uses the same string resource as the inactive overlay's disabled button.
                        PrimaryButton(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 32.dp),
                            text =
                                stringResource(
                                    if (isActionEnabled) {
                                        R.string.credit_card_overlay_action_active
                                    } else {
                                        R.string.credit_card_overlay_action_disabled
                                    },
                                ),
                            fontSize = 12.sp,
                            enabled = isActionEnabled,
                            onClick = onButtonClick,
                        )
                    }
                    // The 12 here matches cardShape's 12dp so the dashed corners follow the
                    // Surface. This Box comes after the Column, so the outline is drawn over the
                    // tinted background.
                    val cornerRadiusPx = ViewUtils.dpToPx(12, context)
                    Box(
                        modifier =
                            Modifier
                                .drawBehind {
                                    // drawBehind runs at draw time with this Box's matchParentSize
                                    // size, so the outline always tracks the card's current size.
                                    drawDashedBorder(
                                        dashColor,
                                        cornerRadiusPx,
                                        context,
                                        dashLength,
                                        gapLength,
                                    )
                                }.matchParentSize(),
                    )
                }
            } else {
                val dashColor = AppTheme.colors.inactiveBorder
                Box(
                    modifier =
                        Modifier
                            .matchParentSize(),
                ) {
                    // Each spacer and image below takes its height from the width through
                    // aspectRatio. The numbers under width add up to 26+14+5+57+5+36+6+11+10 =
                    // 170, the cardHeight number, so the stack is sized to the card's own height.
                    // The button comes out slightly shorter because its 24dp padding is applied
                    // before aspectRatio.
                    Column(
                        modifier =
                            Modifier
                                .matchParentSize()
                                .background(AppTheme.colors.inactiveOverlayBackground.copy(alpha = 0.9f)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // For example, 293 / 26 is about 11.3, so at 330dp wide this gap is about
                        // 29dp.
                        Spacer(modifier = Modifier.aspectRatio(width / 26))
                        Image(
                            painter = painterResource(id = R.drawable.credit_card_overlay_lead),
                            contentDescription = "lead",
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(width / 14),
                        )
                        // The same ratio is used for both gaps around the title image, so they
                        // stay equal.
                        val sectionSpacerRatio = width / 5
                        Spacer(modifier = Modifier.aspectRatio(sectionSpacerRatio))
                        Image(
                            painter = painterResource(id = R.drawable.credit_card_overlay_title),
                            contentDescription = "title",
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(width / 57),
                        )
                        Spacer(modifier = Modifier.aspectRatio(sectionSpacerRatio))
                        // ButtonColors takes its four colours by position, as container, content,
                        // disabled container and disabled content. The icon is dropped when the
                        // action is disabled, leaving only the disabled label.
                        IconTextButton(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.dp)
                                    .aspectRatio(width / 36),
                            text =
                                if (isActionEnabled) {
                                    stringResource(R.string.credit_card_overlay_action_inactive)
                                } else {
                                    stringResource(R.string.credit_card_overlay_action_disabled)
                                },
                            backgroundColor =
                                ButtonColors(
                                    AppTheme.colors.secondaryText,
                                    AppTheme.colors.disabledGray,
                                    AppTheme.colors.inactiveBorder,
                                    AppTheme.colors.disabledGray,
                                ),
                            enabled = isActionEnabled,
                            onClick = onButtonClick,
                            icon = if (isActionEnabled) R.drawable.credit_card_overlay_button_icon else null,
                        )
                        Spacer(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(width / 6),
                        )
                        Image(
                            painter = painterResource(id = R.drawable.credit_card_overlay_text),
                            contentDescription = "text",
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(width / 11),
                        )
                        Spacer(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(width / 10),
                        )
                    }
                    // This matches the active variant's radius. The outline Box is again declared
                    // last so it is drawn above the tinted column.
                    val cornerRadiusPx = ViewUtils.dpToPx(12, context)
                    Box(
                        modifier =
                            Modifier
                                .drawBehind {
                                    drawDashedOutline(
                                        dashColor,
                                        cornerRadiusPx,
                                        context,
                                        dashLength,
                                        gapLength,
                                    )
                                }.matchParentSize(),
                    )
                }
            }
        }
    }
}

/**
 * Strokes a rounded rectangle over the whole draw area. A Stroke is centred on the edge, so half
 * its width falls outside size. Inside the Surface's shape clip, only the inner half shows.
 */
private fun DrawScope.drawDashedBorder(
    color: Color,
    cornerRadiusPx: Float,
    context: Context,
    dashLength: Float,
    gapLength: Float,
) {
    // The stroke width goes through the same dpToPx conversion as the dash lengths, so all of them
    // share one unit.
    val strokeWidth = ViewUtils.dpToPx(3, context)
    // The intervals are one dash then one gap, and the phase is their sum, a whole period. For
    // example, 10px dashes and 6px gaps give a phase of 16, so the pattern starts the same as with
    // phase 0.
    drawRoundRect(
        color = color,
        size = size,
        cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx),
        style =
            Stroke(
                width = strokeWidth,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength, gapLength), dashLength + gapLength),
            ),
    )
}

/**
 * Uses the same stroke width, corner radius and dash pattern as drawDashedBorder. Only the
 * inactive overlay calls it, with inactiveBorder as the colour.
 */
private fun DrawScope.drawDashedOutline(
    color: Color,
    cornerRadiusPx: Float,
    context: Context,
    dashLength: Float,
    gapLength: Float,
) {
    val strokeWidth = ViewUtils.dpToPx(3, context)
    drawRoundRect(
        color = color,
        size = size,
        cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx),
        style =
            Stroke(
                width = strokeWidth,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength, gapLength), dashLength + gapLength),
            ),
    )
}
