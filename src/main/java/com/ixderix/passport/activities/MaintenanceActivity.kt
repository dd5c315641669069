/*
 * Shows one of three blocking screens: maintenance, forced update or end of service, chosen by the
 * homeType extra from the launching intent. initViews runs after view injection, gets the app
 * config view model, then calls one setup method that sets the toolbar title, button action, image
 * and texts. Each setup method prefers the message and description extras and falls back to string
 * resources. The force-update path reads the store URL from configViewModel, so the view model
 * must be assigned before setup runs. Closing or refreshing restarts the splash screen and
 * finishes this activity.
 */
package com.ixderix.passport.activities

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

@EActivity
open class MaintenanceActivity : SBaseAppCompatActivity() {

    @JvmField
    @Extra
    var message: String? = null

    @JvmField
    @Extra
    var description: String? = null

    /**
     * Defaults to Maintenance when the extra is absent; any other HomeType falls to the else
     * branch in initViews, which runs no setup and adds no tracking.
     */
    @JvmField
    @Extra
    var homeType: MainActivity.HomeType = MainActivity.HomeType.Maintenance

    @ViewById
    lateinit var btnRefresh: Button

    @ViewById(R.id.imageView)
    lateinit var imageView: ImageView

    @ViewById(R.id.textDescription)
    lateinit var textDescription: TextView

    @ViewById(R.id.textMessage)
    lateinit var textMessage: TextView

    /**
     * Assigned in initViews before any setup method runs, because the store URL is read from it.
     */
    lateinit var configViewModel: AppConfigViewModel

    private fun setupMaintenance() {
        setToolbarTitleRes(R.string.maintenance_nav_title)
        setCloseButton()
        // Refresh does not retry in place; it goes back through the splash screen via
        // onCloseRequested.
        btnRefresh.setOnClickListener { onCloseRequested() }
        textDescription.text = description ?: resources.getString(R.string.maintenance_error_description)
        textMessage.text = message ?: resources.getString(R.string.maintenance_error_message)
    }

    private fun setupForceUpdate() {
        setToolbarTitleRes(R.string.update_nav_title)
        btnRefresh.setOnClickListener { onStoreRequested() }
        btnRefresh.text = resources.getString(R.string.update_playstore)
        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_update))

        val url = configViewModel.androidStoreUrl
        // Hide the button when the URL is null or empty, so the store button only appears when
        // there is an address to open.
        btnRefresh.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE

        textDescription.text = description ?: resources.getString(R.string.update_description)
        textMessage.text = message ?: resources.getString(R.string.update_message)
    }

    private fun setupEndOfService() {
        setToolbarTitleRes(R.string.service_off_nav_title)
        btnRefresh.setOnClickListener { onStoreRequested() }
        btnRefresh.visibility = View.GONE
        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_checkin))

        textDescription.text = description ?: resources.getString(R.string.service_off_description)
        textMessage.text = message ?: resources.getString(R.string.service_off_message)
    }

    /**
     * Only the maintenance screen installs this handler; it reports every menu item as handled,
     * but only menu_close acts.
     */
    private fun setCloseButton() {
        toolbar?.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_close -> onCloseRequested()
            }
            true
        }
    }

    private fun onCloseRequested() {
        // Start the splash screen with the restart flag, then finish so this screen does not stay
        // on the back stack.
        SplashActivity_
                .intent(this)
                .isRestart(true)
                .start()

        finish()
    }

    private fun onStoreRequested() {
        val url = configViewModel.androidStoreUrl
        TransferUtils.openUrl(this@MaintenanceActivity, url)
    }

    @AfterViews
    fun initViews() {
        configViewModel = ViewModelUtils.getViewModel(this, AppConfigViewModel::class.java)

        // Each branch configures the views and also yields the analytics screen name; the else
        // branch yields null.
        val screenName = when (homeType) {
            MainActivity.HomeType.Maintenance -> {
                setupMaintenance()
                GoogleAnalyticsUtils.TrackScreens.MAINTENANCE
            }
            MainActivity.HomeType.ForceUpdate -> {
                setupForceUpdate()
                GoogleAnalyticsUtils.TrackScreens.FORCE_UPDATE
            }
            MainActivity.HomeType.EndOfService -> {
                setupEndOfService()
                GoogleAnalyticsUtils.TrackScreens.END_OF_SERVICE
            }
            else -> null
        }

        // Add a tracking observer only when a known home type chose a screen name; it follows this
        // activity's lifecycle.
        if (screenName != null) {
            lifecycle.addObserver(ScreenTrackObserver(this, screenName))
        }
    }
}
