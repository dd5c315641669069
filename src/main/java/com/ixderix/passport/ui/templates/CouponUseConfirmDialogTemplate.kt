/*
 * Renders the body of a coupon-use confirmation dialog inside a fixed 280 dp square card: a
 * message, three label and value rows, a confirm button and a cancel text. The only caller data
 * shown is count, which is formatted into the third row's value string, and every other text comes
 * from string resources. The composable holds no state and does not close itself: the button calls
 * onConfirm and the cancel text calls onCancel, so hiding the dialog is left to those callbacks.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardColors
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.theme.AppTheme

/**
 * Both callbacks default to empty lambdas, so a preview or caller that omits them gets buttons
 * that do nothing when tapped.
 */
@Composable
fun CouponUseConfirmDialogTemplate(
    count: Int,
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    // Modifier.size sets width and height to 280 dp, so the card stays square whatever its content
    // measures. The disabled colours are transparent, while the enabled pair comes from the app
    // theme's surface colours.
    Card(
        modifier = Modifier.size(280.dp),
        shape = RoundedCornerShape(4.dp),
        colors = CardColors(
            containerColor = AppTheme.colors.surface,
            contentColor = AppTheme.colors.onSurface,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent,
        )
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The explicit fontSize of 15 sp overrides the size from the bodyMedium style.
            // TextAlign.Center only affects how lines are placed within the text's own width,
            // while the Column's Start alignment positions the block.
            Text(
                text = stringResource(R.string.coupon_use_confirm_dialog_subscription_text),
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) on both texts in a row splits the row width evenly, so the value
                // column starts at the same x in every row.
                Text(
                    text = stringResource(R.string.coupon_use_confirm_dialog_cell_text),
                    modifier = Modifier.weight(1f),
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    style = AppTheme.typography.bodyMedium,
                )
                // Unlike the label, this value text passes no style, so it uses the ambient text
                // style with the explicit size and line height applied on top.
                Text(
                    text = stringResource(R.string.coupon_use_confirm_dialog_cell_discount),
                    modifier = Modifier.weight(1f),
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.coupon_use_confirm_dialog_cell_text),
                    modifier = Modifier.weight(1f),
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    style = AppTheme.typography.bodyMedium,
                )
                Text(
                    text = stringResource(R.string.coupon_use_confirm_dialog_cell_use),
                    modifier = Modifier.weight(1f),
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.coupon_use_confirm_dialog_cell_text),
                    modifier = Modifier.weight(1f),
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    style = AppTheme.typography.bodyMedium,
                )
                // count is passed as a format argument, so the resource string must contain a
                // matching placeholder. Otherwise stringResource formats it without showing the
                // number.
                Text(
                    text = stringResource(R.string.coupon_use_confirm_dialog_cell_available, count),
                    modifier = Modifier.weight(1f),
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // fillMaxWidth stretches the button across the Column's width inside the 24 dp card
            // padding.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.coupon_use_confirm_dialog_confirm),
                contentPadding = PaddingValues(16.dp),
                onClick = onConfirm,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // clickable comes before padding in the chain, so the tappable area includes the
                // 12 by 10 dp padding and is larger than the visible text. The Box's fillMaxWidth
                // lets align(Center) center the text horizontally.
                Text(
                    text = stringResource(R.string.coupon_use_confirm_dialog_cancel),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable { onCancel() }
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    fontSize = 15.sp
                )
            }
        }
    }
}
