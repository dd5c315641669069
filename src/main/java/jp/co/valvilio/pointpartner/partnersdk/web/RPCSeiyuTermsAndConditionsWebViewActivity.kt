/*
 * Shows a terms page and, once it navigates to its completion address, stores the mail opt-in
 * choice and starts an SMS authentication request through SmsAuthViewModel. The view model's
 * LiveData drive the rest of the flow: authStep 2 launches the request coroutine, a "SUCCESS"
 * authResult opens SmsAuthActivity through resultLauncher, and errors go to handleAuthError, which
 * writes an outcome into the "SMS_AUTH_PREF" preferences. onStop later reads that stored outcome,
 * hands it to the static resultNotifier and deletes it, or reports "not accepted" if the screen
 * finishes before any result. setResultNotifier has to be called before any of these reports,
 * because each one dereferences the notifier with !!.
 */
package jp.co.valvilio.pointpartner.partnersdk.web

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import jp.co.valvilio.point.data.repository.SmsAuthRepositoryImpl
import jp.co.valvilio.point.view.sms.SendSmsAuthRequestTask
import jp.co.valvilio.point.view.sms.SmsAuthCoroutine
import jp.co.valvilio.point.view.sms.SmsAuthViewModel
import jp.co.valvilio.pointpartner.partnersdk.AuthResultNotifier
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointsViewModelFactory
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthConfig
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthDto
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthNavigator
import kotlinx.coroutines.launch

open class RPCSeiyuTermsAndConditionsWebViewActivity : RPCWebViewActivity() {
    private lateinit var viewModel: SmsAuthViewModel
    /**
     * Set once an auth result or error has arrived; while it is still false, onStop of the finishing
     * screen reports that the terms were not accepted.
     */
    private var flowFinished = false
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Once the completion page has been handled, this makes shouldOverrideUrlLoading drop further
     * navigations; it is cleared when the SMS screen returns without RESULT_OK or when an error
     * arrives.
     */
    private var isRedirecting = false
    /**
     * Holds the loading dialog shown while the request runs; the old one is dismissed before a new
     * one is shown, so only one is held at a time.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * The single error dialog currently shown; it is replaced in showErrorDialog and dismissed in
     * onDestroy.
     */
    private var alertDialog: AlertDialog? = null

    final override fun getTermsUrl(): String {
        return if (RPCManager.isStaging) {
            "https://pointcard.example/sp/css/script/campaign/data/RPPSDK/rpoint3b.html"
        } else {
            "https://pointcard.example/sp/inc/app_sdk/tnc3_mail/"
        }
    }

    /**
     * Returns true for every URL, so the web view never loads a link itself. The completion page
     * starts SMS auth, any other link opens in a new RPCWebViewActivity, and while isRedirecting
     * is true the URL is simply dropped.
     */
    public final override fun shouldOverrideUrlLoading(url: String): Boolean {
        if (!isRedirecting) {
            if (url.startsWith("https://point.example/rpointcard/sp/inc/app_sdk/tnc/comple") ||
                url.contains("https://pointcard.example/sp/inc/app_sdk/tnc/comple")) {
                isRedirecting = true
                progressDialog?.dismiss()
                progressDialog = ProgressDialog.show(this, null, getString(R.string.rpcsdk_loading), true)

                // The opt-in is true only when the completion URL carries "mail_maga=1"; for
                // example "...comple?mail_maga=1" gives true and "...comple?mail_maga=0" gives
                // false.
                val isOptIn = url.contains("mail_maga=1")
                val prefUtils = RPCPreferenceUtilsImpl(this)
                prefUtils.setMailMagazineOptIn(isOptIn)
                prefUtils.setPromotionPending(false)

                // The request mode is set on the view model before the request is made.
                viewModel.requestMode = 1
                viewModel.requestSmsAuth(
                    applicationContext,
                    SmsAuthConfig.SmsAuthUrls.appId(),
                    SmsAuthConfig.SmsAuthUrls.authType(),
                    SmsAuthConfig.SmsAuthUrls.appKey(),
                    SmsAuthConfig.SmsAuthUrls.deviceId()
                )
            } else {
                val intent = Intent(this, RPCWebViewActivity::class.java).apply {
                    data = Uri.parse(url)
                    putExtra("rpcsdk.intent.extra.TITLE", getString(R.string.rpcsdk_r_point_card_title))
                }
                startActivity(intent)
            }
        }
        return true
    }

