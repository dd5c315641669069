/*
 * Shows a blocking reminder dialog built from an image header, a title, a message, a primary
 * register button and a cancel text link. The caller supplies the texts and the two click
 * handlers, and isRegistered only chooses which header image is drawn. The dialog cannot dismiss
 * itself, so the caller owns its visibility and must stop composing it, typically from inside one
 * of the two callbacks.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.theme.AppTheme

/**
 * Stateless composable: it keeps no remembered state, so every recomposition redraws it purely
 * from its parameters.
 */
@Composable
fun AppGaishoRemindDialog(
    title: String,
    message: String,
    isRegistered: Boolean,
    onRegisterButtonClick: () -> Unit,
    onStopNowButtonClick: () -> Unit,
) {
    // Dismissal is fully disabled. The onDismissRequest lambda is empty, and the back press and
    // outside taps are turned off, so a tap beside the card does nothing. The dialog only
    // disappears when the caller removes it from composition.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        // The white card gets 8dp rounded corners here, and the header image below clips only its
        // top corners to the same radius so the two edges line up.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(8.dp))
        ) {
            // True shows img_dialog_gaisho_2_3 and false shows img_dialog_gaisho_1_3. Crop scales
            // the image to fill the full width and trims any overflow.
            Image(
                painter = painterResource(id = if (isRegistered) R.drawable.img_dialog_gaisho_2_3 else R.drawable.img_dialog_gaisho_1_3),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = AppTheme.colors.text,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 27.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = message,
                    color = AppTheme.colors.text,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The trailing lambda forwards the tap to onRegisterButtonClick. All four button
                // colours come from AppTheme, so they follow the theme.
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.dialog_btn_register_immediately),
                    fontSize = 15.sp,
                    colors = ButtonColors(
                        containerColor = AppTheme.colors.primary,
                        contentColor = AppTheme.colors.onPrimary,
                        disabledContainerColor = AppTheme.colors.disabledBackground,
                        disabledContentColor = AppTheme.colors.disabledText
                    )
                ) { onRegisterButtonClick() }
                Spacer(modifier = Modifier.height(16.dp))
                // Cancel is plain clickable text rather than a button, so its tap area is only the
                // text bounds. It calls onStopNowButtonClick directly.
                Text(
                    text = stringResource(id = R.string.dialog_btn_cancel),
                    modifier = Modifier.clickable(onClick = onStopNowButtonClick),
                    color = AppTheme.colors.text,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp
                )
                // The bottom gap is 18dp, slightly larger than the 16dp gaps between the other
                // elements.
                Spacer(modifier = Modifier.height(18.dp))
            }
        }
    }
}
