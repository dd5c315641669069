/*
 * Shows the instant-issue terms screen. The page collects the view model's state and remembers a
 * web view state for the terms URL. It passes both to a stateless template that lays out a title,
 * the terms web view, an agreement checkbox and a Next button. The same isChecked value drives the
 * checkbox and enables Next, so the user can only continue after ticking the box. When the view
 * model's flag is set, a retry dialog appears, and each of its actions resets that state.
 */
package com.ixderix.passport.screen.creditcard.instantissue.terms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.CheckBox
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.organisms.TermsWebViewComponent
import com.ixderix.passport.ui.organisms.TopBarWithBackButton
import com.ixderix.passport.ui.organisms.WebViewState
import com.ixderix.passport.ui.organisms.rememberWebViewState
import com.ixderix.passport.ui.templates.RetryDialog
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.ui.utility.OnResumeEvent

@Composable
fun InstantIssueTermsPage(
    viewModel: InstantIssueTermsViewModel, onClickBack: () -> Unit,
    onClickNext: () -> Unit, onResume: () -> Unit
) {
    OnResumeEvent { onResume() }

    val state by viewModel.state.collectAsStateWithLifecycle()
    // The web view state is built from the URL in the collected state. The retry action below
    // restarts loading through this same object.
    val webViewState = rememberWebViewState(state.termsUrl)

    // isChecked is passed twice, as the checkbox value and as nextEnabled, so Next is enabled only
    // while the box is ticked. viewModel::showRetryDialog fills the template's onTermsClick slot,
    // which goes to TermsWebViewComponent.
    InstantIssueTermsTemplate(
        webViewState,
        state.isChecked,
        state.isChecked,
        viewModel::onCheckedChange,
        viewModel::showRetryDialog,
        onClickNext,
        onClickBack
    )

    // エラー表示
    if (state.isShowRetryDialog) {
        RetryDialog(
            {
                // Loading restarts before the dialog closes. Every path out of the dialog calls
                // resetState so that isShowRetryDialog is cleared.
                webViewState.startLoading()
                viewModel.resetState()
            },
            {
                // The second action navigates back before clearing the flag. The third action only
                // clears it.
                onClickBack()
                viewModel.resetState()
            },
            viewModel::resetState
        )
    }
}

/**
 * Holds no state of its own. Every value and callback comes from the caller, which lets the
 * preview render it with fixed inputs.
 */
@Composable
private fun InstantIssueTermsTemplate(
    webViewState:WebViewState,
    checked:Boolean,
    nextEnabled:Boolean,
    onCheckedChange:(Boolean)->Unit,
    onTermsClick:()->Unit,
    onClickNext:()->Unit,
    onClickBack:()->Unit
){
    Scaffold(topBar={
        TopBarWithBackButton(stringResource(R.string.terms_title),onClickBack)
    }, content={paddingValues->
        Column(
            modifier=Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .padding(paddingValues)
                .padding(horizontal=16.dp,vertical=32.dp)
        ){
            Text(text=stringResource(R.string.prepaid_card_issue_application_website_check_title)
                ,modifier=Modifier.fillMaxWidth(),fontSize=18.sp,fontWeight=FontWeight.SemiBold)

            Spacer(Modifier.height(28.dp))

            // weight(1f) gives the web view whatever height is left after the title, spacers,
            // checkbox and button.
            TermsWebViewComponent(Modifier.weight(1f),webViewState,onTermsClick)

            Spacer(Modifier.height(16.dp))

            CheckBox(checked,onCheckedChange) {
                Text(
                    text=stringResource(R.string.slogin_agree_to_terms),
                    modifier=Modifier.padding(start=8.dp),
                    color=AppTheme.colors.text,
                    fontSize=12.sp,
                    fontWeight=FontWeight.Bold
                )
            }

            Spacer(Modifier.height(64.dp))

            val nextText=stringResource(R.string.common_next)

            PrimaryButton(Modifier.height(40.dp).fillMaxWidth(),nextText,enabled=nextEnabled,onClick=onClickNext)
            Spacer(Modifier.height(32.dp))
        }
    } )
}
/**
 * Renders the template with an empty URL and the box ticked, so Next appears enabled.
 */
@Preview
@Composable
private fun previewTermsPage(){
    InstantIssueTermsTemplate(
        webViewState=rememberWebViewState(""),
        checked=true,nextEnabled=true,
        onCheckedChange={},
        onTermsClick={},
        onClickNext={},
        onClickBack={}
    )
}
