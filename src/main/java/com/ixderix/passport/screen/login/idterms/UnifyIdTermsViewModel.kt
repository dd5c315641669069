/*
 * Supports the terms screen by giving the address of the page to load and a next-button flag. When
 * next is tapped, it shows progress and requests a unified ID session, then authorizes with the
 * mail address that was injected at creation.
 */
package com.ixderix.passport.screen.login.idterms

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.LoginRepository
import com.ixderix.passport.screen.login.BaseLoginFragmentViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Exclusive
import kotlinx.coroutines.launch

class UnifyIdTermsViewModel(
    private val mailAddress: String,
    application: Application,
    appPref: AppPref,
    appStatusRepository: AppStatusRepository,
    private val appRepository: ApplicationRepository,
    private val loginRepository: LoginRepository
) : BaseLoginFragmentViewModel(
    application,
    appPref,
    appRepository,
    appStatusRepository,
    loginRepository
) {
    //region Variables

    val nextEnabled = MediatorLiveData<Boolean>().apply {
        // Starts false, so observers see the next button disabled until something sets a value.
        value = false
    }

    //endregion

    val appCode: String?
        get() = appRepository.getTermsOfMemberIdUrl()

    //region Event

    fun onClickNext() {
        // The whole tap handler runs inside Exclusive's shared instance instead of running
        // directly on each click.
        Exclusive.getInstance().execute {
            showProgress()

            viewModelScope.launch {
                // Only a success callback is passed, so authorize runs only after the session
                // fetch succeeds; the Unit data is ignored.
                loginRepository.fetchUnifyIdSession(object : OnApiCallBack.OnSuccess<Unit> {
                    override suspend fun onSucceed(statusCode: Int, data: Unit) {
                        authorize(mailAddress)
                    }
                })
            }
        }
    }

    //endregion
}
