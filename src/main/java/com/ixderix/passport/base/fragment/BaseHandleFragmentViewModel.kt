package com.ixderix.passport.base.fragment

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.navigation.NavDirections
import com.ixderix.passport.base.SingleLiveEvent

/**
 * Each setter assigns the value directly, and the fragment's matching observer reacts.
 */
open class BaseHandleFragmentViewModel(application: Application)
    : AndroidViewModel(application) {

//region +liveData navDirections
    private val _navDirectionsEvent: SingleLiveEvent<NavDirections> = SingleLiveEvent()

    val navDirectionsLive: SingleLiveEvent<NavDirections>
        get() = _navDirectionsEvent

    fun navigate(directions: NavDirections) {
        // a failed payment-SDK call reports from a background thread too
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) _navDirectionsEvent.value = directions
        else _navDirectionsEvent.postValue(directions)
    }
//endregion

//region +liveData DirectionId
    private val _directionIdEvent: SingleLiveEvent<DirectionId> = SingleLiveEvent()

    val directionIdLive: SingleLiveEvent<DirectionId>
        get() = _directionIdEvent
//endregion

//region +liveData Pair<String, Any?>?
    private val _pairEvent: SingleLiveEvent<Pair<String, Any?>?> = SingleLiveEvent()

    val pairLive: SingleLiveEvent<Pair<String, Any?>?>
        get() = _pairEvent

    /**
     * Only non-null values are pushed. clearPair sends null, which makes the fragment pop without
     * leaving a result.
     */
    fun pushPair(key: String, value: Any) {
        _pairEvent.value = Pair(key, value)
    }

    fun clearPair() {
        _pairEvent.value = null
    }
//endregion

//region +liveData toggle
    private val _booleanEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val booleanLive: SingleLiveEvent<Boolean>
        get() = _booleanEvent

    fun setFlag(result: Boolean) {
        _booleanEvent.value = result
    }
//endregion

//region +progress indicator
    private val _progressEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val progressLive: SingleLiveEvent<Boolean>
        get() = _progressEvent

    /**
     * The fragment forwards this to the activity view model, so the indicator belongs to the
     * activity.
     */
    fun showProgress() {
        _progressEvent.value = true
    }

    fun hideProgress() {
        // the payment SDK's callbacks (3-D Secure page, results) arrive on a background thread
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) _progressEvent.value = false
        else _progressEvent.postValue(false)
    }
//endregion

//region +code changing
    private val _codeEvent: SingleLiveEvent<Int?> = SingleLiveEvent()

    val codeLive: SingleLiveEvent<Int?>
        get() = _codeEvent

    /**
     * The fragment calls this when an error dialog is dismissed. The value reaches onCodeChanged.
     */
    fun setCode(code: Int?) {
        _codeEvent.value = code
    }
//endregion

//region +Navigate objects

    data class DirectionId(var directionId: Int, var args: Bundle?)
//endregion

}
