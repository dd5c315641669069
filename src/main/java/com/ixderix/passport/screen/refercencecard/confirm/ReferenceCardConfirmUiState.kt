/*
 * Holds the confirm screen's state as one immutable value: the retry-dialog flags for three
 * operations, the loading and completion flags, the fetched customer info, and both mail opt-in
 * checkboxes.
 */
package com.ixderix.passport.screen.refercencecard.confirm

import com.ixderix.passport.models.response.CustomerInfoResponse

data class ReferenceCardConfirmUiState(
    val shouldShowGetCustomerInfoRetryDialog: Boolean,
    val shouldShowAddReferenceCardRetryDialog: Boolean,
    val shouldShowUpdateCustomerRetryDialog: Boolean,
    val isLoading: Boolean,
    val shouldShowCompleteDialog: Boolean,
    val customerInfo: CustomerInfoResponse?,
    val isDirectMailChecked: Boolean,
    val isMailMagazineChecked: Boolean
    ) {
    companion object {
        /**
         * Opens with no dialogs shown and nothing loading. customerInfo stays null until it is
         * set, and both mail options start checked.
         */
        fun createDefaultState() = ReferenceCardConfirmUiState(
            shouldShowGetCustomerInfoRetryDialog = false,
            shouldShowAddReferenceCardRetryDialog = false,
            shouldShowUpdateCustomerRetryDialog = false,
            isLoading = false,
            shouldShowCompleteDialog = false,
            customerInfo = null,
            isDirectMailChecked = true,
            isMailMagazineChecked = true
        )
    }
}
