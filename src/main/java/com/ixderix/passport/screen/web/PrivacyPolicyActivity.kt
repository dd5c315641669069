/*
 * Shows the privacy policy URL from AppConfigViewModel in a BaseWebFragment, with behaviour split
 * by whether it was opened from settings. createIntent stores that flag, which is read lazily. The
 * flag shapes the title and close toolbar, the error and offline callbacks, and
 * onCreateOptionsMenu. Outside settings, failures offer a reload; from settings, they close the
 * activity. Screen-tracking observers are attached after the load is started.
 */
package com.ixderix.passport.screen.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewOfflineCallback
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenPrivacyPolicy
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.viewmodels.AppConfigViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivacyPolicyActivity : BaseActivity() {

    companion object {
        private const val ARG_CHECK_IS_FROM_SETTING_SCREEN_KEY = "arg_is_from_setting_key"

        /**
         * isFromSetting defaults to true, so createIntent(ctx) opens the settings variant without
         * a close menu.
         */
        fun createIntent(context: Context, isFromSetting: Boolean = true): Intent {
            val intent = Intent(context, PrivacyPolicyActivity::class.java)
            intent.putExtra(ARG_CHECK_IS_FROM_SETTING_SCREEN_KEY, isFromSetting)
            return intent
        }
    }

    private val appConfigViewModel: AppConfigViewModel by viewModel()

    /**
     * Read lazily from the extra set by createIntent, and also captured by the web callbacks
     * below.
     */
    private val fromSettingFlag: Boolean by lazy {
        intent.extras?.get(ARG_CHECK_IS_FROM_SETTING_SCREEN_KEY) as Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        applyEdgeToEdgeInsets(findViewById<View>(R.id.container))

        // Only the non-settings path installs a close listener, and its item exists only if
        // onCreateOptionsMenu inflated it.
        if (fromSettingFlag) {
            setTitleFromResourceId(R.string.menu_option_privacy_policy)
        } else {
            setTitleFromResource(R.string.menu_option_privacy_policy)
            initToolbar()?.setOnMenuItemClickListener {
                if (it.itemId == R.id.action_close) {
                    finish()
                }
                return@setOnMenuItemClickListener true
            }
        }

        (supportFragmentManager.findFragmentById(R.id.root) as? BaseWebFragment)?.apply {
            errorType = 1
            // Outside settings, a retry dialog reloads the WebView in place; from settings, the
            // error dialog finishes the activity. The error details are ignored.
            errorCallback = (WebViewErrorCallback { _: Int, _: String?, _: String ->
                if (!fromSettingFlag) {
                    DialogUtils.showRetryDialog(this@PrivacyPolicyActivity, { _, _ ->
                        webView?.reload()
                    })
                } else {
                    DialogUtils.showErrorDialog(this@PrivacyPolicyActivity) { _, _ ->
                        finish()
                    }
                }
            })
            // Offline handling follows the same split as errors: the confirm dialog reloads, and
            // the close dialog finishes.
            offlineCallback = (WebViewOfflineCallback {
                if (!fromSettingFlag) {
                    DialogUtils.showConfirmDialog(this@PrivacyPolicyActivity) { _, _ ->
                        webView?.reload()
                    }
                } else {
                    DialogUtils.showCloseDialog(this@PrivacyPolicyActivity) { _, _ ->
                        finish()
                    }
                }
            })

            // Unlike the FAQ and license screens, pull-to-refresh stays enabled here.
            swipeRefreshLayout?.isEnabled = true
            loadUrl(appConfigViewModel.privacyPolicyUrl)


        }

        // Added after the fragment is configured, but still within onCreate, so both observers get
        // the lifecycle events that follow.
        lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PRIVACY_POLICY))
        lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalytics, ScreenPrivacyPolicy))
    }

    /**
     * The close menu appears only outside settings, pairing with the toolbar listener set in
     * onCreate.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!fromSettingFlag) {
            menuInflater.inflate(R.menu.menu_close, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

}
