/*
 * Shows an FAQ web page inside a BaseWebFragment. A FirstPageType passed in the launching Intent
 * picks the page URL and the analytics screen. createIntent writes two extras, and lazy properties
 * read them back on first use in onCreate. The fromSetting flag decides two things: how onCreate
 * sets the title and wires the close button, and whether onCreateOptionsMenu inflates the close
 * menu. Load errors and the offline state are answered with dialogs that can finish the activity.
 */
package com.ixderix.passport.screen.web

import android.content.Context
import android.content.DialogInterface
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
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenFAQ
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.viewmodels.AppConfigViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FAQActivity : BaseActivity() {

    /**
     * Chooses which FAQ page loads and which analytics observers are attached. It travels as a
     * Serializable extra, since Kotlin enums are Serializable.
     */
    enum class FirstPageType {
        HOME,
        CONFIRM_CODE,
        CHECK_IN
    }

    companion object {
        private const val ARG_CHECK_IS_FROM_SETTING_SCREEN_KEY = "arg_is_from_setting_key"
        private const val ARG_FIRST_PAGE_KEY = "arg_first_page_key"

        /**
         * The defaults open the general FAQ as reached from settings. For example,
         * createIntent(ctx) gives fromSetting true and HOME, so no close menu is shown.
         */
        fun createIntent(
            context: Context,
            isFromSetting: Boolean = true,
            firstPage: FirstPageType = FirstPageType.HOME
        ): Intent {
            val intent = Intent(context, FAQActivity::class.java)
            intent.putExtra(ARG_CHECK_IS_FROM_SETTING_SCREEN_KEY, isFromSetting)
            intent.putExtra(ARG_FIRST_PAGE_KEY, firstPage)
            return intent
        }
    }

    /**
     * Koin-injected; only its FAQ URL properties are read here.
     */
    private val appConfigViewModel: AppConfigViewModel by viewModel()

    /**
     * Read lazily, because the intent is only usable once the activity exists; createIntent always
     * writes this extra.
     */
    private val fromSettingFlag: Boolean by lazy {
        intent.extras?.get(ARG_CHECK_IS_FROM_SETTING_SCREEN_KEY) as Boolean
    }

    /**
     * Cast back from the Serializable extra that createIntent stores.
     */
    private val firstPageType: FirstPageType by lazy {
        intent.extras?.get(ARG_FIRST_PAGE_KEY) as FirstPageType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        applyEdgeToEdgeInsets(findViewById<View>(R.id.container))

        // From settings only the title is set. Otherwise the toolbar also gets a close listener,
        // whose menu item comes from onCreateOptionsMenu.
        if (fromSettingFlag) {
            setTitleFromResourceId(R.string.faq_title)
        } else {
            setTitleFromResource(R.string.faq_title)
            initToolbar()?.setOnMenuItemClickListener {
                if (it.itemId == R.id.action_close) {
                    finish()
                }
                // Returning true marks every menu click as handled, not only the close item.
                return@setOnMenuItemClickListener true
            }
        }

        // Each branch registers its screen-tracking observers before yielding the URL. Because
        // they are added during onCreate, they receive the lifecycle events that follow.
        val url = when (firstPageType) {
            FirstPageType.HOME -> {
                lifecycle.addObserver(
                    ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.FAQ)
                )

                lifecycle.addObserver(
                    FirebaseAnalyticsTrackObserver(
                        firebaseAnalytics,
                        ScreenFAQ
                    )
                )
                appConfigViewModel.faqUrl
            }

            // The confirmation-code page registers only the Google Analytics screen tracker, with
            // no Firebase observer.
            FirstPageType.CONFIRM_CODE -> {
                lifecycle.addObserver(
                    ScreenTrackObserver(
                        this,
                        GoogleAnalyticsUtils.TrackScreens.FAQ_CONFIRMATION_CODE
                    )
                )
                appConfigViewModel.faqConfirmCodeUrl

            }

            // Check-in reports the same FAQ screens as HOME; only the URL differs.
            FirstPageType.CHECK_IN -> {
                lifecycle.addObserver(
                    ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.FAQ)
                )

                lifecycle.addObserver(
                    FirebaseAnalyticsTrackObserver(
                        firebaseAnalytics,
                        ScreenFAQ
                    )
                )
                appConfigViewModel.faqCheckInUrl
            }
        }

        (supportFragmentManager.findFragmentById(R.id.root) as? BaseWebFragment)?.apply {
            // If the root fragment is not a BaseWebFragment, nothing is configured or loaded. The
            // fragment's tracking fields get the FAQ values whichever FirstPageType was chosen.
            trackScreens = GoogleAnalyticsUtils.TrackScreens.FAQ
            screenParamValue = FirebaseAnalyticsUtils.ScreenParamValue.FAQ
            category = FirebaseAnalyticsUtils.Category.FAQ
            errorType = 1
            openInBrowser = true
            // Any load error shows an error dialog whose button dismisses it and closes the
            // activity; the error code and messages are ignored.
            errorCallback = (WebViewErrorCallback { _: Int, _: String?, _: String ->
                DialogUtils.showErrorDialog(this@FAQActivity) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
            })
            // When offline, a two-button dialog is shown. The first button's listener is empty,
            // and the second finishes the activity.
            offlineCallback = (WebViewOfflineCallback {
                DialogUtils.showTwoButtonDialog(
                    requireContext(),
                    resources.getString(R.string.no_internet_title),
                    resources.getString(R.string.no_internet_message),
                    { _: DialogInterface?, _: Int ->
                    },
                    true,
                    {
                        finish()
                    })
            })

            // Callbacks and flags are assigned before the load starts, so they are already in
            // place for it.
            loadUrl(url)
            swipeRefreshLayout?.isEnabled = false
        }
    }

    /**
     * The close menu is inflated only when not opened from settings, which matches the toolbar
     * listener that onCreate sets up.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!fromSettingFlag) {
            menuInflater.inflate(R.menu.menu_close, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }
}
