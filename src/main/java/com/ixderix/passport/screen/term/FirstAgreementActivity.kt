/*
 * Shows the terms of use in an embedded web fragment and lets the user accept them once a checkbox
 * is ticked. The isFirstBoot extra, set through createIntent, decides four things: the toolbar
 * setup, whether back navigation reaches the base class, whether a notice dialog appears after the
 * page loads, and where acceptance leads. Acceptance goes either to a fresh task at the first-use
 * confirmation screen or to the main task. Progress shown in onCreate is hidden by the fragment's
 * success or error callback, and an error offers a reload that shows progress again.
 */
package com.ixderix.passport.screen.term

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewSuccessCallback
import com.ixderix.passport.databinding.ActivityFirstAgreementBinding
import com.ixderix.passport.extensions.setBoldLinkText
import com.ixderix.passport.screen.firsttimeuse.FirstTimeUseConfirmActivity
import com.ixderix.passport.screen.web.PrivacyPolicyActivity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTermsOfService
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class FirstAgreementActivity : BaseActivity() {

    private val binding by lazy {
        ActivityFirstAgreementBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModel<AppConfigViewModel>()

    private val isFirstBoot: Boolean by lazy {
        // The extra is cast to Boolean with no fallback, so the activity must be started with it
        // present, as createIntent does.
        intent.extras?.get("arg_is_first_boot_key") as Boolean
    }

    /**
     * Keeps the confirm dialog to a single showing even if the success callback runs more than
     * once.
     */
    private var dialogShown = false

    private fun setupViews() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_agreement) as? BaseWebFragment
        fragment?.apply {
            swipeRefreshLayout?.isEnabled = true
            errorType = 1
            hideProgress()
            successCallback = (WebViewSuccessCallback { url: String, event: String ->
                this@FirstAgreementActivity.hideProgressDialog()
                // The dialog is shown only once, and only when not opened at first boot
                if (!isFirstBoot && !dialogShown) {
                    dialogShown = true
                    showConfirmDialog()
                }
            })
            errorCallback = (WebViewErrorCallback { code: Int, url: String?, description: String ->
                this@FirstAgreementActivity.hideProgressDialog()
                // The retry action shows progress again before reloading, so the next success or
                // error callback is what hides it.
                DialogUtils.showWebViewErrorDialog(code, this@FirstAgreementActivity) {
                    this@FirstAgreementActivity.showProgress()
                    reloadWebView()
                }
            })
            loadUrl(viewModel.termsOfUseUrl)
        }

        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            binding.button.isEnabled = isChecked
        }
        // Starts disabled, so acceptance is possible only after the checkbox listener enables it.
        binding.button.isEnabled = false
        binding.button.setOnClickListener {
            acceptAgreement()
        }

        binding.tvPrivacyPolicy.setBoldLinkText(
            getString(R.string.first_agreement_link1),
            getString(R.string.first_agreement_link2)
        )
        binding.tvPrivacyPolicy.setOnClickListener {
            openPrivacyPolicy()
        }
    }

    private fun showConfirmDialog() {
        DialogUtils.showAlertDialog(
            this,
            getString(R.string.first_agreement_title),
            getString(R.string.first_agreement_message),
            { _, _ -> }
        )
    }

    private fun acceptAgreement() {
        Exclusive.getInstance().execute {
            viewModel.acceptTerms()
            if (isFirstBoot) {
                Intent(this, FirstTimeUseConfirmActivity::class.java).also {
                    // Clearing the task removes this screen and everything beneath it, so going
                    // back from the confirmation screen cannot return here.
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(it)
                }
                finish()
            } else {
                TransferUtils.navigateToMainTask(this@FirstAgreementActivity)
            }
        }
    }

    private fun openPrivacyPolicy() {
        Exclusive.getInstance().execute {
            startActivity(PrivacyPolicyActivity.createIntent(this, false))
        }
    }

    /**
     * Back navigation is passed to the base class only at first boot; in every other case it does
     * nothing here.
     */
    override fun onBackNavigation() {
        if (isFirstBoot) {
            super.onBackNavigation()
        }
    }

    companion object {
        fun createIntent(context: Context, isFirstBoot: Boolean): Intent {
            val intent = Intent(context, FirstAgreementActivity::class.java)
            intent.putExtra("arg_is_first_boot_key", isFirstBoot)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)
        if (isFirstBoot) {
            setupBackToolbar(getString(R.string.first_agreement_screen_title))
        } else {
            setToolbarTitle(getString(R.string.first_agreement_screen_title))
        }
        // Progress stays up until the web fragment reports success or error through the callbacks
        // set in setupViews.
        showProgress()
        setupViews()

        // Both observers are bound to this activity's lifecycle, reporting the terms-of-service
        // screen to Google Analytics and to Firebase.
        lifecycle.addObserver(
            ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.TERMS_OF_SERVICE)
        )

        lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalytics,
                ScreenTermsOfService
            )
        )
    }
}
