package com.ixderix.passport.base

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * ライフサイクル意識型データホールダー クラス から LiveData への拡張。
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object

    // set when a new value arrives, cleared once an observer has received it
    private val mPending = AtomicBoolean(false)

    /**
     * All wrappers share one mPending flag. With several observers, only the first to run after a
     * new value receives it; the others find the flag already cleared.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    /**
     * The flag is set before super.setValue so that the wrapper sees the value as pending when it is
     * dispatched.
     */
    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }
}
