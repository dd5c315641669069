/*
 * Shows a fixed-size card that asks for a coupon passcode, with a numeric text field, a confirm
 * button and a back action below a divider. The typed passcode lives only in state remembered
 * inside this composable, so the caller receives it only when the confirm button passes it to
 * onSubmit. Tapping back calls onCancel without the text. Both callbacks default to doing nothing,
 * so a caller that omits them gets a dialog whose taps have no effect.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun CouponPasscodeInputDialogTemplate(
    onSubmit: (String) -> Unit = {},
    onCancel: () -> Unit = {},
) {
    // The card is fixed at 280dp in both width and height, so the content below must fit inside
    // that square; the card does not grow to fit its content.
    Card(
        modifier = Modifier.size(280.dp),
        shape = RoundedCornerShape(4.dp),
        colors = CardColors(
            containerColor = AppTheme.colors.surface,
            contentColor = AppTheme.colors.onSurface,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent,
        ),
    ) {
        Column {
            Column(modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top) {

                Text(stringResource(R.string.coupon_passcode_input),
                    fontSize = 15.sp,
                    style = AppTheme.typography.bodyMedium)

                Spacer(modifier = Modifier.height(12.dp))

                // This state belongs to this composition only: the text survives recomposition but
                // starts empty again whenever the dialog leaves and re-enters composition.
                var passcode by remember {
                    mutableStateOf("")
                }

                OutlinedTextField(
                    value = passcode,
                    onValueChange = {
                        // passcodes are at most 6 characters long
                        if (it.length <= 6) {
                            // An edit that would make the text 7 characters long, such as typing a
                            // digit after "123456", is dropped, and the field keeps "123456". The
                            // check is on length only, because the Number keyboard type is just a
                            // hint to the input method.
                            passcode = it
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    textStyle = AppTheme.typography.bodyMedium,
                    placeholder = {
                        Text(text = "123456", style = AppTheme.typography.bodyMedium.copy(
                            AppTheme.colors.label
                        ))
                                  },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    colors = OutlinedTextFieldDefaults.colors().copy(
                        focusedTextColor = AppTheme.colors.onSurface,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = AppTheme.colors.label,
                        unfocusedIndicatorColor = AppTheme.colors.label,
                    )
                )

                Spacer(modifier = Modifier.height(20.dp))

                // The click handler reads passcode at tap time, so it submits the current text.
                // That text may be empty, since the button has no enabled condition here.
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.okey),
                    onClick = {
                        onSubmit(passcode)
                    },
                )
            }

            Divider()

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(62.dp)) {

                // Because clickable comes before padding, the touch area includes the 12dp and 8dp
                // padding around the label. Align places the label at the right edge, vertically
                // centred in the 62dp row.
                Text(stringResource(R.string.back),
                    modifier = Modifier
                        .clickable(onClick = onCancel)
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                        .align(Alignment.CenterEnd),
                    fontSize = 15.sp,
                    style = AppTheme.typography.bodyMedium)
            }
        }
    }
}
