/*
 * Shows a web page inside the BaseWebFragment from the activity_web layout, loading the URL that
 * createIntent stores in the intent extras. onCreate sets up the toolbar, then configures the
 * fragment, hands it the activity's progress bar, starts the load and attaches two screen-tracking
 * observers to the fragment's lifecycle. The back arrow finishes the activity, and a web error
 * does so once the error dialog is dismissed.
 */
package com.ixderix.passport.screen.web

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenRupDescription
import com.ixderix.passport.utils.ScreenTrackObserver

class RankUpProgramDescriptionActivity : BaseActivity() {

    /**
     * This is read on first use in onCreate. The extra must be present and be a String because the
     * non-null cast fails otherwise, so start this screen through createIntent.
     */
    private val aboutUrlLazy: String by lazy {
        intent.extras?.get("arg_about_rups_url_key") as String
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        applyEdgeToEdgeInsets(findViewById(R.id.appBar))
        setTitleFromResourceId(R.string.about_rups)
        var toolbar = initToolbar()
        toolbar?.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_ios_new_24_white)
            setNavigationOnClickListener {
                onBackClicked(it)
            }
        }
        // With as?, if the fragment is missing or of another type, nothing in the block below runs
        // and the page is never loaded.
        val webFragment =
            supportFragmentManager.findFragmentById(R.id.nav_fragment) as? BaseWebFragment
        webFragment?.also {
            it.errorType = 1
            it.errorCallback = (WebViewErrorCallback { errorCode, description, failingUrl ->
                onWebError(
                    errorCode,
                    description,
                    failingUrl
                )
            })
            it.showEmptyView()
            // The progress bar belongs to the activity layout, so it is handed over before
            // notifyPageStart and loadUrl run.
            it.progressBar = findViewById<ProgressBar>(R.id.progress_bar)
            it.notifyPageStart()
            it.loadUrl(aboutUrlLazy)
            it.swipeRefreshLayout?.isEnabled = false
            it.lifecycle.addObserver(
                ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.RUP_DESCRIPTION)
            )
            it.lifecycle.addObserver(
                FirebaseAnalyticsTrackObserver(
                    firebaseAnalytics,
                    ScreenRupDescription
                )
            )
        }
    }


    private fun onBackClicked(v: View) {

        finish()
    }

    // Shows the error dialog; closing it also closes this screen
    private fun onWebError(errorCode: Int, description: String?, failingUrl: String?) {
        DialogUtils.showWebErrorDialog(this) { dialog, _ -> onErrorDialogDismissed(dialog) }
    }

    private fun onErrorDialogDismissed(dialog: DialogInterface) {
        dialog.dismiss()
        finish()
    }

    companion object {
        /**
         * Stores the URL under the same key that aboutUrlLazy reads.
         */
        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, RankUpProgramDescriptionActivity::class.java).apply {
                putExtra("arg_about_rups_url_key", url)
            }
        }
    }
}
