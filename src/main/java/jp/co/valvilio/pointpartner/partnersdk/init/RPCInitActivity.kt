/*
 * Runs the SDK's start-up routing. onCreate reads stored preferences and then does one of these:
 * completes at once, starts a mail magazine subscription check, opens the terms screen, starts
 * OAuth authorization through AppAuth, or shows the user guide. Each screen it opens goes through
 * an ActivityResultLauncher. The launcher's callback forwards a fixed request code to
 * RPCInitPresenter.onActivityResult, which calls back into this activity's public methods to start
 * the next step. Authorization results skip the presenter and hand the code to TokenExchanger. The
 * presenter and AuthorizationService are created in onCreate and must exist before any callback
 * runs; onDestroy unregisters every launcher and disposes the service.
 */
package jp.co.valvilio.pointpartner.partnersdk.init

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import jp.co.valvilio.point.util.AuthConfig
import jp.co.valvilio.point.view.auth.TokenExchanger
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import jp.co.valvilio.pointpartner.partnersdk.userguide.RPCUserGuideActivity
import jp.co.valvilio.pointpartner.partnersdk.web.RPCTermsAndConditionsRPCWebViewActivity

import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService

/**
 * Initialization Activity for the Point Partner SDK.
 */
class RPCInitActivity : FragmentActivity() {

    private lateinit var progressView: View
    private lateinit var presenter: RPCInitPresenter
    private lateinit var authService: AuthorizationService

