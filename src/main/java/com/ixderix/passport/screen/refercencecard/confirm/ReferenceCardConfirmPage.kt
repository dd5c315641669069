/*
 * Renders a confirmation screen that shows the customer's stored details, a direct-mail opt-in, an
 * optional mail-magazine opt-in and a confirm button, with a progress overlay and retry or
 * completion dialogs on top. ReferenceCardConfirmPage collects the ViewModel's UI state and maps
 * it onto the stateless ReferenceCardConfirmTemplate. It turns the template's callbacks into
 * ViewModel calls. The template passes each customer field to CustomerInfo, which shows a
 * placeholder for missing values. The isAuthentication flag flows through both layers: it decides
 * which checkboxes and agreement texts appear and which update path the ViewModel runs.
 */
package com.ixderix.passport.screen.refercencecard.confirm

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.CheckBox
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.molecules.OverlayProgressIndicator
import com.ixderix.passport.ui.templates.CommonDialog
import com.ixderix.passport.ui.templates.RetryDialog
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.ui.utility.OnResumeEvent

/**
 * Stateful entry point. It reads state only from viewModel.uiState, and it leaves the screen only
 * through onComplete, which fires from the completion dialog's positive button. onResumeEvent is
 * forwarded unchanged to the resume hook.
 */
@Composable
fun ReferenceCardConfirmPage(
    isAuthentication: Boolean,
    viewModel: ReferenceCardConfirmViewModel,
    onComplete: () -> Unit,
    onResumeEvent: () -> Unit,
) {
    val context = LocalContext.current
    // The lifecycle-aware collection stops observing while the screen is below the started state.
    // Each new state recomposes the template and re-evaluates the dialog chain below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The empty handler consumes system back presses, so the screen can only be left through the
    // completion dialog.
    BackHandler { }

    // The caller's callback runs on every resume, including after the user returns from the dialer
    // opened by the support number.
    OnResumeEvent { onResumeEvent() }

    // customerInfo is nullable, so every field taken from it is null until data is present, and
    // CustomerInfo then shows the placeholder text. The birthday, gender, phone-number and
    // mail-address values come from ViewModel getters rather than from uiState. Because of this,
    // they are read again on each recomposition, not pushed through the state flow.
    ReferenceCardConfirmTemplate(
        supportNumber = viewModel.getPhoneNumber(),
        fullName = uiState.customerInfo?.fullName,
        fullNameKana = uiState.customerInfo?.fullNameKana,
        birthday = viewModel.getFormattedBirthday(),
        sex = viewModel.getGenderTitle(),
        cellularPhoneNumber = uiState.customerInfo?.mobilePhoneNumber,
        phoneNumber = uiState.customerInfo?.phoneNumber,
        zipCode = uiState.customerInfo?.zip,
        address = uiState.customerInfo?.address,
        isDirectMailChecked = uiState.isDirectMailChecked,
        isMailMagazineChecked = uiState.isMailMagazineChecked,
        mailAddress = viewModel.getUnifyIdMailAddress(),
        showMailMagazineCheckbox = isAuthentication,
        onNextButtonClicked = { viewModel.updateCustomerInfoFromReferenceCardExclusive(isAuthentication) },
        onSupportNumberButtonClicked = { viewModel.callReferenceCardInquiryLine(context) },
        onDirectMailCheckChanged = { viewModel.setReceiveDmFlag(it) },
        onMailMagazineCheckChanged = { viewModel.setAgreementFlag(it) },
    )

    // The overlay depends only on isLoading and is independent of the dialog chain, so it can
    // appear together with a dialog if both flags are set.
    if (uiState.isLoading) {
        OverlayProgressIndicator()
    }

    // The else-if chain shows at most one dialog, in this priority: completion, then the
    // customer-info load retry, then the customer-update retry, then the reference-card retry. For
    // example, if both the completion flag and a retry flag are true, only the completion dialog
    // is shown.
    if (uiState.shouldShowCompleteDialog) {
        // onDismissRequest does nothing, so shouldShowCompleteDialog stays set and the dialog
        // remains until the user presses OK, which calls onComplete.
        CommonDialog(
            message = stringResource(R.string.dialog_register_finish_message),
            title = stringResource(R.string.dialog_registre_password_finish_title),
            onClickPositive = { onComplete() },
            onDismissRequest = { },
            positiveText = stringResource(R.string.ok),
        )
    } else if (uiState.shouldShowGetCustomerInfoRetryDialog) {
        // In all three retry dialogs, Retry calls resetUiState before re-running the failed step.
        // Dismiss and Cancel only call resetUiState and do not retry. This dialog re-runs the
        // customer-info load.
        RetryDialog(
            onClickRetry = {
                viewModel.resetUiState()
                viewModel.loadCustomerInfoFromCreditCard()
            },
            onClickDismiss = { viewModel.resetUiState() },
            onClickCancel = viewModel::resetUiState,
        )
    } else if (uiState.shouldShowUpdateCustomerRetryDialog) {
        // Retries the confirm action, passing the same isAuthentication value that the confirm
        // button uses.
        RetryDialog(
            onClickRetry = {
                viewModel.resetUiState()
                viewModel.updateCustomerInfoFromReferenceCardExclusive(isAuthentication)
            },
            onClickDismiss = { viewModel.resetUiState() },
            onClickCancel = viewModel::resetUiState,
        )
    } else if (uiState.shouldShowAddReferenceCardRetryDialog) {
        // Unlike the previous dialog, Retry here calls updateCustomer rather than
        // updateCustomerInfoFromReferenceCardExclusive.
        RetryDialog(
            onClickRetry = {
                viewModel.resetUiState()
                viewModel.updateCustomer(isAuthentication)
            },
            onClickDismiss = { viewModel.resetUiState() },
            onClickCancel = viewModel::resetUiState,
        )
    }
}

