/*
 * Holds an immutable snapshot of the reference card input screen: the loading and dialog flags,
 * the picked date as year, month and day plus its display text, the entered customer id, and an
 * optional dialog title and message. A fresh screen starts from defaultState, and isReadyToSubmit
 * gates submission.
 */
package com.ixderix.passport.screen.refercencecard.input

data class ReferenceCardInputUiState(
    val isLoading: Boolean,
    val shouldShowHouseCardDialog: Boolean,
    val shouldShowTemporaryCardDialog: Boolean,
    val isCardLocked: Boolean,
    val year: Int,
    val month: Int,
    val day: Int,
    val selectedDateText: String,
    val creditCardCustomerId: String,
    val shouldShowCardRegistrationFailedDialog: Boolean,
    val title: String?,
    val message: String?,
) {
    // A 16-digit card customer id and a chosen date are both required
    val isReadyToSubmit: Boolean
        get() = creditCardCustomerId.length == 16 && selectedDateText.isNotEmpty()

    companion object {
        // Starts with no dialogs, an empty id and empty date text, so isReadyToSubmit is false;
        // the numeric date fields are 1980, 0 and 1 while selectedDateText stays empty.
        fun defaultState() = ReferenceCardInputUiState(
            isLoading = false,
            shouldShowHouseCardDialog = false,
            shouldShowTemporaryCardDialog = false,
            isCardLocked = false,
            year = 1980,
            month = 0,
            day = 1,
            selectedDateText = "",
            creditCardCustomerId = "",
            shouldShowCardRegistrationFailedDialog = false,
            title = null,
            message = null
        )
    }
}
