/*
 * Lays out the card-type selection screen as one centered, scrollable column: a bold intro line
 * and an explanation, then up to two card buttons and a titled button with sub-text, each shown
 * only when its flag is true. The caller supplies the click handlers, and the defaults do nothing.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer

import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.registerCardButton
import com.ixderix.passport.ui.atoms.registerCardButtonWithSubText
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun AddCardTypeSelectTemplate(
    showFirstButton: Boolean,
    showSecondButton: Boolean,
    showSubTextButton: Boolean,
    onFirstButtonClick: () -> Unit = {},
    onSecondButtonClick: () -> Unit = {},
    onSubTextButtonClick: () -> Unit = {}
) {
    // verticalScroll keeps the lower buttons reachable on short screens, while fillMaxWidth with
    // 16dp horizontal padding bounds the width the children get.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 32dp spacers at the top and bottom frame the content, so with all three flags false
        // only the two texts remain between them.
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(id = R.string.add_card_type_select_introduce),
            color = AppTheme.colors.text,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.add_card_type_select_explain),
            color = AppTheme.colors.text,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        // Each spacer sits inside its if block, so a hidden button leaves no gap. For example,
        // with only showSecondButton true, the column runs explanation, 16dp, register button.
        if (showFirstButton) {
            Spacer(modifier = Modifier.height(16.dp))
            registerCardButton(
                text = stringResource(id = R.string.add_card_type_select_hint_card_button),
                onClick = onFirstButtonClick
            )
        }
        if (showSecondButton) {
            Spacer(modifier = Modifier.height(16.dp))
            registerCardButton(
                text = stringResource(id = R.string.add_card_type_select_register_card_button),
                onClick = onSecondButtonClick
            )
        }
        // The sub-text section uses a wider 28dp gap to mark it as its own group, and its title
        // sits 10dp above the button.
        if (showSubTextButton) {
            Spacer(modifier = Modifier.height(28.dp))
            Text(
                text = stringResource(id = R.string.add_card_type_select_sub_text_title),
                color = AppTheme.colors.text,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(10.dp))
            // enabled is fixed to true, so this screen never shows the button disabled.
            registerCardButtonWithSubText(
                title = stringResource(id = R.string.add_card_type_select_sub_text_first),
                subText = stringResource(id = R.string.add_card_type_select_sub_text_second),
                onClick = onSubTextButtonClick,
                enabled = true
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
    }
}
