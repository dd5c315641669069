/*
 * Shows the web page at response.url inside the BaseWebFragment from the activity_base_web layout.
 * setupWebView finds that fragment and sets its errorType, an error callback and the toolbar
 * progress bar, and onResume then loads the URL. The response extra is filled by the subclass
 * before setupWebView and onResume run. Any web error opens a dialog, and confirming it closes the
 * screen.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.widget.ProgressBar
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.models.response.RUPSBenefitsAddResponse
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity(R.layout.activity_base_web)
open class RUPSBenefitsDetailActivity : SBaseAppCompatActivity() {
    /**
     * This field is lateinit, so the launching intent must carry the "response" extra, for example
     * through IntentBuilder_.withResponse. Otherwise loadUrl fails when it reads it.
     */
    @Extra lateinit var response: RUPSBenefitsAddResponse
    private var webFragment: BaseWebFragment? = null

    @AfterViews
    fun setupWebView() {
        setToolbarTitleRes(R.string.rups_use_benefits)
        // The lookup gives null when no fragment has that id. In that case the setup block is
        // skipped and loadUrl only shows the progress container.
        webFragment = supportFragmentManager.findFragmentById(R.id.webFragment) as BaseWebFragment?

        webFragment?.run {

            errorType = 1

            // The callback ignores its three arguments, so every web error shows the same dialog.
            // Confirming it dismisses the dialog and finishes the activity.
            errorCallback = (WebViewErrorCallback {
                _, _, _ ->
                DialogUtils.showWebErrorDialog(this@RUPSBenefitsDetailActivity, DialogInterface.OnClickListener {
                    dialog, _ ->
                    dialog.dismiss()
                    finish()
                })
            })

            // The fragment sets its web view up itself in onCreateView (initViews).

            progressBar = findViewById<ProgressBar>(R.id.toolbar_progress)
        }

        // The observer is added to this activity's lifecycle, so the screen event is tied to it.
        ScreenTrackObserver(this@RUPSBenefitsDetailActivity, GoogleAnalyticsUtils.TrackScreens.RUP_SERVICE_WEBVIEW).run {
            lifecycle.addObserver(this)
        }
    }

    private fun loadUrl() {
        showProgressContainer()
        // With a null url only showProgressContainer runs and nothing is loaded.
        response.url?.run {
            webFragment?.loadUrl(this)
        }
    }

    override fun onResume() {
        // Reloads on every resume, including the first, unless App.instance.checkOnResume is set. The
        // load happens before super.onResume.
        if (!App.instance.checkOnResume) {loadUrl()}
        super.onResume()
    }
}
