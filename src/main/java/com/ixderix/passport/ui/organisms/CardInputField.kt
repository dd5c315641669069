/*
 * Builds a card number entry row of four text fields, each holding up to four digits, and reports
 * the joined digits after every accepted edit. An edit writes into a state list of segments and
 * may raise one of two flags. Separate effects react to those flags by moving keyboard focus
 * forward or back and then clearing the flag. The focus move therefore happens in an effect after
 * composition, not inside the change callback.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.ixderix.passport.ui.molecules.FourDigitTextField

@Composable
fun CardNumberInputFields(
    onValueChange: (String) -> Unit
) {
    // Raised only in the change callback and lowered only by the matching effect below.
    var hasNextField by remember { mutableStateOf(false) }
    var hasPreviousField by remember { mutableStateOf(false) }

    // Four empty segments are remembered across recompositions, and any write to the list
    // recomposes the row.
    val cardNumberSegments = remember { mutableStateListOf("", "", "", "") }
    val focusManager = LocalFocusManager.current

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        cardNumberSegments.forEachIndexed { index, segment ->
            FourDigitTextField(
                modifier = Modifier.weight(1f),
                value = segment
            ) { newValue ->
                // Only accept up to four digits; any other input is ignored
                if (newValue.length <= 4 && newValue.all { it.isDigit() }) {
                    val previousValue = cardNumberSegments[index]
                    cardNumberSegments[index] = newValue
                    // Example: typing the fourth digit into segment 0 sends focus to segment 1.
                    // The last segment, index 3, never advances.
                    if (newValue.length == 4 && index < 3) {
                        hasNextField = true
                    }
                    // Example: deleting the only digit "5" in segment 2 sends focus back to
                    // segment 1. Segment 0 has no earlier field, so it never steps back.
                    if (previousValue.isNotEmpty() && newValue.isEmpty() && index > 0) {
                        hasPreviousField = true
                    }
                    // Example: segments "1234", "56", "", "" are reported as "123456".
                    onValueChange(cardNumberSegments.joinToString(""))
                }
            }
        }
    }

    // Keyed on the flag, so this restarts each time the flag flips. After the reset to false it
    // runs again, and the check skips the move.
    LaunchedEffect(hasNextField) {
        if (hasNextField) {
            focusManager.moveFocus(FocusDirection.Next)
            hasNextField = false
        }
    }
    LaunchedEffect(hasPreviousField) {
        if (hasPreviousField) {
            focusManager.moveFocus(FocusDirection.Previous)
            hasPreviousField = false
        }
    }
}