    companion object {
        /**
         * Held in the companion, so it outlives any one activity instance; every report in this
         * class uses !!, so an unset notifier throws NullPointerException.
         */
        private var resultNotifier: AuthResultNotifier? = null

        @JvmStatic
        fun setResultNotifier(notifier: AuthResultNotifier) {
            resultNotifier = notifier
        }
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate because the Activity Result API requires registration before the
        // activity reaches STARTED.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // finish only schedules teardown, so the notification below still runs after it.
                setResult(Activity.RESULT_OK)
                finish()

                // The success report is sent from here only when RPCManager says the terms are
                // accepted; otherwise this callback notifies no one.
                if (RPCManager.isTermsAndConditionsAccepted) {
                    val prefUtils = RPCPreferenceUtilsImpl(applicationContext)
                    prefUtils.clearSmsAuthState()
                    prefUtils.clearTermsState()
                    val dto = SmsAuthDto().apply {
                        resultStatus = "SUCCESS"
                        authStatus = "AUTHENTICATED"
                    }
                    resultNotifier!!.handleSmsAuthResponse(dto)
                }

                @Suppress("DEPRECATION")
                overridePendingTransition(0, 0)
            } else {
                // Any result other than RESULT_OK clears the guard, so reaching the completion
                // link again starts a new request.
                isRedirecting = false
            }
        }

        val smsAuthRepository = SmsAuthRepositoryImpl()
        val pointsViewModelFactory = PointsViewModelFactory(SmsAuthViewModel::class.java,
            null,
            null,
            null,
            null, smsAuthRepository)
        // The provider is scoped to this activity, so the same view model survives configuration
        // changes.
        viewModel = ViewModelProvider(this, pointsViewModelFactory)[SmsAuthViewModel::class.java]

        // Only resultStatus "SUCCESS" leads to SmsAuthActivity. A null dto or a null status goes
        // to handleAuthError(null), which stores SYSTEM_ERROR.
        viewModel.authResult.observe(this) { authDto ->
            if (authDto != null && authDto.resultStatus != null) {
                if (authDto.resultStatus == "SUCCESS") {
                    progressDialog?.dismiss()
                    // Set before SmsAuthActivity is launched, so that a later finish is not
                    // reported as "not accepted".
                    flowFinished = true
                    if ("SUCCESS" == authDto.resultStatus) {
                        val intent = Intent(this, SmsAuthActivity::class.java).apply {
                            putExtra("checkSmsAuthExtra", Gson().toJson(authDto))
                        }
                        resultLauncher.launch(intent)
                    } else {
                        isRedirecting = false
                        SmsAuthNavigator.navigateOnResult(this, authDto)
                        val smsAuthPrefs = getSharedPreferences("SMS_AUTH_PREF", MODE_PRIVATE)
                        val requestType = 1
                        val errorDto = SmsAuthDto().apply { resultStatus = "SYSTEM_ERROR" }
                        errorDto.also {
                            smsAuthPrefs.edit {
                                putString("AuthStatus", it.authStatus)
                                putString("ResultStatus", it.resultStatus)
                                putInt("RequestType", requestType)
                            }
                        }
                    }
                } else {
                    // Any other status, such as "SYSTEM_ERROR", keeps its dto, so handleAuthError
                    // can still check the dto's httpErrorCode for 401.
                    handleAuthError(authDto)
                }
            } else {
                handleAuthError(null)
            }
        }

        viewModel.authError.observe(this) { authDto ->
            handleAuthError(authDto)
        }

        // Step 2 sends the request and step 3 marks the terms unaccepted and shows an error; all
        // other step values are ignored.
        viewModel.authStep.observe(this) { step ->
            if (step == 2) {
                // Sends the SMS auth request on the view model's scope
                SendSmsAuthRequestTask(viewModel,
                    applicationContext,
                    SmsAuthConfig.SmsAuthUrls.appId(),
                    SmsAuthConfig.SmsAuthUrls.authType(),
                    SmsAuthConfig.SmsAuthUrls.appKey(),
                    SmsAuthConfig.SmsAuthUrls.deviceId()).also {
                    // Runs on viewModelScope, so it is cancelled when the view model is cleared
                    // rather than when this activity stops.
                    viewModel.viewModelScope.launch(block = SmsAuthCoroutine(applicationContext, viewModel, it))
                }
            } else if (step == 3) {
                // The dialog's close button finishes the activity, and onStop then reports "not
                // accepted" if no result has arrived.
                RPCPreferenceUtilsImpl(this).setTermsAccepted(false)
                showErrorDialog(getString(R.string.rpcsdk_barcode_dialog_system_error))
            }
        }
    }

    private fun showErrorDialog(message: String?) {
        AlertDialog.Builder(this, R.style.RPCSDKTheme_Dialog_Alert)
            .setTitle(null)
            .setMessage(message)
            .setPositiveButton(R.string.rpcsdk_close) { dialog, which -> onDialogClose(dialog, which) }
            .also {
                alertDialog?.dismiss()
                alertDialog = it.show()
            }
    }

    /**
     * Any button closes the screen; the dialog and which arguments are not used.
     */
    private fun onDialogClose(dialog: android.content.DialogInterface?, which: Int) {
        finish()
    }

    /**
     * Resets the redirect guard, marks the flow finished and stores an outcome for onStop to
     * report. An httpErrorCode of 401 stores request type 3 with status "SUCCESS" and an
     * invalid-token auth status. Anything else, including a null dto, stores request type 1 with
     * "SYSTEM_ERROR" and no auth status.
     */
    fun handleAuthError(authDto: SmsAuthDto?) {
        progressDialog?.dismiss()
        isRedirecting = false
        flowFinished = true

        val smsAuthPrefs = getSharedPreferences("SMS_AUTH_PREF", MODE_PRIVATE)
        var requestType: Int
        val errorDto = SmsAuthDto()

        // With a null dto, the safe call yields null, which is not 401, so the else branch runs.
        if (authDto?.httpErrorCode == 401) {
            requestType = 3
            errorDto.resultStatus = "SUCCESS"
            errorDto.authStatus = "RPSDKAUTHERROR_INVALID_TOKEN"
            errorDto.also {
                smsAuthPrefs.edit {
                    putString("AuthStatus", it.authStatus)
                    putString("ResultStatus", it.resultStatus)
                    putInt("RequestType", requestType)
                }
            }
        } else {
            requestType = 1
            errorDto.resultStatus = "SYSTEM_ERROR"
            errorDto.also {
                smsAuthPrefs.edit {
                    putString("AuthStatus", it.authStatus)
                    putString("ResultStatus", it.resultStatus)
                    putInt("RequestType", requestType)
                }
            }
        }

        // The navigator receives the original dto, which may be null, not errorDto.
        SmsAuthNavigator.navigateOnError(this, authDto)
    }

    final override fun onDestroy() {
        super.onDestroy()

        // Only dialogs still on screen are dismissed, and the launcher is unregistered so its
        // callback is released with the activity.
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        alertDialog?.takeIf { it.isShowing }?.dismiss()
        resultLauncher.unregister()
    }

    final override fun onStop() {
        super.onStop()
        val smsAuthPrefs = getSharedPreferences("SMS_AUTH_PREF", MODE_PRIVATE)
        // A RequestType of -1 means handleAuthError has stored nothing; both conditions must hold
        // before the stored outcome is reported once and removed.
        if (smsAuthPrefs.getInt("RequestType", -1) != -1 && flowFinished) {
            // Missing strings become empty, so the dto never carries null from here.
            val authStatus = smsAuthPrefs.getString("AuthStatus", "") ?: ""
            val resultStatus = smsAuthPrefs.getString("ResultStatus", "") ?: ""
            val authDto = SmsAuthDto().apply {
                this.authStatus = authStatus
                this.resultStatus = resultStatus
            }
            resultNotifier!!.handleSmsAuthResponse(authDto)
            smsAuthPrefs.edit { remove("RequestType") }
            smsAuthPrefs.edit { remove("AuthStatus") }
            smsAuthPrefs.edit { remove("ResultStatus") }
        }

        // Leaving the screen before any result arrives reports "not accepted"; a stop while it stays
        // open, such as under a link's web view or after the home button, does not.
        if (!flowFinished && isFinishing) {
            val authDto = SmsAuthDto().apply {
                resultStatus = "SUCCESS"
                authStatus = "RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED"
            }
            resultNotifier!!.handleSmsAuthResponse(authDto)
        }
    }
}
