/*
 * Decides how a pair of API outcomes ends the barcode screen's loading. The activity creates both
 * deferreds, reassigns both callbacks on each onCreate, and calls evaluateResults once both
 * outcomes have arrived or timed out.
 */
package jp.co.valvilio.point.view.barcode

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CompletableDeferred

/**
 * ViewModel for managing barcode-related UI operations
 */
class BarcodeApiResultsViewModel : ViewModel() {

    /**
     * Null until the activity's first onCreate creates them; the ViewModel keeps them across
     * configuration changes.
     */
    var firstResult: CompletableDeferred<ApiStatus>? = null
    var secondResult: CompletableDeferred<ApiStatus>? = null
    var onAllApisCompleted: (() -> Unit)? = null
    var onBothApisFailed: (() -> Unit)? = null

    /**
     * A null outcome counts as PointsRetryResult, and PointsFailureResult on either side invokes
     * onAllApisCompleted before any success check.
     */
    fun evaluateResults(first: ApiStatus?, second: ApiStatus?) {
        val firstResult = first ?: PointsRetryResult
        val secondResult = second ?: PointsRetryResult

        val isFirstSuccess: Boolean = (firstResult == PointsSuccessResult
                || firstResult == NotFoundStatus)

        val isSecondSuccess: Boolean = (secondResult == BarcodeApiSucceeded
                || secondResult == NotFoundStatus)

        when {
            // First check for any failures - they take precedence
            secondResult == PointsFailureResult -> {
                onAllApisCompleted?.invoke()
            }
            firstResult == PointsFailureResult -> {
                onAllApisCompleted?.invoke()
            }
            // Then check whether neither call succeeded
            !isFirstSuccess && !isSecondSuccess -> {
                onBothApisFailed?.invoke()
            }
            else -> {
                // Example: first null (so retry) and second NotFoundStatus make isSecondSuccess
                // true, but this branch still invokes onBothApisFailed.
                if (!isFirstSuccess && secondResult == NotFoundStatus) {
                    onBothApisFailed?.invoke()
                } else {
                    onAllApisCompleted?.invoke()
                }
            }
        }
    }
}
