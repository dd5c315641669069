package com.ixderix.passport.viewmodels

import com.ixderix.passport.models.RemoveCreditCardInfo

/**
 * What the passport loading callbacks report back to the pipeline that built them.
 */
internal interface PassportCallbacks {
    val viewModel: PassportViewModel

    /** The current stage succeeded with this output. */
    fun complete(output: Int)

    /** The current stage failed; network errors are reported with code 1. */
    fun resolveFailure(tag: String, code: Int, errorCode: String)

    /** Stops the run with this screen status so the screen can show it. */
    fun showMessage(tag: String, code: Int)

    /** The current stage succeeded without output. */
    fun proceed()

    /** Hands the cards to remove on to the next stage. */
    fun saveDmPoints(removeList: List<RemoveCreditCardInfo>)
}
