/*
 * Shows a scrollable guide screen for instant card issuance, with a title, two notices, four step
 * tip bubbles and a next button. The public page passes its resume callback to OnResumeEvent and
 * hands layout to a private template. The template wires the close callback to the top bar and the
 * next callback to the primary button. All visible text comes from string resources, and the
 * preview renders the page with no-op callbacks.
 */
package com.ixderix.passport.screen.creditcard.instantissue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource

import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.molecules.InstantIssueTipsBubble
import com.ixderix.passport.ui.organisms.TopBarWithCloseButton
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.ui.utility.OnResumeEvent

@Composable
fun InstantIssueGuidePage(
    onNextClick: () -> Unit,
    onClickClose: () -> Unit,
    onResume: () -> Unit,
) {
    // Resume handling stays at the page level, so the template only receives the two click
    // callbacks.
    OnResumeEvent(onResume = { onResume() })
    InstantIssueTemplate(onNextClick = onNextClick, onClickClose = onClickClose)
}

@Composable
private fun InstantIssueTemplate(
    onNextClick: () -> Unit,
    onClickClose: () -> Unit,
) {
    // In the content modifier, background and scroll come before the scaffold padding. The
    // background therefore fills the whole area, while the top-bar inset and the 16 dp side
    // margins scroll with the content.
    Scaffold(
        topBar = {
            TopBarWithCloseButton(
                title = stringResource(id = R.string.page_title_instant_issue_guide),
                onClickClose = onClickClose
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = AppTheme.colors.background)
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            // The title sets no color, so it takes the Text default, unlike the notices below,
            // which use textPrimary. fillMaxWidth keeps it start-aligned even though the column
            // centers its children horizontally.
            Text(
                text = stringResource(R.string.lbl_instant_issue_card_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.W700,
                lineHeight = 27.sp,
            )
            // This notice has no fillMaxWidth, so text narrower than the column is centered by the
            // column's horizontal alignment.
            Text(
                text = stringResource(R.string.lbl_instant_issue_premember_notice),
                modifier = Modifier.padding(top = 28.dp),
                color = AppTheme.colors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 16.sp,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Both bottom notices share this one bullet resource. It is joined to each notice
            // string with no separator, so any spacing after the marker must come from the
            // resources themselves.
            val bulletPoint = stringResource(id = R.string.txt_bullet_point)
            val textBottomNotice1 = "$bulletPoint${
                stringResource(id = R.string.lbl_instant_issue_bottom_notice_1)
            }"
            Text(
                text = textBottomNotice1,
                color = AppTheme.colors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 16.sp,
            )
            val textBottomNotice2 = "$bulletPoint${
            stringResource(id = R.string.lbl_instant_issue_bottom_notice_2)
            }"
            Text(
                text = textBottomNotice2,
                color = AppTheme.colors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 16.sp,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The first three bubbles rely on the default for the fourth parameter, and only the
            // step-four bubble passes false.
            InstantIssueTipsBubble(
                R.drawable.tips_step1,
                stringResource(R.string.lbl_tips_step1_header),
                stringResource(R.string.lbl_tips_step1_body)
            )
            InstantIssueTipsBubble(
                R.drawable.tips_step2,
                stringResource(R.string.lbl_tips_step2_header),
                stringResource(R.string.lbl_tips_step2_body)
            )
            InstantIssueTipsBubble(
                R.drawable.tips_step3,
                stringResource(R.string.lbl_tips_step3_header),
                stringResource(R.string.lbl_tips_step3_body)
            )
            InstantIssueTipsBubble(
                R.drawable.tips_step4,
                stringResource(R.string.lbl_tips_step4_header),
                stringResource(R.string.lbl_tips_step4_body),
                false
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The button is fixed at 40 dp tall and spans the padded width, and onNextClick is
            // passed through unchanged.
            PrimaryButton(
                modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.btn_next_page),
                onClick = onNextClick
            )
            // This trailing spacer leaves 32 dp below the button when the column is scrolled to
            // its end.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

@Preview
@Composable
private fun InstantIssueGuidePreview() {
    // The preview calls the public page rather than the template, so OnResumeEvent is composed
    // here as well.
    InstantIssueGuidePage(
        onNextClick = {},
        onClickClose = {},
        onResume = {},
    )
}
