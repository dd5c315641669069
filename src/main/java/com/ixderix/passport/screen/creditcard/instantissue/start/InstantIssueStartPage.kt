/*
 * Builds the opening screen of the instant-issue credit card flow. The public composable registers
 * the resume callback through OnResumeEvent and then hands the layout to the private template. The
 * template draws a Scaffold whose top bar holds the close action. Its body is a scrolling column
 * with a title, explanatory text, a card image, more text and a Next button. No state is kept
 * here: each callback is passed through unchanged to the element that triggers it.
 */
package com.ixderix.passport.screen.creditcard.instantissue.start

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.organisms.TopBarWithCloseButton
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.ui.utility.OnResumeEvent

@Composable
fun InstantIssueStartPage(
    onClickNext: () -> Unit,
    onClickClose: () -> Unit,
    onResume: () -> Unit
) {
    // Wrapping onResume in a lambda hands OnResumeEvent a callback of its own, so the caller's
    // function is invoked each time OnResumeEvent fires.
    OnResumeEvent {
        onResume()
    }

    InstantIssueStartTemplate(
        onClickNext = onClickNext,
        onClickClose = onClickClose
    )
}

@Composable
private fun InstantIssueStartTemplate(
    onClickNext: () -> Unit,
    onClickClose: () -> Unit
) {
    // The content lambda receives paddingValues, which reserve the space the top bar occupies so
    // the column does not draw underneath it.
    Scaffold(
        topBar = {
            TopBarWithCloseButton(
                stringResource(R.string.creditCard_instantIssue_title),
                onClickClose
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .padding(horizontal = 16.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.creditCard_instantIssue_start_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 27.sp,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.creditCard_instantIssue_start_text01),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 16.sp,
            )
            Spacer(modifier = Modifier.height(28.dp))
            // A null contentDescription makes accessibility services treat the card picture as
            // decorative and skip it. Only the height is fixed at 168 dp.
            Image(
                painter = painterResource(id = R.drawable.creditcard),
                contentDescription = null,
                modifier = Modifier.height(168.dp)
            )
            Spacer(modifier = Modifier.height(28.dp))
            Text(
                text = stringResource(R.string.creditCard_instantIssue_start_text02),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 18.sp,
            )
            Text(
                text = stringResource(R.string.creditCard_instantIssue_start_text03),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 18.sp,
            )
            Spacer(modifier = Modifier.weight(1f))
            // Guarantees at least 12 dp between the last text block and the button.
            Spacer(modifier = Modifier.height(12.dp))
            // The button spans the padded width at a fixed 40 dp height, and a tap goes straight
            // to onClickNext.
            PrimaryButton(
                modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth(),
                text = stringResource(com.ixderix.passport.R.string.common_next_button),
                onClick = onClickNext
            )
        }
    }
}
