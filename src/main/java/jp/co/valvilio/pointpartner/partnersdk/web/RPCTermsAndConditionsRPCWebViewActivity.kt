/*
 * Shows a terms page and, when it navigates to its completion address, stores the mail opt-in
 * choice and asks SmsAuthViewModel for an SMS auth request. A "SUCCESS" result whose authStatus is
 * null or "NO_NEED_AUTHENTICATION" marks the terms accepted and finishes with RESULT_OK. Other
 * "SUCCESS" results open SmsAuthActivity through resultLauncher, and everything else goes to
 * handleAuthError. Outcomes return to the caller through setResult, and a 401 from the SMS screen
 * also logs out through RPCManager. onCreate registers an authentication-complete receiver on the
 * application context, and onDestroy unregisters it.
 */
package jp.co.valvilio.pointpartner.partnersdk.web

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import jp.co.valvilio.point.data.repository.SmsAuthRepositoryImpl
import jp.co.valvilio.point.view.dialog.SessionExpireDialog
import jp.co.valvilio.point.view.sms.SendSmsAuthRequestTask
import jp.co.valvilio.point.view.sms.SmsAuthCoroutine
import jp.co.valvilio.point.view.sms.SmsAuthViewModel
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointsViewModelFactory
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthConfig
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthDto
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthNavigator
import kotlinx.coroutines.launch

open class RPCTermsAndConditionsRPCWebViewActivity : RPCWebViewActivity() {
    private lateinit var viewModel: SmsAuthViewModel
    /**
     * Registered on the application context, so it would outlive this activity unless onDestroy
     * unregisters it; it is nulled there so it is not unregistered twice.
     */
    private var authCompleteReceiver: AuthCompleteReceiver? = null
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private var progressDialog: ProgressDialog? = null
    /**
     * While a request is in flight this makes shouldOverrideUrlLoading ignore every URL; it is
     * cleared on error or when the SMS screen returns any other code.
     */
    private var isLoading = false

    final override fun getTermsUrl(): String {
        return if (RPCManager.isStaging) {
            "https://pointcard.example/sp/css/script/campaign/data/RPPSDK/rpoint3b.html"
        } else {            "https://pointcard.example/sp/inc/app_sdk/tnc3_mail/"
        }
    }

    /**
     * Always returns true, so the web view never loads a URL itself; the completion page starts
     * SMS auth and other links open in a new RPCWebViewActivity.
     */
    public final override fun shouldOverrideUrlLoading(url: String): Boolean {

        if (!isLoading) {
            if (url.startsWith("https://point.example/rpointcard/sp/inc/app_sdk/tnc/comple") || url.contains("https://pointcard.example/sp/inc/app_sdk/tnc/comple")) {
                isLoading = true
                progressDialog?.dismiss()
                progressDialog = ProgressDialog.show(this, null, getString(R.string.rpcsdk_loading), true)

                // For example, "...comple?mail_maga=1" stores true and any URL without that text
                // stores false.
                val isOptIn = url.contains("mail_maga=1")
                val prefUtils = RPCPreferenceUtilsImpl(this)
                prefUtils.setMailMagazineOptIn(isOptIn)
                prefUtils.setPromotionPending(false)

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

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        authCompleteReceiver = AuthCompleteReceiver().also {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            ContextCompat.registerReceiver(applicationContext, it, IntentFilter("rakuten.intent.action.AUTHENTICATION_COMPLETE"), ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
                @Suppress("DEPRECATION")
                overridePendingTransition(0, 0)
            } else if (result.resultCode == 401) {
                RPCManager.logout()
                setResult(401)
                finish()
            } else {
                // Clearing the flag lets the completion link start another request.
                isLoading = false
            }
        }

        val smsAuthRepository = SmsAuthRepositoryImpl()
        val pointsViewModelFactory = PointsViewModelFactory(SmsAuthViewModel::class.java,
            null,
            null,
            null,
            null, smsAuthRepository)
        viewModel = ViewModelProvider(this, pointsViewModelFactory)[SmsAuthViewModel::class.java]

        viewModel.authResult.observe(this) { authDto ->
            if (authDto != null && authDto.resultStatus == "SUCCESS") {
                progressDialog?.dismiss()
                if ("SUCCESS" == authDto.resultStatus) {
                    // No SMS step is needed in this case, so the terms are accepted here and the
                    // activity finishes at once.
                    if (authDto.authStatus == null || authDto.authStatus == "NO_NEED_AUTHENTICATION") {

                        val prefUtils = RPCPreferenceUtilsImpl(applicationContext)
                        // The terms are marked accepted and the saved auth and terms state cleared
                        // before the activity finishes with RESULT_OK.
                        prefUtils.setTermsAccepted(true)
                        prefUtils.clearSmsAuthState()
                        prefUtils.clearTermsState()

                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        val intent = Intent(this, SmsAuthActivity::class.java).apply {
                            putExtra("checkSmsAuthExtra", Gson().toJson(authDto))
                        }
                        resultLauncher.launch(intent)
                    }
                } else {
                    isLoading = false
                    SmsAuthNavigator.navigateOnResult(this, authDto)
                }
            } else {
                // A null dto or any status other than "SUCCESS" ends up here.
                handleAuthError(authDto)
            }
        }

        viewModel.authError.observe(this) { authDto ->
            handleAuthError(authDto)
        }

        viewModel.authStep.observe(this) { step ->
            if (step == 2) {
                // Sends the SMS auth request on the view model's scope
                SendSmsAuthRequestTask(viewModel,
                    applicationContext,
                    SmsAuthConfig.SmsAuthUrls.appId(),
                    SmsAuthConfig.SmsAuthUrls.authType(),
                    SmsAuthConfig.SmsAuthUrls.appKey(),
                    SmsAuthConfig.SmsAuthUrls.deviceId()).also {
                    viewModel.viewModelScope.launch(block = SmsAuthCoroutine(applicationContext, viewModel, it))
                }
            } else if (step == 3) {
                // Step 3 shows the session-expired dialog; step 2 sends the request, and other
                // step values are ignored.
                SessionExpireDialog.show(this)
            }
        }

        viewModel.errorDialogVisible.observe(this) { visible ->
            if (!visible) {
                // The same dialog is shown whenever errorDialogVisible turns false.
                SessionExpireDialog.show(this)
            }
        }
    }

    /**
     * Dismisses the loading dialog and clears isLoading so the completion link can be retried,
     * then lets the navigator handle the dto, which may be null.
     */
    fun handleAuthError(authDto: SmsAuthDto?) {
        progressDialog?.dismiss()
        isLoading = false
        SmsAuthNavigator.navigateOnError(this, authDto)
    }

    final override fun onDestroy() {
        super.onDestroy()
        authCompleteReceiver?.let {
            applicationContext.unregisterReceiver(it)
            authCompleteReceiver = null
        }
        resultLauncher.unregister()
        progressDialog?.dismiss()

        // Clears the dialog's static references so they do not keep this destroyed activity.
        SessionExpireDialog.activity = null
        SessionExpireDialog.dialog = null
    }
}
