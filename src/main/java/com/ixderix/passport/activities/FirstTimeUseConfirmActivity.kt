/*
 * Asks a first-time user whether they already have an account, opening login for yes and sign-up
 * for no. Each choice and each resume is reported to analytics, and opening the screen stores 20
 * as the last page.
 */
package com.ixderix.passport.activities

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.Utils
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity

@EActivity
open class FirstTimeUseConfirmActivity : SBaseAppCompatActivity() {
    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils
    private lateinit var appPref: AppPref
    @AfterViews
    fun showSessionExpiredDialog() {
        setToolbarTitleRes(R.string.entrance_nav_title)
        appPref = AppPref(applicationContext)
        // Storing 20 matches no branch of FirstAgreementActivity's last-page check, so a later
        // normal start that reaches that check returns here.
        Utils.updateLastPage(appPref, 20)
    }

    @Click
    fun disableAutofill() {
        analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.FIRST_USE_CONFIRMATION, GoogleAnalyticsUtils.TrackActions.BUTTON_HAVE)
        LoginActivity_.intent(this).setLoginType(LoginActivity.LoginType.Normal).start()
    }

    @Click
    fun onNoAccountClicked() {
        analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.FIRST_USE_CONFIRMATION, GoogleAnalyticsUtils.TrackActions.BUTTON_NOT_HAVE)
        SignUpActivity_.intent(this).start()
    }

    /**
     * Reports the screen view on every resume, not just the first, so returning from login or
     * sign-up counts again.
     */
    override fun onResume() {
        super.onResume()
        analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.FIRST_USE_CONFIRMATION, null, true)
    }
}
