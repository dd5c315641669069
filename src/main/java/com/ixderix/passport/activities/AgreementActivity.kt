/*
 * Shows the terms of use in an embedded web fragment and loads the URL held by AppConfigViewModel
 * once the views are bound. If the page fails to load, a dialog appears, and closing it finishes
 * the activity. A lifecycle observer records the screen for analytics.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity

@EActivity
open class AgreementActivity: SBaseAppCompatActivity() {
    private var webFragment: BaseWebFragment ?= null
    private lateinit var viewModel: AppConfigViewModel
    @AfterViews
    fun onInit() {
        setToolbarTitleRes(R.string.terms_nav_title)
        viewModel = ViewModelUtils.getViewModel(this, AppConfigViewModel::class.java)
        // The lookup may return null, so every later call on the fragment uses safe calls and is
        // skipped when it is absent.
        webFragment = supportFragmentManager.findFragmentById(R.id.webFragment) as BaseWebFragment?
        webFragment?.errorType = 1
        // The error arguments are ignored, so every load error leads to the same dialog.
        webFragment?.errorCallback = (WebViewErrorCallback { _, _, _ ->
            DialogUtils.showLoadErrorDialog(this@AgreementActivity, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                finish()
            })
        })
        webFragment?.loadUrl(viewModel.termsOfUseUrl)
        webFragment?.swipeRefreshLayout?.isEnabled = true
        // The observer is registered with this activity's lifecycle, so it gets the lifecycle
        // events for the TERMS_OF_SERVICE screen.
        val screenTrackObserver = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.TERMS_OF_SERVICE)
        lifecycle.addObserver(screenTrackObserver)
    }
}
