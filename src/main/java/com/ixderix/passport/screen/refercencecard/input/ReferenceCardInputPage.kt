/*
 * Builds the reference card input screen by binding ReferenceCardInputViewModel to a stateless
 * template. The page collects uiState with lifecycle awareness and passes only the date text and
 * the readiness flag down. The template's callbacks call back into the view model for customer id
 * changes, the birthday chosen in a date picker dialog, and submit. Pressing the register button
 * does not navigate by itself: the view model emits a Next side effect, and the page turns that
 * into onClickNext. The loading overlay and the three dialogs are driven only by flags in uiState.
 */
package com.ixderix.passport.screen.refercencecard.input

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.atoms.SelectOptionButton
import com.ixderix.passport.ui.molecules.OverlayProgressIndicator
import com.ixderix.passport.ui.organisms.CardNumberInputFields
import com.ixderix.passport.ui.organisms.TopBarWithBackButton
import com.ixderix.passport.ui.templates.CommonDialog
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.ui.utility.collectWithLifecycle
import com.ixderix.passport.ui.utility.OnResumeEvent
import com.ixderix.passport.utils.DialogUtils

/**
 * Stateful entry point that owns the view model wiring. The callbacks let the caller decide what
 * back, next, card-locked and resume mean.
 */
@Composable
fun ReferenceCardInputPage(
    viewModel: ReferenceCardInputViewModel,
    onClickBack: () -> Unit,
    onClickNext: () -> Unit,
    onCardLocked: () -> Unit,
    onResumeEvent: () -> Unit,
) {
    val context = LocalContext.current
    // Reading through the delegate means each callback below sees the state value at the moment it
    // runs, not at the time the lambda was built.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Forwards each resume of the hosting lifecycle to the caller, so work on returning to the
    // screen stays outside this composable.
    OnResumeEvent {
        onResumeEvent()
    }

    // Next is the only event, so the when has a single branch. A new side effect type must be
    // handled here, or the sealed when stops compiling.
    viewModel.sideEffects.collectWithLifecycle { effect ->
        when (effect) {
            is ReferenceCardInputSideEffect.Next -> onClickNext()
        }
    }

    // The date picker starts from the year, month and day held in uiState. The chosen date goes to
    // updateBirthday together with the context, and the button text changes only when the view
    // model publishes a new selectedDateText.
    ReferenceCardInputTemplate(
        selectedDateText = uiState.selectedDateText,
        isReadyToSubmit = uiState.isReadyToSubmit,
        onClickBack = onClickBack,
        onDatePickerButtonClicked = {
            DialogUtils.showDatePickerDialog(
                context,
                onDateSet = { _, year, month, day ->
                    viewModel.updateBirthday(year, month, day, context)
                },
                onCancel = { },
                initialYear = uiState.year,
                initialMonth = uiState.month,
                initialDay = uiState.day
            )
        },
        onCustomerIdChanged = { value -> viewModel.updateCreditCardCustomerId(value) },
        onRegisterButtonClicked = { viewModel.onSubmit() }
    )
    // Shown while the view model reports work in progress, such as a submit.
    if (uiState.isLoading) {
        OverlayProgressIndicator()
    }
    // At most one dialog shows at a time. The house card flag is checked first, then the temporary
    // card flag, then registration failure. Each onDismissRequest is empty, so back or outside
    // taps do nothing and only the close button clears the flag.
    if (uiState.shouldShowHouseCardDialog) {
        CommonDialog(
            title = stringResource(R.string.house_card_is_not_supported),
            message = stringResource(R.string.house_card_cannot_be_registered_description),
            positiveText = stringResource(R.string.close),
            onClickPositive = {
                viewModel.dismissDialog()
            },
            onDismissRequest = {
            },
        )
    } else if (uiState.shouldShowTemporaryCardDialog) {
        // Uses the same title and message resources as the house card dialog and is also closed
        // through dismissDialog.
        CommonDialog(
            title = stringResource(R.string.house_card_is_not_supported),
            message = stringResource(R.string.house_card_cannot_be_registered_description),
            positiveText = stringResource(R.string.close),
            onClickPositive = {
                viewModel.dismissDialog()
            },
            onDismissRequest = {
            },
        )
    } else if (uiState.shouldShowCardRegistrationFailedDialog) {
        // Unlike the two dialogs above, the title and message come from uiState, so the view model
        // supplies the failure text. Closing it calls resetState instead of dismissDialog.
        CommonDialog(
            title = uiState.title,
            message = uiState.message,
            positiveText = stringResource(R.string.close),
            onClickPositive = {
                viewModel.resetState()
                if (uiState.isCardLocked) {
                    // Hands control to the caller when the state marks the card as locked, after
                    // the state reset above.
                    onCardLocked()
                }
            },
            onDismissRequest = {
            },
        )
    }
}

/**
 * Holds no state of its own apart from focus handling. It renders only the values and callbacks it
 * is given, so all input goes back up through the callbacks.
 */
@Composable
fun ReferenceCardInputTemplate(
    selectedDateText: String,
    isReadyToSubmit: Boolean,
    onClickBack: () -> Unit,
    onDatePickerButtonClicked: () -> Unit,
    onCustomerIdChanged: (String) -> Unit,
    onRegisterButtonClicked: () -> Unit,
) {
    val focusManager = LocalFocusManager.current

    // The Scaffold padding is applied after verticalScroll, so it insets the scrolled content
    // rather than the viewport. The horizontal padding of 16 dp is applied on top of it.
    Scaffold(
        topBar = {
            TopBarWithBackButton(
                title = stringResource(R.string.title_reference_card_input),
                onClickBack = onClickBack
            )
        },
        content = { paddingValues ->
            // テキスト入力フィールド以外をタッチ時にキーボードを閉じる
            val interactionSource = remember { MutableInteractionSource() }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background)
                    .verticalScroll(rememberScrollState())
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
                    .clickable(
                        indication = null,
                        interactionSource = interactionSource
                    ) {
                        // force = true clears focus even from a focused child that would keep it,
                        // so the keyboard closes. indication = null removes the ripple from these
                        // background taps.
                        focusManager.clearFocus(force = true)
                    },
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(R.string.please_enter_your_reference_card_number),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(14.dp))
                Text(
                    text = stringResource(R.string.reference_card_input_description),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 16.sp
                )
                Spacer(modifier = Modifier.height(28.dp))
                Text(
                    text = stringResource(R.string.reference_card_number),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 16.sp
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Each change is passed straight up to updateCreditCardCustomerId, and the
                // template keeps no copy of the number.
                CardNumberInputFields(onValueChange = onCustomerIdChanged)
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.reference_card_input_description_sub),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 16.sp
                )
                Spacer(modifier = Modifier.height(28.dp))
                Text(
                    text = stringResource(R.string.birth_date),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 16.sp
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Tapping it opens the date picker through the page's callback. The displayed
                // value only updates when the view model changes selectedDateText.
                SelectOptionButton(
                    value = selectedDateText,
                    placeholder = stringResource(R.string.select_placeholder),
                    onClick = onDatePickerButtonClicked,
                )
                Spacer(modifier = Modifier.height(50.dp))
                // enabled follows isReadyToSubmit, which the view model computes, so onSubmit
                // cannot be triggered from here until the view model reports the input as
                // complete.
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    text = stringResource(R.string.registration_complete),
                    fontSize = 15.sp,
                    enabled = isReadyToSubmit,
                    onClick = onRegisterButtonClicked
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    )
}