/**
 * Stateless layout. Every value and callback comes from parameters, so it can be driven without a
 * ViewModel. The two check flags are fully controlled: a checkbox shows the new value only after
 * the caller passes it back in.
 */
@Composable
fun ReferenceCardConfirmTemplate(
    supportNumber: String,
    fullName: String?,
    fullNameKana: String?,
    birthday: String?,
    sex: String?,
    cellularPhoneNumber: String?,
    phoneNumber: String?,
    zipCode: String?,
    address: String?,
    isDirectMailChecked: Boolean,
    isMailMagazineChecked: Boolean,
    mailAddress: String,
    showMailMagazineCheckbox: Boolean,
    onNextButtonClicked: () -> Unit,
    onSupportNumberButtonClicked: () -> Unit,
    onDirectMailCheckChanged: (Boolean) -> Unit,
    onMailMagazineCheckChanged: (Boolean) -> Unit,
) {
    // The top bar slot is empty, so the scaffold only supplies the content insets.
    Scaffold(
        topBar = { },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = AppTheme.colors.background)
                    .verticalScroll(rememberScrollState())
                    .padding(it),
            ) {
                // Top section on the surface colour. It holds the heading, the explanatory texts
                // and the tappable support number.
                Box(modifier = Modifier.background(color = AppTheme.colors.surface)) {
                    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)) {
                        Spacer(Modifier.height(32.dp))
                        Text(
                            text = stringResource(id = R.string.reference_card_regist_confirm_text1),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = AppTheme.colors.onBackground,
                        )
                        Spacer(Modifier.height(28.dp))
                        Text(
                            text = stringResource(id = R.string.reference_card_regist_confirm_text2),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            color = AppTheme.colors.onBackground,
                            lineHeight = 20.sp,
                        )
                        Text(
                            text = stringResource(id = R.string.reference_card_regist_confirm_text3),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            color = AppTheme.colors.onBackground,
                            lineHeight = 20.sp,
                        )
                        // Only this number text is clickable, and the tap is forwarded unchanged
                        // to onSupportNumberButtonClicked.
                        Text(
                            text = supportNumber,
                            modifier = Modifier.clickable { onSupportNumberButtonClicked() },
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            color = AppTheme.colors.onBackground,
                            lineHeight = 20.sp,
                        )
                        Spacer(Modifier.height(28.dp))
                    }
                }
                Spacer(Modifier.height(28.dp))
                // Customer details on the background colour. It is one CustomerInfo row per field,
                // in a fixed order, followed by a divider.
                Box(modifier = Modifier.background(color = AppTheme.colors.background)) {
                    Column {
                        CustomerInfo(
                            title = stringResource(id = R.string.common_customer_info_item_1),
                            value = fullName,
                        )
                        CustomerInfo(
                            title = stringResource(id = R.string.common_customer_info_item_2),
                            value = fullNameKana,
                        )
                        CustomerInfo(
                            title = stringResource(id = R.string.common_customer_info_item_3),
                            value = birthday,
                        )
                        CustomerInfo(
                            title = stringResource(id = R.string.common_customer_info_item_4),
                            value = sex,
                        )
                        CustomerInfo(
                            title = stringResource(id = R.string.common_customer_info_item_6),
                            value = cellularPhoneNumber,
                        )
                        CustomerInfo(
                            title = stringResource(id = R.string.common_customer_info_item_7),
                            value = phoneNumber,
                        )
                        CustomerInfo(
                            title = stringResource(id = R.string.common_customer_info_item_11),
                            value = zipCode,
                        )
                        CustomerInfo(
                            title = stringResource(id = R.string.common_customer_info_item_12),
                            value = address,
                        )
                        Spacer(Modifier.height(12.dp))
                        HorizontalDivider()
                    }
                }
                // Bottom section on the surface colour. It holds the opt-in checkboxes, the mail
                // address, the agreement texts and the confirm button.
                Box(modifier = Modifier.background(color = AppTheme.colors.surface)) {
                    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                        Spacer(Modifier.height(12.dp))
                        // The direct-mail checkbox is always shown. Its label content comes from a
                        // shared singleton rather than being built inline.
                        CheckBox(
                            checked = isDirectMailChecked,
                            onCheckedChange = onDirectMailCheckChanged,
                            content = ComposableSingletonsReferenceCardConfirmPageKt.directMailLabel,
                        )
                        Spacer(Modifier.height(32.dp))
                        Text(
                            text = stringResource(id = R.string.reference_card_regist_confirm_text4),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            color = AppTheme.colors.onBackground,
                            lineHeight = 20.sp,
                        )
                        Spacer(Modifier.height(12.dp))
                        // Shows mailAddress as given, with no placeholder, unlike the customer
                        // rows.
                        Text(
                            text = mailAddress,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = AppTheme.colors.onBackground,
                        )
                        // When showMailMagazineCheckbox is false, the mail-magazine checkbox and
                        // its spacer are omitted. The 32 dp spacer after this block is always
                        // present.
                        if (showMailMagazineCheckbox) {
                            Spacer(Modifier.height(12.dp))
                            CheckBox(
                                checked = isMailMagazineChecked,
                                onCheckedChange = onMailMagazineCheckChanged,
                                content = ComposableSingletonsReferenceCardConfirmPageKt.mailMagazineLabel,
                            )
                        }
                        Spacer(Modifier.height(32.dp))
                        // The first two agreement texts appear only when the mail-magazine
                        // checkbox is shown. The text after this block is always shown.
                        if (showMailMagazineCheckbox) {
                            Text(
                                text = stringResource(id = R.string.reference_card_regist_confirm_agreement1),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                color = AppTheme.colors.onBackground,
                                lineHeight = 20.sp,
                            )
                            Text(
                                text = stringResource(id = R.string.reference_card_regist_confirm_agreement2),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                color = AppTheme.colors.onBackground,
                                lineHeight = 20.sp,
                            )
                        }
                        Text(
                            text = stringResource(id = R.string.reference_card_regist_confirm_agreement3),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            color = AppTheme.colors.onBackground,
                            lineHeight = 20.sp,
                        )
                        Spacer(Modifier.height(32.dp))
                        // The button runs onNextButtonClicked on each tap, with no local guard
                        // against repeated taps.
                        PrimaryButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp),
                            text = stringResource(id = R.string.reference_card_regist_enter),
                            fontSize = 15.sp,
                            onClick = onNextButtonClicked,
                        )
                    }
                }
                Spacer(Modifier.height(32.dp))
            }
        },
    )
}

/**
 * Renders one label/value row. A null or empty value is replaced by a placeholder string drawn in
 * the onSurface colour instead of onBackground.
 */
@Composable
private fun CustomerInfo(title: String, value: String?) {
    // Each row is at least 48 dp tall even when its texts are shorter, and both texts are
    // vertically centred.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .heightIn(min = 48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = title,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            color = AppTheme.colors.onBackground,
        )
        // Keeps at least 82 dp between the label and the value.
        Spacer(modifier = Modifier.width(82.dp))
        // isNullOrEmpty treats null and "" alike. For example, value = null or value = "" both
        // show the placeholder in onSurface, while value = "Tokyo" shows that text in
        // onBackground.
        Text(
            text = if (value.isNullOrEmpty()) stringResource(R.string.customer_information_update_none_text) else value,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            color = if (value.isNullOrEmpty()) AppTheme.colors.onSurface else AppTheme.colors.onBackground,
            textAlign = TextAlign.Start,
        )
    }
}
