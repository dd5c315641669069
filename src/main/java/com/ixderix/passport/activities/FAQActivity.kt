/*
 * Shows an FAQ page in a web fragment from the layout. The extras decide whether a close menu item
 * replaces the back button and which FAQ URL from AppConfigViewModel loads, along with the screen
 * that is tracked. onInit picks the URL and screen, configures the web fragment and loads the URL;
 * a load error shows a dialog whose button dismisses it and finishes the activity.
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
open class FAQActivity : SBaseAppCompatActivity() {

    /**
     * When false, onCreateOptionsMenu inflates menu_close and onInit makes that item finish the
     * activity.
     */
    @Extra
    @JvmField
    var showBackButton: Boolean = true

    /**
     * Chooses both the first URL and the tracked screen in onInit.
     */
    @Extra
    @JvmField
    var firstPageType: FirstPageType = FirstPageType.Home

    private lateinit var viewModel: AppConfigViewModel

    private var webFragment: BaseWebFragment? = null

    @AfterViews
    fun onInit() {

        // Both branches set the same title; they differ only in the close-menu handler.
        if (showBackButton) {
            setToolbarTitleRes(R.string.setting_faq)
        } else {
            setToolbarTitleRes(R.string.setting_faq)
            toolbar?.setOnMenuItemClickListener {
                // The listener returns true for every item, so items other than menu_close are
                // consumed without action.
                when (it.itemId) {
                    R.id.menu_close -> finish()
                }
                true
            }
        }
        viewModel = ViewModelUtils.getViewModel(this, AppConfigViewModel::class.java)

        val url = when (firstPageType) {
            FirstPageType.Home -> {
                lifecycle.addObserver(
                    ScreenTrackObserver(
                        this,
                        GoogleAnalyticsUtils.TrackScreens.FAQ
                    )
                )
                viewModel.faqUrl
            }
            FirstPageType.ConfirmCode -> {
                lifecycle.addObserver(
                    ScreenTrackObserver(
                        this,
                        GoogleAnalyticsUtils.TrackScreens.FAQ_CONFIRMATION_CODE
                    )
                )
                viewModel.faqConfirmCodeUrl
            }
        }
        // If the layout has no such fragment, webFragment stays null and nothing is loaded.
        webFragment =
            supportFragmentManager.findFragmentById(R.id.webFragment) as BaseWebFragment?
        webFragment?.apply {
            trackScreens = GoogleAnalyticsUtils.TrackScreens.FAQ
            errorType = 1
            swipeRefreshLayout?.isEnabled = true
            // The callback ignores its arguments, so every reported load error leads to the same
            // dialog.
            errorCallback = (WebViewErrorCallback { _, _, _ ->
                DialogUtils.showErrorDialog(
                    this@FAQActivity,
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    })
            })
            loadUrl(url)
            // Pull-to-refresh is enabled only around loadUrl and left disabled afterwards.
            swipeRefreshLayout?.isEnabled = false
        }
    }

    /**
     * The close menu exists only when the back button is not used.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (!showBackButton) {
            menuInflater.inflate(R.menu.menu_close, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home opens the general FAQ URL, ConfirmCode the confirmation-code FAQ URL.
     */
    enum class FirstPageType {
        Home, ConfirmCode
    }
}
