/*
 * Shows the software license page bundled in the app's assets inside the shared web fragment and
 * records the screen view for analytics.
 */
package com.ixderix.passport.activities

import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity

@EActivity
open class LicenseActivity : SBaseAppCompatActivity() {
    private var webFragment: BaseWebFragment? = null

    @AfterViews
    fun showSessionExpiredDialog() {
        setToolbarTitleRes(R.string.setting_license)
        webFragment = supportFragmentManager.findFragmentById(R.id.webFragment) as BaseWebFragment?
        webFragment?.loadUrl("file:///android_asset/licenses.html")
        // Pull-to-refresh is turned off because the page is a fixed local file with nothing new to
        // fetch.
        webFragment?.swipeRefreshLayout?.isEnabled = false
        lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.SOFTWARE_LICENSE))
    }
}