    /**
     * Launchers are created as field initializers so they are registered before the activity
     * reaches STARTED, as registerForActivityResult requires. Each one tags its result with the
     * request code the presenter switches on, here 1004.
     */
    private val registerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter.onActivityResult(1004, result.resultCode, result.data)
        }

    /**
     * Receives the result of the terms screen opened by openTermsScreen and forwards it as 1002.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter.onActivityResult(1002, result.resultCode, result.data)
        }

    /**
     * Receives the result of the user guide and forwards it as 1005; the presenter reads from its
     * extras which button was pressed.
     */
    private val pointCardLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter.onActivityResult(1005, result.resultCode, result.data)
        }

    /**
     * A token exchange starts only for RESULT_OK with data. A cancelled or empty result finishes
     * the activity. If fromIntent returns null or its authorizationCode is null, nothing happens and
     * the activity stays open.
     */
    private val linkAuthResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val response: AuthorizationResponse? = AuthorizationResponse.fromIntent(data)
                if (response != null && response.authorizationCode != null) {
                    val exchanger = TokenExchanger(this, authService)
                    exchanger.authorize(response, this)
                }
            } else {
                finish()
            }
        }

    /**
     * Shared by startLoginAuth and startRegisterAuth. Only an OK result whose data yields an
     * authorization code reaches the token exchange; any other outcome finishes the activity.
     */
    private val authorizationLauncher : ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val response: AuthorizationResponse? = AuthorizationResponse.fromIntent(data)
                if (response != null && response.authorizationCode != null) {
                    val exchanger = TokenExchanger(this, authService)
                    exchanger.authorize(response, this)
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rpcsdk_activity_init)

        progressView = findViewById(R.id.rpcsdk_init_progress)

        // Set up & launch
        val util = RPCPreferenceUtilsImpl(applicationContext)
        // Must exist before any auth result arrives, since both auth result handlers build a
        // TokenExchanger from it.
        authService = AuthorizationService(this@RPCInitActivity, AuthConfig.appAuthConfiguration())
        // Constructing the presenter also fills its companion's view model and context, which
        // launchSubscription below depends on.
        presenter = RPCInitPresenter(util, this@RPCInitActivity, this@RPCInitActivity)

        // Routing runs only on first creation; after recreation, a pending result is delivered to
        // the newly registered launcher callbacks instead.
        if (savedInstanceState == null) {
            // Example: logged in with terms accepted completes at once, unless the mail magazine
            // check is enabled and the SDK is not linkage-only. Logged in without terms opens the
            // terms screen. Otherwise the user guide is shown, unless it should be skipped, in
            // which case registration auth starts.
            if (presenter.preferences.isPartnerLoggedIn() && presenter.preferences.isTermsAccepted()) {
                if (presenter.preferences.isMailMagazineCheckEnabled() && !RPCManager.isLinkageOnly()) {
                    RPCInitPresenter.launchSubscription()
                } else {
                    presenter.completeInit()
                }
            } else if (presenter.preferences.isPartnerLoggedIn()) {
                presenter.activity.progressView.visibility = View.VISIBLE
                presenter.activity.openTermsScreen()
            } else if (presenter.preferences.shouldSkipUserGuide()) {
                presenter.activity.progressView.visibility = View.VISIBLE
                presenter.activity.startRegisterAuth()
            } else {
                presenter.activity.pointCardLauncher.launch(
                    Intent(presenter.activity, RPCUserGuideActivity::class.java)
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        registerLauncher.unregister()
        loginLauncher.unregister()
        pointCardLauncher.unregister()
        linkAuthResultLauncher.unregister()
        authorizationLauncher.unregister()
        // Disposing the AuthorizationService releases its connection to the browser; it is done
        // after the launchers so no auth callback can use it afterwards.
        authService.dispose()
    }

    private fun showNoBrowserDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.layout_no_browser_dialog)
        // Not cancelable, so the close button is the only way out, and it also finishes the
        // activity.
        dialog.setCancelable(false)
        dialog.show()
        dialog.findViewById<View>(R.id.btn_close).setOnClickListener {
            dialog.dismiss()
            finish()
        }
    }

    /**
     * Builds the request against the login configuration with prompt set to login. Staging builds
     * add the point_partner_content scope.
     */
    fun startLoginAuth() {
        AuthConfig.serviceConfiguration()
        val loginConfig = AuthConfig.loginConfiguration()
        try {
            val request = AuthorizationRequest.Builder(
                loginConfig,
                AuthConfig.clientId,
                "code",
                Uri.parse(AuthConfig.redirectUri())
            )
                .setScope(
                    if (RPCManager.isStaging()) "point_partner_barcode point_partner_mail_magazine point_partner_content v4-simpleget-rtoken openid profile email"
                    else "point_partner_barcode point_partner_mail_magazine v4-simpleget-rtoken openid profile email"
                )
                .setPrompt("login")
                .build()

            val authIntent: Intent = authService.getAuthorizationRequestIntent(request)
            authorizationLauncher.launch(authIntent)

        } catch (e: ActivityNotFoundException) {
            // Reached when no app can handle the authorization intent, for example when no browser
            // is installed.
            showNoBrowserDialog()
        }
    }

    fun showConnectionError() {
        // Skipped while finishing so no dialog is attached to a closing window. Any dismissal,
        // including the OK button, restarts registration auth, so the user loops back to
        // authorization.
        if (!isFinishing) {
            val errorDialog = AlertDialog.Builder(this, R.style.RPCSDKTheme_Dialog_Alert)
            errorDialog.setMessage(R.string.rpcsdk_connot_connext_message)
            errorDialog.setPositiveButton(android.R.string.ok, null)
            errorDialog.setOnDismissListener {
                presenter.activity.startRegisterAuth()
            }
            errorDialog.show()
        }
    }

    /**
     * Called by the presenter for an OK 1004 result without a register request. It finishes if the
     * partner is logged in and terms are accepted, opens terms if the partner is only logged in,
     * and otherwise shows the connection error.
     */
    fun routeUser() {
        if (RPCPreferenceUtilsImpl(this).isPartnerLoggedIn()) {
            //first check whether user already accepted terms and conditions or not.
            if (presenter.preferences.isTermsAccepted()) {
                presenter.activity.finish()
            } else {
                presenter.activity.openTermsScreen()
            }
        } else {
            presenter.activity.showConnectionError()
        }
    }

    fun showProgress() {
        progressView.visibility = View.VISIBLE
    }

    /**
     * Unlike startLoginAuth, this request is built against the service configuration and sets no
     * prompt.
     */
    fun startRegisterAuth() {
        val serviceConfig = AuthConfig.serviceConfiguration()
        AuthConfig.loginConfiguration()
        try {
            val request = AuthorizationRequest.Builder(
                serviceConfig,
                AuthConfig.clientId,
                "code",
                Uri.parse(AuthConfig.redirectUri())
            )
                .setScope(
                    if (RPCManager.isStaging()) "point_partner_barcode point_partner_mail_magazine point_partner_content v4-simpleget-rtoken openid profile email"
                    else "point_partner_barcode point_partner_mail_magazine v4-simpleget-rtoken openid profile email"
                )
                .build()

            val authIntent = authService.getAuthorizationRequestIntent(request)
            authorizationLauncher.launch(authIntent)

        } catch (e: ActivityNotFoundException) {
            showNoBrowserDialog()
        }
    }

    /**
     * The result comes back as 1002. OK continues to the mail magazine check or to completion;
     * anything else logs out and closes.
     */
    fun openTermsScreen() {
        loginLauncher.launch(
            Intent(
                this@RPCInitActivity,
                RPCTermsAndConditionsRPCWebViewActivity::class.java
            )
        )
    }
}
