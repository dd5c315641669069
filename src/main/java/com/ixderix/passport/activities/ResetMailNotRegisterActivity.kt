/*
 * Shows a screen with a toolbar title, a close menu item that finishes it, and the passed-in email
 * in mailText, and adds a screen-tracking observer to its lifecycle.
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
open class ResetMailNotRegisterActivity : SBaseAppCompatActivity() {

    @Extra
    @JvmField
    var email: String? = null

    @ViewById
    lateinit var mailText: TextView

    @AfterViews
    fun initViews() {

        setToolbarTitleRes(R.string.password_change_error_nav_title)

        getToolbar()?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_close) finish()
            // Returning true marks every menu click as handled, whether or not it was the close
            // item.
            true
        }

        // With no email extra, the text view keeps whatever the layout gave it.
        if (email != null) {
            mailText.text = email
        }

        val screenTrackObserver = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PASSWORD_RESET_NONE)
        lifecycle.addObserver(screenTrackObserver)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
