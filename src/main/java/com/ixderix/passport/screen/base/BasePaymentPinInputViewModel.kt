package com.ixderix.passport.screen.base

import android.app.Application
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.utils.LockPref

/**
 * 支払いPIN入力システムの ViewModel 基底クラス
 */
abstract class BasePaymentPinInputViewModel(lockPref: LockPref, application: Application) :
    BaseLockHandleFragmentViewModel(application, lockPref) {

    /**
     * PIN入力成功/失敗イベント
     */
    private val pinResultEvent = SingleLiveEvent<Boolean>()
    /**
     * Fragments observe this; subclasses post through postPinResult.
     */
    val pinResultData = pinResultEvent

    /**
     * 入力されたPINを判定して処理する。
     */
    open fun submitPin(inputPin: String) {
        // The lock is cleared before onPinAccepted runs, so subclass code sees the lock already
        // reset.
        if (isPinValid(inputPin)) {
            clearLock()
            onPinAccepted(inputPin)
        } else {
            // The result is posted before setFailure, so the fragment clears the input whatever
            // the failure handling does.
            pinResultEvent.postValue(true)
            setFailure()
        }
    }

    protected fun postPinResult(isSuccess: Boolean) {
        pinResultEvent.postValue(isSuccess)
    }

    /**
     * PIN が正しい値か判定する（sub で実装）。
     */
    abstract fun isPinValid(pin: String): Boolean

    /**
     * 正しくPINが入力された後の処理（sub で実装）
     */
    abstract fun onPinAccepted(pin: String)
}
