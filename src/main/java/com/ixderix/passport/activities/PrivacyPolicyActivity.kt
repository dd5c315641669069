/*
 * Shows the privacy policy in the web fragment, loading the URL held by AppConfigViewModel. The
 * firstLaunch extra selects the mode. When it is false, the activity inflates a close menu item
 * and handles it, and a load error offers a retry. When it is true, a load error shows a dialog
 * that finishes the activity. Screen tracking is attached as a lifecycle observer.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.view.Menu
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
open class PrivacyPolicyActivity: SBaseAppCompatActivity() {
    /**
     * Stays true when the launching intent omits this extra.
     */
    @Extra
    @JvmField
    var firstLaunch = true

    private lateinit var viewModel: AppConfigViewModel

    @AfterViews
    fun onInit() {
        viewModel = ViewModelUtils.getViewModel(this, AppConfigViewModel::class.java)

        if (firstLaunch) {
            setToolbarTitleRes(R.string.privacy_nav_title)
        } else {
            setToolbarTitleRes(R.string.privacy_nav_title)

            toolbar?.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_close -> finish()
                }

                // Returning true marks every toolbar item click as consumed, not only menu_close.
                true
            }
        }

        (supportFragmentManager.findFragmentById(R.id.webFragment) as? BaseWebFragment)?.apply {
            errorType = 1

            // WebViewのエラー時の処理
            errorCallback = (WebViewErrorCallback { errorCode, description, _ ->
                if (!firstLaunch) {
                    // Retry reloads the fragment's current WebView instead of calling loadUrl
                    // again.
                    DialogUtils.showRetryDialog(errorCode, this@PrivacyPolicyActivity, { webView?.reload() })
                } else {
                    // First launch gets no retry, and dismissing the error dialog closes the
                    // screen.
                    DialogUtils.showErrorDialog(this@PrivacyPolicyActivity, DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    })
                }
            })

            swipeRefreshLayout?.isEnabled = true
            // The error callback is assigned before this call, so a failure of this load reaches
            // it.
            loadUrl(viewModel.privacyPolicyUrl)
        }

        val observer = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PRIVACY_POLICY)
        lifecycle.addObserver(observer)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu only exists when firstLaunch is false, matching the toolbar listener set up in
        // onInit.
        if (!firstLaunch) {
            menuInflater.inflate(R.menu.menu_close, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }
}
