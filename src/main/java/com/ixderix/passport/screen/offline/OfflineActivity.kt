/*
 * Shows a blocking screen for either no connection or a network error, selected by the OfflineType
 * extra. The screen has one action button that restarts the app through SplashActivity. onCreate
 * binds the layout, sets the toolbar title and the binding's title and subtitle strings for the
 * chosen type, and registers lifecycle analytics observers. It then calls installSecurityProvider
 * after the button listener is set.
 */
package com.ixderix.passport.screen.offline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityOfflineBinding
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenHomeNetworkErrorNoBarcode
import com.ixderix.passport.utils.ScreenOfflineNoBarcode
import com.ixderix.passport.utils.ScreenTrackObserver

class OfflineActivity : BaseActivity() {

    companion object {
        private const val ARG_TYPE_KEY: String = "arg_offline_type_key"

        fun createIntent(context: Context, type: OfflineType): Intent {
            return Intent(context, OfflineActivity::class.java).apply {
                putExtra(ARG_TYPE_KEY, type)
            }
        }
    }

    /**
     * onCreate has one branch per value, and each branch picks its own strings and analytics
     * observers.
     */
    enum class OfflineType {
        OFFLINE,
        NETWORK_ERROR,
    }

    private lateinit var binding: ActivityOfflineBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_offline)
        applyEdgeToEdgeInsets(binding.root)

        when (type) {
            OfflineType.OFFLINE -> {
                setTitleFromResource(R.string.activity_no_barcode_title)
                binding.title = getString(R.string.activity_no_barcode_message)
                binding.subtitle = getString(R.string.activity_no_barcode_empty_message)
                // Only OFFLINE registers a ScreenTrackObserver. NETWORK_ERROR registers just the
                // Firebase observer.
                lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.OFFLINE_NO_BARCODE))
                lifecycle.addObserver(
                    FirebaseAnalyticsTrackObserver(firebaseAnalytics, ScreenOfflineNoBarcode)
                )
            }
            OfflineType.NETWORK_ERROR -> {
                setTitleFromResource(R.string.error_network_title)
                binding.title = getString(R.string.activity_offline_message)
                binding.subtitle = getString(R.string.activity_offline_empty_message)
                lifecycle.addObserver(
                    FirebaseAnalyticsTrackObserver(firebaseAnalytics, ScreenHomeNetworkErrorNoBarcode)
                )
            }
        }
        binding.actionButton.setOnClickListener { navigateToSplash() }

        installSecurityProvider(true)
    }

    /**
     * This property sits below onCreate in the source but is set up during construction. Being
     * lazy, it reads the intent extra only when onCreate first uses type.
     */
    private val typeDelegate =
        lazy { intent.extras?.get(ARG_TYPE_KEY) as OfflineType }
    private val type by typeDelegate

    /**
     * The restart flag goes to SplashActivity, and this activity finishes so Back cannot return to
     * the offline screen.
     */
    private fun navigateToSplash() {
        startActivity(SplashActivity.createIntent(this, isRestart = true))
        finish()
    }
}
