/*
 * Renders a themed outlined text field for number entry. It shows the caller's value, passes every
 * edit straight to onValueChange, and opens a number keyboard whose action key is Done.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp

import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.ui.theme.appColors

@Composable
fun FourDigitTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
) {
    // Nothing is filtered or length-checked here, so the caller holds the text state and must
    // apply any digit or length rule before passing the text back as value.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.background(appColors.background),
        placeholder = { Text(text = "", fontSize = 14.sp, color = AppTheme.colors.secondary) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
        ),
        colors = OutlinedTextFieldDefaults.colors(
            cursorColor = AppTheme.colors.primary,
            selectionColors = TextSelectionColors(
                handleColor = AppTheme.colors.primary,
                backgroundColor = AppTheme.colors.primary,
            ),
            focusedBorderColor = AppTheme.colors.primary,
            unfocusedBorderColor = AppTheme.colors.secondary,
        )
    )
}
