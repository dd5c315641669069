/*
 * Adds lock-related failure dialogs on top of the base error handling. After the base observers
 * are set up, each failureEventView event is shown with a title and message from string resources.
 * Closing the dialog reports the failure back to the lock view model.
 */
package com.ixderix.passport.base.fragment

import android.os.Bundle
import android.view.View
import com.ixderix.passport.models.FailureMessage

abstract class BaseLockHandleFragment : BaseHandleFragment() {
    abstract val lockViewModel: BaseLockHandleFragmentViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lockViewModel.failureEventView.observe(viewLifecycleOwner, ::handleFailure)
    }

    private fun handleFailure(failureMessage: BaseLockHandleFragmentViewModel.FailureMessageModel) {
        showFailureMessage(failureMessage)
    }

    open fun showFailureMessage(failureMessage: BaseLockHandleFragmentViewModel.FailureMessageModel) {
        failureMessage.run {
            // Inside run, bare names resolve to the model, but failureMessage still means the
            // parameter, so this.failureMessage is needed to reach the resource ids. A blank or
            // null errorCode leaves the title without a suffix.
            showErrorMessage(
                title = if (errorCode.isNullOrBlank()) getString(this.failureMessage.title)
                    else getString(this.failureMessage.title) + " (${failureMessage.errorCode})",
                message = getString(this.failureMessage.message),
                dismissListener = { onFailureConfirmed(this.failureMessage) }
            )
        }
    }

    /**
     * Passes the fragment itself along so the view model can act on it once the failure is
     * acknowledged.
     */
    private fun onFailureConfirmed(message: FailureMessage) {
        lockViewModel.onFailureDisplay(this, message)
    }

}
