// Stand-in for the partner point SDK's SMS-authentication view model (outside SDK code): runs the
// three gateway calls (check, request a code for a phone number, verify the code) with the stored
// access token, and turns each answer into the events the terms and SMS-auth screens observe.
package jp.co.valvilio.point.view.sms

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.point.data.repository.SmsAuthRepositoryImpl
import jp.co.valvilio.point.data.repository.TokenDataRepositoryImpl
import jp.co.valvilio.point.model.smsauth.SmsAuthData
import jp.co.valvilio.point.util.TokenManager
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class SmsAuthViewModel(val repository: SmsAuthRepositoryImpl) : ViewModel() {
    /** Attempts of the current call: 1, then 2 after a 401 and a token refresh, 3 gives up. */
    var retryCount = 1
    var requestAttempt = 1
    var requestMode = 0

    // Answers of the three calls (success, error, retry step)
    val checkSuccess = MutableLiveData<SmsAuthDto?>()
    val checkError = MutableLiveData<SmsAuthDto?>()
    val checkRetry = MutableLiveData<Int>()
    val requestSuccess = MutableLiveData<SmsAuthDto?>()
    val requestError = MutableLiveData<SmsAuthDto?>()
    val requestRetry = MutableLiveData<Int>()
    val verifySuccess = MutableLiveData<SmsAuthDto?>()
    val verifyError = MutableLiveData<SmsAuthDto?>()
    val verifyRetry = MutableLiveData<Int>()

    // The same answers under the names the screens observe
    val checkAuthResult: LiveData<SmsAuthDto?> get() = checkSuccess
    val checkAuthError: LiveData<SmsAuthDto?> get() = checkError
    val checkAuthRetry: LiveData<Int> get() = checkRetry
    val authResult: LiveData<SmsAuthDto?> get() = checkSuccess
    val authError: LiveData<SmsAuthDto?> get() = checkError
    val authStep: LiveData<Int> get() = checkRetry
    val telNoResult: LiveData<SmsAuthDto?> get() = requestSuccess
    val telNoError: LiveData<SmsAuthDto?> get() = requestError
    val telNoRetry: LiveData<Int> get() = requestRetry
    val pinResult: LiveData<SmsAuthDto?> get() = verifySuccess
    val pinError: LiveData<SmsAuthDto?> get() = verifyError
    val pinRetry: LiveData<Int> get() = verifyRetry

    // Screen events
    val isLocked = MutableLiveData<Boolean>()
    val authenticated = MutableLiveData<Boolean?>()
    val finishAuth = MutableLiveData<Boolean?>()
    val authComplete = MutableLiveData<Boolean?>()
    val showFirstForm = MutableLiveData<Boolean?>()
    val showSecondForm = MutableLiveData<Boolean?>()
    val auditLocked = MutableLiveData<Boolean?>()
    val locked = MutableLiveData<Boolean?>()
    val authenticationOff = MutableLiveData<Int>()
    val invalidPhoneNumber = MutableLiveData<Boolean>()
    val invalidPinCode = MutableLiveData<Boolean>()
    val previousRequestOngoing = MutableLiveData<Int?>()
    val sessionTimeout = MutableLiveData<Boolean>()
    val authenticatedAfterPhoneInput = MutableLiveData<Boolean?>()
    val maintenance = MutableLiveData<Int>()
    val apiError = MutableLiveData<Int>()
    val otherApiError = MutableLiveData<Int>()
    val networkDown = MutableLiveData<Int>()
    val networkConnected = MutableLiveData<Boolean>()
    val errorDialogVisible = MutableLiveData<Boolean>()
    val pendingResult = MutableLiveData<SmsAuthDto?>()
    val checkRequestType = MutableLiveData<Int>()

    // Form input: what is typed (filtered) and what is submitted
    val phoneNumberInput = MutableLiveData<String>()
    val pinCodeInput = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()
    val pinCode = MutableLiveData<String>()

    /** The phone number of the last code request, for a resend. */
    var lastTelNo: String = ""

    /** Runs one call with the stored access token; its answer goes to [resultHandler]. */
    suspend fun collectSmsAuth(
        context: Context,
        appId: String,
        authType: Int,
        appKey: String,
        deviceId: String,
        flowFactory: (token: String, appId: String, authType: Int, appKey: String, deviceId: String) -> Flow<SmsAuthData?>,
        resultHandler: (SmsAuthDto?) -> Unit
    ) {
        val collector = CollectSmsAuthFlow(this, appId, authType, appKey, deviceId, flowFactory, resultHandler)
        TokenManager(context, TokenDataRepositoryImpl()).createTokenFlow().collect { collector.collect(it) }
    }

    /** The check call (does this user need SMS authentication?). */
    fun sendSmsAuthRequest(context: Context, appId: String, authType: Int, appKey: String, deviceId: String) {
        viewModelScope.launch { CheckSmsAuthTask(this@SmsAuthViewModel, context, appId, authType, appKey, deviceId).execute() }
    }

    fun requestSmsAuth(context: Context, appId: String, authType: Int, appKey: String, deviceId: String) {
        retryCount = 1
        sendSmsAuthRequest(context, appId, authType, appKey, deviceId)
    }

    /** Asks for a new code for the last phone number. */
    fun resendCode(context: Context, appId: String, authType: Int, appKey: String, deviceId: String) {
        viewModelScope.launch {
            collectSmsAuth(context, appId, authType, appKey, deviceId, { token, id, type, key, device ->
                repository.getRequestSmsAuthCode(token, id, type, key, device, lastTelNo)
            }, RequestSmsAuthResultHandler(this@SmsAuthViewModel))
        }
    }

    /**
     * A successful answer of call [requestType] (1 check, 2 phone number, 3 code): its auth status
     * decides the next screen.
     */
    fun postResult(result: SmsAuthDto?, requestType: Int) {
        pendingResult.value = result
        checkRequestType.value = requestType
        retryCount = 1
        when (result?.authStatus) {
            null -> {}
            "NEED_AUTHENTICATION" -> showSecondForm.value = true
            "NEED_VERIFICATION" -> showFirstForm.value = true
            "VERIFIED", "AUTHENTICATED" -> {
                authenticated.value = true
                when (requestType) {
                    1 -> finishAuth.value = true
                    2 -> authenticatedAfterPhoneInput.value = true
                    else -> authComplete.value = true
                }
            }
            "NO_NEED_AUTHENTICATION" -> finishAuth.value = true
            "AUTHENTICATION_OFF" -> authenticationOff.value = requestType
            "INVALID_PHONE_NUMBER" -> invalidPhoneNumber.value = true
            "WRONG_CODE" -> invalidPinCode.value = true
            "PREVIOUS_REQUEST_ONGOING" -> previousRequestOngoing.value = requestType
            "SESSION_TIMEOUT" -> sessionTimeout.value = true
            "LOCKED" -> if (result.lockType == "AUDIT") auditLocked.value = true else locked.value = true
            else -> otherApiError.value = result.httpErrorCode ?: -200
        }
    }

    /** A failed phone-number call. */
    fun handleTelNoError(result: SmsAuthDto?) = handleError(result, 2)

    /** A failed code call. */
    fun handlePinError(result: SmsAuthDto?) = handleError(result, 3)

    private fun handleError(result: SmsAuthDto?, requestType: Int) {
        when {
            result == null -> networkDown.value = -201
            result.resultStatus == "MAINTENANCE" -> maintenance.value = result.httpErrorCode ?: 503
            result.resultStatus == "INPUT_ERROR" || result.resultStatus == "BUSINESS_ERROR" -> postResult(result, requestType)
            result.httpErrorCode != null -> apiError.value = result.httpErrorCode!!
            else -> otherApiError.value = -200
        }
    }
}
