/*
 * Holds the one-shot progress, blocking and API error events that BaseHandleActivity observes.
 */
package com.ixderix.passport.base.activity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.SingleLiveEvent

/**
 * BaseHandleActivityのViewModel。
 */
open class BaseHandleActivityViewModel(application: Application) : AndroidViewModel(application) {

    private val progressEvent = SingleLiveEvent<Boolean>()
    val progressState: SingleLiveEvent<Boolean> = progressEvent

    private val blockingEvent = SingleLiveEvent<Boolean>()
    val blockingState: SingleLiveEvent<Boolean> = blockingEvent

    private val restErrorEvent = SingleLiveEvent<RestErrorEvent>()
    val restErrorState: SingleLiveEvent<RestErrorEvent> = restErrorEvent

    private val networkErrorEvent = SingleLiveEvent<AppNetWorkErrorEvent>()
    val networkErrorState: SingleLiveEvent<AppNetWorkErrorEvent> = networkErrorEvent


    /**
     * postValue lets these methods be called from any thread; the value is delivered on the main
     * thread, and several posts made before delivery leave only the last one, which
     * SingleLiveEvent then hands out once.
     */
    fun postNetworkError(event: AppNetWorkErrorEvent) {
        networkErrorEvent.postValue(event)
    }

    fun postRestError(event: RestErrorEvent) {
        restErrorEvent.postValue(event)
    }

    fun postProgress(show: Boolean) {
        progressEvent.postValue(show)
    }
}
