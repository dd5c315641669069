/*
 * Lays out a vertically scrolling introduction screen for credit card registration: localized text
 * blocks in three sizes, the card-type list, a run of small bold lines with a closing note, and a
 * full-width register button. The screen holds no state of its own apart from its scroll position.
 * Its only action, the button tap, goes straight to the caller through onRegisterButtonClicked.
 * Every text uses the same darkTextGray1 color, so font size, weight and the spacers are what set
 * the blocks apart.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.organisms.CardTypeList
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.ui.theme.appColors

/**
 * The caller's modifier comes first in the chain, so any size or placement it sets wraps the
 * background, padding and scrolling added below.
 */
@Composable
fun CreditCardIntroductionTemplate(
    modifier: Modifier = Modifier,
    onRegisterButtonClicked: () -> Unit,
) {
    // Order matters here: background is applied before padding, so the fill also covers the 16dp
    // side gutters; verticalScroll comes after padding, so scrolled content stays inset. Without
    // verticalScroll, content taller than the screen would be cut off. rememberScrollState keeps
    // the scroll position across recompositions.
    Column(
        modifier = modifier
            .background(AppTheme.colors.backgroundFill)
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 32dp gap above the first text.
        Spacer(modifier = Modifier.height(32.dp))
        // Lead paragraph, the largest text, at 18sp with a 27sp line height (a 1.5 ratio).
        Text(
            text = stringResource(id = R.string.credit_card_introduction_text2),
            color = appColors.darkTextGray1,
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 27.sp
        )
        // 11dp separates the lead paragraph from the body lines below.
        Spacer(modifier = Modifier.height(11.dp))

        // This Text and the three after it share 15sp text on a 20sp line height and have no
        // spacers between them, so they read as one block.
        Text(
            text = stringResource(id = R.string.credit_card_introduction_text3),
            color = appColors.darkTextGray1,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp
        )
        Text(
            text = stringResource(id = R.string.credit_card_introduction_text4),
            color = appColors.darkTextGray1,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp
        )
        Text(
            text = stringResource(id = R.string.credit_card_introduction_text5),
            color = appColors.darkTextGray1,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp
        )
        Text(
            text = stringResource(id = R.string.credit_card_introduction_text6),
            color = appColors.darkTextGray1,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp
        )
        Spacer(modifier = Modifier.height(11.dp))
        // Same size as the body lines but bold, and set off by an 11dp gap, so it stands as a
        // heading over the card list.
        Text(
            text = stringResource(id = R.string.credit_card_introduction_text13),
            color = appColors.darkTextGray1,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Called with no arguments, so whatever the list shows is decided inside CardTypeList.
        CardTypeList()
        Spacer(modifier = Modifier.height(24.dp))
        // This Text and the next three are bold 12sp lines on a 16sp line height, stacked with no
        // gaps.
        Text(
            text = stringResource(id = R.string.credit_card_introduction_text9),
            color = appColors.darkTextGray1,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp
        )
        Text(
            text = stringResource(id = R.string.credit_card_introduction_text10),
            color = appColors.darkTextGray1,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp
        )
        Text(
            text = stringResource(id = R.string.credit_card_introduction_text11),
            color = appColors.darkTextGray1,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp
        )
        Text(
            text = stringResource(id = R.string.credit_card_introduction_text12),
            color = appColors.darkTextGray1,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp
        )
        Spacer(modifier = Modifier.height(9.dp))
        // After a 9dp gap, this normal-weight 12sp line closes the small print.
        Text(
            text = stringResource(id = R.string.credit_card_introduction_text17),
            color = appColors.darkTextGray1,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 16.sp
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Fills the width at a fixed 40dp height. onClick is passed through unchanged, so the
        // template does no navigation of its own.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            onClick = onRegisterButtonClicked,
            text = stringResource(id = R.string.credit_card_introduction_button),
            fontSize = 15.sp,
        )
        // 32dp bottom margin keeps the button off the end of the scrolled content.
        Spacer(modifier = Modifier.height(32.dp))
    }
}
