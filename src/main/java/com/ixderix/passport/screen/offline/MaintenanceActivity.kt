/*
 * Shows one of three blocking screens (maintenance, forced update or end of service), chosen by
 * the HomeType extra that createIntent packs along with an optional title and message. onCreate
 * sets the inflated layout and then branches on that type twice. The first branch fills in texts,
 * image and button and picks a ScreenTrackObserver screen. The second picks the screen for a
 * FirebaseAnalyticsTrackObserver. Title and message extras replace the per-type string resources
 * only when they are non-null. Maintenance lets the user restart through SplashActivity, force
 * update opens the store URL from AppConfigViewModel, and end of service hides the button.
 */
package com.ixderix.passport.screen.offline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityMaintenanceBinding
import com.ixderix.passport.models.HomeType
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseScreenView
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenEndOfService
import com.ixderix.passport.utils.ScreenForceUpdate
import com.ixderix.passport.utils.ScreenMaintenance
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MaintenanceActivity : BaseActivity() {

    companion object {
        /**
         * The keys are private, so createIntent is the only writer of these extras and the lazy
         * properties below are the only readers.
         */
        private const val ARG_HOME_TYPE_KEY: String = "arg_home_type_key"
        private const val ARG_TITLE_KEY: String = "arg_title_key"
        private const val ARG_MESSAGE_KEY: String = "arg_message_key"

        /**
         * Calling createIntent(context) with no other arguments gives the maintenance screen with
         * resource texts. A null title or message is still put as an extra, reads back as null and
         * falls through to the default string.
         */
        fun createIntent(
            context: Context, homeType: HomeType = HomeType.MAINTENANCE,
            title: String? = null, message: String? = null
        ): Intent {
            return Intent(context, MaintenanceActivity::class.java).apply {
                putExtra(ARG_HOME_TYPE_KEY, homeType)
                putExtra(ARG_TITLE_KEY, title)
                putExtra(ARG_MESSAGE_KEY, message)
            }
        }
    }

    /**
     * The binding is inflated on first access, which is setContentView in onCreate. Later writes
     * in the setup methods go to that same displayed view tree.
     */
    private val bindingDelegate =
        lazy { ActivityMaintenanceBinding.inflate(layoutInflater) }
    private val binding by bindingDelegate

    /**
     * The lazy read waits until onCreate, when the launching intent is available, instead of
     * running while the activity is being constructed.
     */
    private val homeTypeDelegate =
        lazy { intent.extras?.get(ARG_HOME_TYPE_KEY) as HomeType }
    private val homeType by homeTypeDelegate

    private val titleDelegate =
        lazy { intent.extras?.get(ARG_TITLE_KEY) as String? }
    private val title by titleDelegate

    private val messageDelegate =
        lazy { intent.extras?.get(ARG_MESSAGE_KEY) as String? }
    private val message by messageDelegate

    /**
     * The view model is resolved only when setupForceUpdate or openStoreLink first reads it, so
     * the maintenance and end-of-service screens never create it.
     */
    private val viewModelDelegate =
        lazy(LazyThreadSafetyMode.NONE) { getViewModel<AppConfigViewModel>() }
    private val viewModel by viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)

        // Any HomeType other than the three handled ones skips every setup method, leaving the
        // layout as inflated, and registers no tracker in either branch.
        var screen: GoogleAnalyticsUtils.TrackScreens? = null
        when (homeType) {
            HomeType.MAINTENANCE -> {
                screen = GoogleAnalyticsUtils.TrackScreens.MAINTENANCE
                setupMaintenance()
            }
            HomeType.FORCE_UPDATE -> {
                screen = GoogleAnalyticsUtils.TrackScreens.FORCE_UPDATE
                setupForceUpdate()
            }
            HomeType.END_OF_SERVICE -> {
                screen = GoogleAnalyticsUtils.TrackScreens.END_OF_SERVICE
                setupEndOfService()
            }
            else -> {
            }
        }
        if (screen != null) {
            lifecycle.addObserver(ScreenTrackObserver(this, screen))
        }

        var firebaseAnalyticsScreenView: FirebaseScreenView? = null
        when (homeType) {
            HomeType.MAINTENANCE -> {
                firebaseAnalyticsScreenView = ScreenMaintenance
            }
            HomeType.FORCE_UPDATE -> {
                firebaseAnalyticsScreenView = ScreenForceUpdate
            }
            HomeType.END_OF_SERVICE -> {
                firebaseAnalyticsScreenView = ScreenEndOfService
            }
            else -> {
            }
        }
        if (firebaseAnalyticsScreenView != null) {
            lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalytics, firebaseAnalyticsScreenView))
        }
    }

    private fun setupMaintenance() {
        setTitleFromResource(R.string.maintenance_activity_title)
        // If initToolbar returns null, the safe call leaves the reload menu unwired and only the
        // button remains. The listener returns true for every item, so all clicks count as handled
        // even though only action_reload acts.
        initToolbar()?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_reload -> navigateToSplash()
            }
            true
        }

        binding.button.setOnClickListener { navigateToSplash() }
        binding.titleText.text = title ?: resources.getString(R.string.activity_maintenance_title)
        binding.messageText.text = message ?: resources.getString(R.string.activity_maintenance_message)
    }

    private fun setupEndOfService() {
        setTitleFromResource(R.string.end_of_service_activity_title)
        // The button is hidden and given no listener here, so the end-of-service screen offers no
        // in-app way to continue.
        binding.imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_xmark_large))
        binding.button.visibility = View.GONE
        binding.titleText.text = title ?: resources.getString(R.string.activity_end_of_service_title)
        binding.messageText.text = message ?: resources.getString(R.string.activity_end_of_service_message)
    }

    private fun setupForceUpdate() {
        setTitleFromResource(R.string.activity_force_update_title)
        binding.imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_exclamation_mark_large_orange))
        binding.button.setOnClickListener { openStoreLink() }
        binding.button.text = resources.getString(R.string.activity_force_update_button_title)
        // The update button is only offered when a store link is configured.
        binding.button.visibility = if (viewModel.androidStoreUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.titleText.text = title ?: resources.getString(R.string.force_update_activity_title)
        binding.messageText.text = message ?: resources.getString(R.string.force_update_activity_message)
    }

    /**
     * The splash screen gets isRestart = true. Finishing this activity keeps Back from the splash
     * screen from returning to the blocking screen.
     */
    private fun navigateToSplash() {
        startActivity(SplashActivity.createIntent(this, isRestart = true))
        finish()
    }

    private fun openStoreLink() {
        // This is reached only from the button, which is hidden when androidStoreUrl is null or
        // empty.
        TransferUtils.openBrowser(this, viewModel.androidStoreUrl, firebaseAnalytics)
    }
}
