/*
 * Holds a grey placeholder Text and a FourDigitTextField whose value is fixed, both built as
 * argument-free composable lambdas.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ixderix.passport.R

object FourDigitTextFieldSingletons {
    /**
     * Black at alpha 0.38 gives a faded hint colour, and the label comes from a string resource.
     */
    val placeholder = @Composable {
        Text(
            text = stringResource(R.string.card_verify_number_label),
            color = Color.Black.copy(alpha = 0.38f),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp
        )
    }

    /**
     * The value is always the empty string and onValueChange discards input, so the field keeps
     * showing no digits.
     */
    val fourDigitTextField = @Composable {
        FourDigitTextField(
            value = "",
            onValueChange = {}
        )
    }
}
