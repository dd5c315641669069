/*
 * Draws the partner card registration screen in Jetpack Compose and passes user actions back to
 * the caller through callbacks. ReferenceCardRegistrationPage hands the resume callback to
 * OnResumeEvent, then draws ReferenceCardRegistrationTemplate. The template builds a Scaffold with
 * a back-button top bar and a scrollable column. The column holds a heading, text blocks, the card
 * type list and a full-width register button. No state is kept here, and every string comes from
 * resources.
 */
package com.ixderix.passport.screen.refercencecard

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.organisms.CardTypeList
import com.ixderix.passport.ui.organisms.TopBarWithBackButton
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.ui.theme.appColors
import com.ixderix.passport.ui.utility.OnResumeEvent

/**
 * 提携カード登録画面
 */
@Composable
fun ReferenceCardRegistrationPage(
    onRegisterButtonClicked: () -> Unit,
    onClickBack: () -> Unit,
    onResumeEvent: () -> Unit,
) {
    // The caller's callback is passed to OnResumeEvent, which decides when it runs; this page adds
    // no logic of its own around it.
    OnResumeEvent {
        onResumeEvent()
    }
    // The template gets only the two click callbacks, so the layout does not depend on the resume
    // hook.
    ReferenceCardRegistrationTemplate(onRegisterButtonClicked, onClickBack)
}

/**
 * Takes the two click callbacks and forwards them unchanged, onClickBack to the top bar and
 * onRegisterButtonClicked to the button.
 */
@Composable
fun ReferenceCardRegistrationTemplate(
    onRegisterButtonClicked: () -> Unit,
    onClickBack: () -> Unit,
) {
    // The paddingValues that Scaffold passes in are applied inside the scroll. As a result, the
    // content starts below the top bar while the background still fills the whole screen.
    Scaffold(topBar = {
        TopBarWithBackButton(title = stringResource(R.string.title_reference_card_registration), onClickBack = onClickBack)
    }) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().background(AppTheme.colors.screenBackground).verticalScroll(rememberScrollState()).padding(paddingValues = paddingValues).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Spacer heights are fixed dp values that set the vertical rhythm, for example 32dp
            // above the heading and 11dp between the heading and the lead text.
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.reference_card_registration_1),
                color = appColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 27.sp,
            )
            Spacer(modifier = Modifier.height(11.dp))
            Text(
                text = stringResource(R.string.reference_card_registration_2),
                color = appColors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Called without arguments, so what it lists is decided inside CardTypeList and not by
            // this screen.
            CardTypeList()
            Spacer(modifier = Modifier.height(24.dp))
            // This line and the next three draw notes in the same 12sp style with 16sp line height
            // and no spacers between them, so they read as one block.
            Text(
                text = stringResource(R.string.reference_card_registration_3),
                color = appColors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 16.sp,
            )
            Text(
                text = stringResource(R.string.reference_card_registration_4),
                color = appColors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 16.sp,
            )
            Text(
                text = stringResource(R.string.reference_card_registration_5),
                color = appColors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 16.sp,
            )
            Text(
                text = stringResource(R.string.reference_card_registration_6),
                color = appColors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 16.sp,
            )
            Spacer(modifier = Modifier.height(9.dp))
            // Uses Medium weight where the notes above use Normal, which sets this last note
            // apart, and it sits 9dp below them.
            Text(
                text = stringResource(R.string.reference_card_registration_7),
                color = appColors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp,
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The button is 40dp tall and spans the padded width. Its label comes from the
            // renew_card_number resource, and clicking it calls onRegisterButtonClicked.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().height(40.dp),
                text = stringResource(R.string.renew_card_number),
                fontSize = 15.sp,
                onClick = onRegisterButtonClicked,
            )
            // Leaves 32dp below the button, so it does not sit against the bottom edge when the
            // content is scrolled to the end.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
