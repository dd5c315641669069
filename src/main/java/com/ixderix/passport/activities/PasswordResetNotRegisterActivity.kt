/*
 * Shows the reset screen for an email that has no account: it titles the toolbar, shows the email
 * passed in as an extra, closes on the close menu item and records a screen view through a
 * lifecycle observer.
 */
package com.ixderix.passport.activities

import android.view.Menu
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

@EActivity
open class PasswordResetNotRegisterActivity : SBaseAppCompatActivity() {

    @ViewById
    lateinit var tvMail: TextView

    @Extra
    @JvmField
    var email: String? = null

    @AfterViews
    fun showSessionExpiredDialog() {
        setToolbarTitleRes(R.string.reset_password_unregistered_nav_title)
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_close) {
                finish()
            }
            true
        }

        // Without an email extra the label keeps its layout text.
        email?.let {
            tvMail.text = it
        }

        val observer = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PASSWORD_RESET_NONE)
        lifecycle.addObserver(observer)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)

        return super.onCreateOptionsMenu(menu)
    }

}
