/*
 * Wraps user account operations for the UI. Customer activation goes through the user repository
 * in a coroutine, while login, password change and detail loading go through the Cognito helper's
 * callbacks. Every outcome is posted to a SingleLiveEvent, so each result reaches observers once,
 * from whatever thread the callback runs on. Password change reports on detailsResult, and detail
 * loading reports on passwordChangeResult.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import cn.quarovik.javelin.base.SingleLiveEvent
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.ErrorData

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.models.response.SignUpResponse
import com.ixderix.passport.repositories.RegisterInfoRepository
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.repositories.UserRepository_
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AWSErrorDataUtils
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.AppPref_
import kotlinx.coroutines.launch

class UserViewModel : AndroidViewModel {

    companion object

    /**
     * Constructor
     */

    private val userRepository: UserRepository
    val appPref: AppPref_
    private val registerInfoRepository: RegisterInfoRepository

    constructor(application: Application) : super(application) {
        userRepository = UserRepository_.getInstance(application)
        appPref = AppPref_(application)
        registerInfoRepository = RegisterInfoRepository_.getInstance(application)
    }

    /**
     * Takes the repositories and preferences as arguments instead of fetching the singletons as
     * the other constructor does.
     */
    constructor(
        application: Application,
        repository: UserRepository,
        appPref_: AppPref_,
        infoRepo: RegisterInfoRepository
    ) : super(application) {
        userRepository = repository
        this.appPref = appPref_
        registerInfoRepository = infoRepo
    }

    /**
     * Callback
     */
    val loginResult = SingleLiveEvent<AWSData>()
    val passwordChangeResult = SingleLiveEvent<AWSData>()
    val detailsResult = SingleLiveEvent<AWSData>()
    val activeResult = SingleLiveEvent<Int>()

    /**
     * Live Data
     */
    private val booleanEvent = SingleLiveEvent<Boolean>()

    val successData: AWSData
        get() = AWSData.SUCCESS

    /**
     * Check customer active status
     */
    fun checkActiveStatus(activeStatus: Int) {
        // Runs in viewModelScope, so the call is cancelled when the ViewModel is cleared. Success
        // echoes the passed activeStatus back, and any failure posts 2 whatever the error. It
        // builds a new AppPref from the application rather than using the appPref field.
        viewModelScope.launch { userRepository.activateCustomers(AppPref(getApplication()), object : OnApiCallBack.OnSuccess<SignUpResponse> {
            override suspend fun onSucceed(code: Int, data: SignUpResponse) {
                activeResult.postValue(activeStatus)
            }
        }, object : OnApiCallBack.OnFailed {
            override fun onFailure(code: Int, data: ErrorData) {
                activeResult.postValue(2)
            }
        }) }
    }

    /**
     * Lib Call
     */
    fun login(userName: String, passwordStr: String) {
        // Success posts the shared success value, and failure converts the error through
        // AWSErrorDataUtils, so observers of loginResult always receive an AWSData.
        AWSCognitoUtils_.getInstance(getApplication()).login(userName, passwordStr, {
            loginResult.postValue(successData)
        }, {
            loginResult.postValue(AWSErrorDataUtils.handleError(it))
        })
    }

    /**
     * One handler is shared by every password change, and both outcomes are posted to
     * detailsResult.
     */
    private val changePasswordCallback = object : GenericHandler {
        override fun onSuccess() {
            detailsResult.postValue(successData)
        }

        override fun onFailure(exception: Exception) {
            detailsResult.postValue(AWSErrorDataUtils.handleError(exception))
        }
    }

    fun changePassword(currentPassword: String, newPassword: String) {
        AWSCognitoUtils_.getInstance(getApplication()).getUserPool().currentUser.changePasswordInBackground(currentPassword, newPassword, changePasswordCallback)
    }

    fun loadUserDetails() {
        val pool = AWSCognitoUtils_.getInstance(getApplication()).getUserPool()
        // If the pool or its current user is null, nothing runs and no result is posted to any
        // observer.
        pool?.currentUser?.getDetailsInBackground(object : GetDetailsHandler {
            override fun onSuccess(cognitoUserDetails: CognitoUserDetails?) {
                val cognitoId =
                    cognitoUserDetails?.attributes?.attributes?.get("custom:customer_id")
                // Stores the custom:customer_id attribute in preferences; if the details or the
                // attribute are missing, null is passed to put.
                appPref.customerId().put(cognitoId)
                passwordChangeResult.postValue(AWSData.SUCCESS)
            }

            override fun onFailure(exception: Exception?) {
                passwordChangeResult.postValue(AWSErrorDataUtils.handleError(exception))
            }
        })
    }
}
