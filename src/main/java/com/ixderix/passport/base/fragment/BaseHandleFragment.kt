/*
 * Base fragment that turns view-model events into UI actions. In onViewCreated it subscribes to
 * the shared activity view model's REST and network error streams. It also subscribes to the
 * fragment view model's navigation, result, transfer, code and progress events, all scoped to the
 * view lifecycle. An error hides the progress indicator and shows an AlertDialog. Dismissing that
 * dialog pushes the failed call's code back into the fragment view model, which reaches the
 * fragment again through onCodeChanged for subclasses to act on.
 */
package com.ixderix.passport.base.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.UiThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.utils.getErrorMessage
import com.ixderix.passport.utils.hasErrorCode
import com.ixderix.passport.utils.isKnownErrorCode

abstract class BaseHandleFragment: BaseFragment() {
    /**
     * Shared with the host activity; it carries the error streams and receives progress updates
     * from handleLoading.
     */
    abstract val activityViewModel: BaseHandleActivityViewModel
    abstract val viewModel: BaseHandleFragmentViewModel

//region +lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, which exists only from onViewCreated on, so
        // they are dropped when the view is destroyed and added again for each new view.
        observeEvents()
    }

    private fun observeEvents() {
        activityViewModel.restErrorState.observe(viewLifecycleOwner, ::onRestError)
        activityViewModel.networkErrorState.observe(viewLifecycleOwner, ::onAppNetworkError)

        viewModel.navDirectionsLive.observe(viewLifecycleOwner, ::navigateTo)
        viewModel.directionIdLive.observe(viewLifecycleOwner, ::navigateById)
        viewModel.pairLive.observe(viewLifecycleOwner, ::setResultAndPop)
        viewModel.booleanLive.observe(viewLifecycleOwner, ::toggleTransfer)
        viewModel.codeLive.observe(viewLifecycleOwner) { onCodeChanged(it) }
        viewModel.progressLive.observe(viewLifecycleOwner, ::handleLoading)
    }

    open fun onRestError(event: RestErrorEvent) {
        // Hides progress before the dialog appears; hideProgress flows back through progressLive
        // and handleLoading to the activity's indicator.
        viewModel.hideProgress()
        showRestError(event)
    }

    open fun onAppNetworkError(event: AppNetWorkErrorEvent) {
        viewModel.hideProgress()
        showAppNetworkError(event)
    }

    private fun navigateTo(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    private fun navigateById(id: BaseHandleFragmentViewModel.DirectionId) {
        findNavController().navigate(id.directionId, id.args)
    }

    /**
     * A null pair, as sent by clearPair, only pops. Otherwise the value is stored on the previous
     * entry's savedStateHandle before popping, and it is dropped if there is no previous entry.
     */
    private fun setResultAndPop(pair: Pair<String, Any?>?) {
        findNavController().run {
            pair?.also { (key, value) ->
                previousBackStackEntry?.savedStateHandle?.set(key, value)
            }
            popBackStack()
        }
    }

    private fun toggleTransfer(flag: Boolean) {
        with (requireActivity()) {
            if (flag) TransferUtils.navigateToMainTask(this)
            else TransferUtils.navigateToMain(this)
        }
    }

    private fun handleLoading(show: Boolean) {
        activityViewModel.postProgress(show)
    }
//endregion

//region +error handling

    open fun onCodeChanged(code: Int?) {
    }
//endregion

//region +network error

    open fun showAppNetworkError(event: AppNetWorkErrorEvent) {
        showAppNetworkErrorDialog(event, getString(R.string.dialog_positive))
    }

    protected fun showAppNetworkErrorDialog(event: AppNetWorkErrorEvent, positiveStr: String) {
        showErrorMessage(
            title = resources.getString(R.string.error_connection_common),
            message = resources.getString(R.string.error_network_failure),
            positiveStr = positiveStr,
            positiveClick = { _, _ -> onOkClickNoOp() },
            cancelable = true,
            dismissListener = { resetNetworkError(event) }
        )
    }

    private fun onOkClickNoOp() {}
    private fun resetNetworkError(error: AppNetWorkErrorEvent) {
        // A null dataCallWrapper sends a null code; either way codeLive fires and onCodeChanged
        // runs after the dialog closes.
        viewModel.setCode(error.dataCallWrapper?.code)
    }

//endregion

//region +API Error

    open fun showRestError(event: RestErrorEvent) {
        showRestErrorDialog(event, getString(R.string.dialog_positive))
    }

    protected fun showRestErrorDialog(event: RestErrorEvent, positiveStr: String) {
        // With error code 404, for example, the title becomes the common connection error text
        // followed by " (404)"; codes that isKnownErrorCode rejects fall back to the generic
        // request-failure message.
        showErrorMessage(
            title = if (event.hasErrorCode()) resources.getString(R.string.error_connection_common) + " (${event.getErrorCode()})"
                else resources.getString(R.string.error_connection_common),
            message = if (event.isKnownErrorCode()) event.getErrorMessage() else resources.getString(R.string.error_request_failure),
            positiveStr = positiveStr,
            positiveClick = { _, _ -> onRestDialogClick() },
            cancelable = true,
            dismissListener = { resetRestError(event) }
        )
    }

    private fun onRestDialogClick() {
    }

    private fun resetRestError(error: RestErrorEvent) {
        viewModel.setCode(error.dataCallWrapper?.code)
    }
//endregion

//region +common

    private fun onDefaultClick() {}
    /**
     * Needs the main thread and an attached fragment, since requireContext throws otherwise.
     */
    @UiThread
    fun showErrorMessage(title:String? = null
            , message: String, positiveStr: String = getString(R.string.dialog_positive)
            , positiveClick: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> onDefaultClick() }
            , cancelable: Boolean = true, dismissListener: DialogInterface.OnDismissListener? = null) {
        val dialog = AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveStr, positiveClick)
                .setCancelable(cancelable)
                .setOnDismissListener(dismissListener)
                .create()
        // The dialog is dismissed when the view lifecycle, or the fragment's own if no view
        // exists, reaches ON_DESTROY, so it does not outlive its window; that dismissal also runs
        // dismissListener.
        dialog.show()
        (viewLifecycleOwnerLiveData.value ?: this).lifecycle.addObserver(LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
        })
    }
//endregion

}
