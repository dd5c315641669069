/*
 * Holds the login type and account for the login activity and exposes a loading flag that
 * fragments sharing this model can switch and observe.
 */
package com.ixderix.passport.screen.login

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel

class LoginViewModel(
    val loginType: LoginType,
    val account: String?,
    application: Application
) : BaseHandleActivityViewModel(application) {

    private val loading = MutableLiveData<Boolean>()

    val loadingStatus: LiveData<Boolean>
        get() = loading

    /**
     * postValue can be called from any thread; observers get the value later on the main thread,
     * so quick show/hide pairs may reach them as the last value only.
     */
    fun showLoading() {
        loading.postValue(true)
    }

    fun hideLoading() {
        loading.postValue(false)
    }
}
