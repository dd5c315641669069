/*
 * Shows a description web page, whose URL comes from AppConfigViewModel.descriptionUrl(), inside
 * the BaseWebFragment found at R.id.webFragment. The toolbar back arrow finishes the activity, and
 * a page error opens a close dialog that also finishes it. The fragment is fully configured before
 * loadUrl is called, and a ScreenTrackObserver is attached to the activity lifecycle.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.widget.ProgressBar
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
open class RankUpProgramDescriptionActivity : SBaseAppCompatActivity() {

    private var webFragment: BaseWebFragment? = null
    lateinit var viewModel: AppConfigViewModel

    @AfterViews
    fun init() {
        setToolbarTitleRes(R.string.rankup_program_info_nav_title)
        toolbar?.setNavigationIcon(R.drawable.ic_arrow)
        toolbar?.setNavigationOnClickListener { finish() }
        viewModel = ViewModelUtils.getViewModel(this, AppConfigViewModel::class.java)
        // If no fragment is found, the cast yields null and every later webFragment?. call is
        // skipped, so nothing loads.
        webFragment = (supportFragmentManager.findFragmentById(R.id.webFragment) as BaseWebFragment?)
        webFragment?.errorType = 1
        // Set before loadUrl so that load errors reach it; the dialog's button dismisses and
        // finishes the activity.
        webFragment?.errorCallback = (WebViewErrorCallback { _, _, _ ->
            DialogUtils.showCloseDialog(this, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                finish()
            })
        })
        webFragment?.showEmptyView()
        val url = viewModel.descriptionUrl()
        // The toolbar's progress bar is handed to the fragment before loading, so load progress
        // shows there.
        webFragment?.progressBar = findViewById<ProgressBar>(R.id.toolbar_progress)
        showProgressContainer()
        webFragment?.loadUrl(url)
        val swipeRefreshLayout = webFragment?.swipeRefreshLayout
        swipeRefreshLayout?.isEnabled = false
        val observer = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.RUP_DESCRIPTION)
        lifecycle.addObserver(observer)
    }
}
