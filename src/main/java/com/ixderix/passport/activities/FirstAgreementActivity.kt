/*
 * Shows the terms-of-use page in an embedded web fragment and moves on only after the user ticks
 * the agreement box and presses the agree button. The @AfterViews method sets up the view model
 * and preferences, then wires the fragment. The agree handler records acceptance and chooses the
 * next screen from the nextType extra, or, for a normal start, from the stored last-page value.
 */
package com.ixderix.passport.activities

import android.content.Intent
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewSuccessCallback
import com.ixderix.passport.extensions.setBoldLinkText
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.api.builder.ActivityIntentBuilder

@EActivity
open class FirstAgreementActivity : SBaseAppCompatActivity() {
    /**
     * Tells the agree handler where to go after acceptance: Normal falls back to the stored last
     * page, and the other values each open a fixed screen.
     */
    enum class NextType {
        Normal,
        FirstAttribute,
        Login,
        LoginWithSessionExpired,
        LoginWithNeedReinstall
    }

    /**
     * Filled from the launching intent by AndroidAnnotations; stays Normal when the caller sets
     * nothing.
     */
    @Extra
    @JvmField
    var nextType = NextType.Normal

    private lateinit var viewModel: AppConfigViewModel
    private lateinit var appPref: AppPref_

    private fun initView() {
        val fragment = supportFragmentManager.findFragmentById(R.id.webFragment) as? BaseWebFragment
        fragment?.let {
            it.swipeRefreshLayout?.isEnabled = true
            // Serves a cached copy of the terms page when one exists, even a stale one, and goes
            // to the network only otherwise.
            it.webView?.settings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            it.setWebSettingEnabled(true)
            it.successCallback = (WebViewSuccessCallback { _, _ ->
                hideProgress()
            })
            // On a load error, retrying shows the progress again and reloads, so the success or
            // error callback can hide it once more.
            it.errorCallback = (WebViewErrorCallback { errorCode, _, _ ->
                hideProgress()
                DialogUtils.showWebViewErrorDialog(errorCode, this) {
                    loadWebContent()
                    it.reloadWebView()
                }
            })
            it.loadUrl(viewModel.termsOfUseUrl)
        }
        // Agreement stays impossible until the checkbox is ticked; unticking disables the button
        // again.
        findViewById<Button>(R.id.btn_agree).isEnabled = false

        findViewById<AppCompatCheckBox>(R.id.acb_agree).setOnCheckedChangeListener { _, isChecked ->
            findViewById<Button>(R.id.btn_agree).isEnabled = isChecked
        }
        val url = getString(R.string.terms_privacy_link)
        val mask = getString(R.string.terms_privacy_link_mask)

        findViewById<TextView>(R.id.tv_privacy_policy).setBoldLinkText(url, mask)
    }

    /** Shows the progress while the terms page loads; the page callbacks hide it. */
    private fun loadWebContent() {
        showProgress()
    }

    @AfterViews
    fun showSessionExpiredDialog() {
        setToolbarTitleRes(R.string.terms_nav_title)
        // viewModel must be assigned before initView, which reads termsOfUseUrl from it.
        viewModel = ViewModelUtils.getViewModel(this, AppConfigViewModel::class.java)
        appPref = AppPref_(applicationContext)
        // Progress is shown before initView starts the load, so the web callbacks always have
        // something to hide.
        loadWebContent()
        initView()
        lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.TERMS_OF_SERVICE))
    }

    @Click
    fun disableAutofill() {
        Exclusive.getInstance().execute(Runnable {
            viewModel.acceptTerms()
            var intent: ActivityIntentBuilder<*>? = null
            when(nextType) {
                // For a normal start the next screen depends on the stored launch status
                NextType.Normal -> intent = when(appPref.lastPage().get()) {
                    30 -> BearShopSelectActivity_.intent(this)
                    40 -> PointCardConfirmActivity_.intent(this)
                    100 -> MainActivity_.intent(this)
                    else -> null
                }
                NextType.FirstAttribute -> intent = BearShopSelectActivity_.intent(this)
                NextType.Login -> intent = LoginActivity_.intent(this).setLoginType(LoginActivity.LoginType.OtherNeedLogin)
                NextType.LoginWithNeedReinstall -> intent = LoginActivity_.intent(this).setLoginType(LoginActivity.LoginType.UserNotFound)
                NextType.LoginWithSessionExpired -> intent = LoginActivity_.intent(this).setLoginType(LoginActivity.LoginType.SessionsExpired)
            }
            if (intent != null) {
                // Clearing the task drops this screen and everything under it, so Back cannot
                // return to the terms page.
                intent.flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).start()
                finish()
            } else FirstTimeUseConfirmActivity_.intent(this).start()
        })
    }

    @Click
    fun onPrivacyPolicyClicked() {
        Exclusive.getInstance().execute(Runnable {
            // setFromSetting(false) marks the policy screen as opened from this agreement flow
            // rather than from settings.
            PrivacyPolicyActivity_.intent(this).setFromSetting(false).start()
        })
    }
}
