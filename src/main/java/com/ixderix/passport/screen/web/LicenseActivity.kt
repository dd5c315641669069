/*
 * Shows the bundled license page from the app assets in a BaseWebFragment with pull-to-refresh
 * off. onCreate sets the layout, insets and title, and loads the local file if the root fragment
 * is a BaseWebFragment. It then attaches Google and Firebase screen-tracking observers; no error
 * or offline callbacks are set.
 */
package com.ixderix.passport.screen.web

import android.os.Bundle
import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenSoftWareLicense
import com.ixderix.passport.utils.ScreenTrackObserver

class LicenseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_standard_web)
        // The non-null assertion throws if the layout has no container view.
        applyEdgeToEdgeInsets(findViewById<View>(R.id.container)!!)

        setTitleFromResourceId(R.string.menu_option_license)
        (supportFragmentManager.findFragmentById(R.id.root) as? BaseWebFragment)?.apply {
            loadUrl("file:///android_asset/licenses.html")
            swipeRefreshLayout?.isEnabled = false
        }

        lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.SOFTWARE_LICENSE))
        lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalytics, ScreenSoftWareLicense))
    }
}
