/*
 * Turns failed and successful remote checks into stored lock state and one-shot failure messages
 * for a screen. Subclasses supply a FailureGroup: its tag keys the lock state kept in LockPref,
 * and its optional messages decide what is shown. Error models and card or device responses are
 * routed by their remaining failure count. A count of 0 takes the locked path, 1 the
 * will-be-locked path, and anything else a generic path where the status returned by recordFailure
 * picks the branch. Every shown failure hides progress and posts a FailureMessageModel on
 * failureEvent, while success clears the stored lock state.
 */
package com.ixderix.passport.base.fragment

import android.app.Application
import android.os.Bundle
import androidx.annotation.StringRes
import com.ixderix.passport.R
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.models.AppRestErrorModel
import com.ixderix.passport.models.FailureGroup
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.models.LockStatus
import com.ixderix.passport.models.response.CardStatusResponse
import com.ixderix.passport.models.response.CommonRemainCountResponse
import com.ixderix.passport.models.response.isSuccess
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.clearLockState
import com.ixderix.passport.utils.isLocked
import com.ixderix.passport.utils.recordFailure
import timber.log.Timber

abstract class BaseLockHandleFragmentViewModel(
    application: Application,
    private val lockPref: LockPref
) : BaseHandleFragmentViewModel(application) {

    /**
     * Read again on every call rather than cached; a null tag turns off all lock storage, and a
     * null message skips showing that message.
     */
    abstract fun getFailureGroup(): FailureGroup

    /**
     * Payload of one failure event; in this class cancelable is false only on the locked path, and
     * messageResId is always the default string.
     */
    class FailureMessageModel(
        val failureMessage: FailureMessage,
        val errorCode: String?,
        @StringRes private val messageResId: Int,
        private val cancelable: Boolean,
        private val extra: Bundle?
    )

    /**
     * Written only by showFailureMessage; observers read it through failureEventView.
     */
    private val failureEvent = SingleLiveEvent<FailureMessageModel>()
    val failureEventView: SingleLiveEvent<FailureMessageModel>
        get() = failureEvent

    /**
     * Without a tag the group is never treated as locked.
     */
    fun isLocked(): Boolean {
        getFailureGroup().tag?.let {
            return lockPref.isLocked(it)
        }
        return false
    }

    /**
     * 失敗時
     */
    open fun onFailureDisplay(fragment: BaseLockHandleFragment, type: FailureMessage) {
    }

    /**
     * アカウントがロックされたことを示すメッセージを表示する前
     */
    open fun onLockedMessage(type: FailureMessage) {
    }

    /**
     * Shows the warning message without calling recordFailure, so a server-reported count of 1
     * does not advance the stored state.
     */
    private fun onWillBeLockInternal(errorCode: String? = null, extra: Bundle? = null) {
        Timber.d("BaseLockHandleFragmentViewModel.onWillBeLockInternal - group:${getFailureGroup()}, errorCode:$errorCode, extra:$extra")
        getFailureGroup().willBeLockMessage?.let {
            onFailure(it, errorCode, extra = extra)
        }
    }

    /**
     * Records a failure under the tag, calls the onLockedMessage hook, then shows the locked
     * message as non-cancelable. If lockedMessage is null the failure is still recorded, but no
     * event is posted and hideProgress is not called.
     */
    private fun onLockedInternal(errorCode: String? = null, extra: Bundle? = null) {
        Timber.d("BaseLockHandleFragmentViewModel.onLockedInternal - group:${getFailureGroup()}, errorCode:$errorCode, extra:$extra")
        getFailureGroup().tag?.let {
            lockPref.recordFailure(it)
        }
        getFailureGroup().lockedMessage?.let {
            onLockedMessage(it)
            onFailure(it, errorCode, false, extra = extra)
        }
    }

    /**
     * Public so checkAlreadyLocked and subclasses can use it; it records a failure before showing
     * alreadyLockMessage.
     */
    fun onAlreadyLockedInternal(errorCode: String?, extra: Bundle? = null) {
        Timber.d("BaseLockHandleFragmentViewModel.onAlreadyLockedInternal - group:${getFailureGroup()}, errorCode:$errorCode")
        getFailureGroup().tag?.let {
            lockPref.recordFailure(it)
        }
        getFailureGroup().alreadyLockMessage?.let {
            onFailure(it, errorCode, extra = extra)
        }
    }

    /**
     * Used when the caller has no usable count, so the status returned by recordFailure chooses
     * the branch. A null tag leaves status null and falls through to the plain failureMessage. The
     * LOCKED and ALREADY_LOCKED branches call helpers that call recordFailure again for the same
     * tag.
     */
    private fun onFailureInternal(errorCode: String? = null, extra: Bundle? = null) {
        Timber.d("BaseLockHandleFragmentViewModel.onFailureInternal - group:${getFailureGroup()}, errorCode:$errorCode, extra:${extra}")
        var status: LockStatus? = null
        getFailureGroup().tag?.let {
            Timber.d("BaseLockHandleFragmentViewModel.onFailureInternal - tag:$it, before.isLocked:${lockPref.isLocked(it)}")
            status = lockPref.recordFailure(it)
        }
        Timber.d("BaseLockHandleFragmentViewModel.onFailureInternal - status:$status")
        when (status) {
            LockStatus.WILL_BE_LOCK -> {
                onWillBeLockInternal(errorCode, extra)
            }
            LockStatus.LOCKED -> {
                onLockedInternal(errorCode, extra)
            }
            LockStatus.ALREADY_LOCKED -> {
                onAlreadyLockedInternal(errorCode, extra)
            }
            else -> {
                getFailureGroup().failureMessage?.let {
                    onFailure(it, errorCode, extra = extra)
                }
            }
        }
    }

    private fun onSuccessInternal() {
        Timber.d("BaseLockHandleFragmentViewModel.onSuccessInternal - group:${getFailureGroup()}")
        clearLock()
    }

    private fun showFailureMessage(
        failureMessage: FailureMessage,
        errorCode: String? = null,
        @StringRes messageResId: Int = R.string.failure_default_message,
        cancelable: Boolean = true,
        extra: Bundle? = null
    ) {
        failureEvent.value = FailureMessageModel(failureMessage, errorCode, messageResId, cancelable, extra)
    }

    /**
     * Every path that shows a message goes through here, so an override sees locked,
     * will-be-locked, already-locked and plain failures alike.
     */
    open fun onFailure(failureMessage: FailureMessage, errorCode: String?, cancelable: Boolean = true, extra: Bundle? = null) {
        hideProgress()
        showFailureMessage(failureMessage, errorCode, cancelable = cancelable, extra = extra)
    }

    /**
     * The server count decides first. A null model or any other count, such as null or 3, goes to
     * onFailureInternal, which decides from the stored lock state instead.
     */
    open fun resolveErrorModel(model: AppRestErrorModel?, extra: Bundle? = null) {
        Timber.d("BaseLockHandleFragmentViewModel.resolveErrorModel - group:${getFailureGroup()}, errorCode:${model?.errorCode}, message:${model?.forUserMessage}, debugMessage:${model?.debugMessage}, remain:${model?.remainFailureCount}")
        when (model?.remainFailureCount) {
            // A count of 0 implies model is non-null, so model.errorCode needs no safe call.
            0 -> {
                onLockedInternal(model.errorCode, extra)
            }
            1 -> {
                onWillBeLockInternal(model.errorCode, extra)
            }
            else -> {
                onFailureInternal(model?.errorCode, extra)
            }
        }
    }

    /**
     * A non-null cardStatus means success, and the lock state is cleared before successBlock runs.
     * Otherwise the count is routed as in resolveErrorModel, but without an error code or extra.
     */
    protected fun resolveCardStatusResponse(response: CardStatusResponse, successBlock: () -> Unit) {
        Timber.d("BaseLockHandleFragmentViewModel.resolveRemainCountResponse - group:${getFailureGroup()}, cardStatus:${response.cardStatus}, remain:${response.remainFailureCount}")
        if (response.cardStatus != null) {
            onSuccessInternal()
            successBlock.invoke()
        } else {
            when (response.remainFailureCount) {
                0 -> {
                    onLockedInternal()
                }
                1 -> {
                    onWillBeLockInternal()
                }
                else -> {
                    onFailureInternal()
                }
            }
        }
    }

    /**
     * Same routing as resolveCardStatusResponse, except that success is decided by isSuccess for
     * the given deviceId.
     */
    protected fun resolveCommonRemainCountResponse(response: CommonRemainCountResponse, deviceId: String, successBlock: () -> Unit) {
        Timber.d("BaseLockHandleFragmentViewModel.resolveRemainCountResponse - group:${getFailureGroup()}, isSuccess:${response.isSuccess(deviceId)}, remain:${response.remainFailureCount}")
        if (response.isSuccess(deviceId)) {
            onSuccessInternal()
            successBlock.invoke()
        } else {
            when (response.remainFailureCount) {
                0 -> {
                    onLockedInternal()
                }
                1 -> {
                    onWillBeLockInternal()
                }
                else -> {
                    onFailureInternal()
                }
            }
        }
    }

    /**
     * For callers that know only that the attempt failed; the stored count decides what is shown.
     */
    fun setFailure(errorCode: String? = null, extra: Bundle? = null) {
        onFailureInternal(errorCode, extra)
    }

    /**
     * Forces the locked path whatever the stored count is.
     */
    fun setLocked(errorCode: String? = null, extra: Bundle? = null) {
        onLockedInternal(errorCode, extra)
    }

    /**
     * If already locked, shows the already-locked message, which also records one more failure,
     * then returns the lock flag.
     */
    fun checkAlreadyLocked(errorCode: String? = null, extra: Bundle? = null): Boolean {
        val isLocked = isLocked()
        if (isLocked) {
            onAlreadyLockedInternal(errorCode, extra)
        }
        return isLocked
    }

    /**
     * Also called on every success path; a null tag makes it do nothing.
     */
    fun clearLock() {
        getFailureGroup().tag?.let {
            lockPref.clearLockState(it)
        }
    }
}
