/*
 * Shows a shop page from the hosting ShopActivity in a web view built on BaseWebFragment.
 * onViewCreated sets the analytics labels, progress bar and dialog callbacks, loads the activity's
 * startUrl, then calls the base class. Only the first tracked page is logged as a screen view, and
 * which URLs count as trackable depends on the activity's shopUrl. Both the system back press and
 * the back button call goBackOrFinish with finishing allowed.
 */
package com.ixderix.passport.screen.main.shop

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewOfflineCallback
import com.ixderix.passport.extensions.getFirstPathSegment
import com.ixderix.passport.extensions.isInWhiteList
import com.ixderix.passport.extensions.isTrackingUrl
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenStoreInformationWebView
import timber.log.Timber

class ShopWebFragment : BaseWebFragment() {

    /**
     * Cleared after the first onPageTracked call, so later pages in the same fragment instance are
     * not logged again.
     */
    private var firstLoad = true

    /**
     * Fails if the fragment is not attached to a ShopActivity.
     */
    private fun getShopUrl() = (activity as ShopActivity).shopUrl

    override fun onPageTracked(view: WebView, url: String) {
        if (firstLoad) {
            // The screen view records the page URL and the web view's current title.
            firebaseAnalyticsUtils.logScreenView(ScreenStoreInformationWebView(url, view.title.toString()))
            firstLoad = false
        }
    }

    override fun onBackPressed(): Boolean {
        Timber.d("ShopWebFragment.onBackPressed")
        goBackOrFinish(true)
        return true
    }

    // Limited to the shop's first path segment when the shop URL has one
    override fun isTrackableUrl(url: String): Boolean {
        // When shopUrl is null or has no first path segment, the check falls back to
        // isTrackingUrl.
        return getShopUrl()?.getFirstPathSegment()?.let { firstPath ->
            url.isInWhiteList(firstPath)
        } ?: url.isTrackingUrl()
    }

    override fun updateNavButtons() {
        super.updateNavButtons()
        // Forced on after the base update, so the button stays usable even where goBackOrFinish
        // may finish the activity.
        backButton?.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        trackScreens = GoogleAnalyticsUtils.TrackScreens.STORE_INFORMATION
        screenParamValue = FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION
        category = FirebaseAnalyticsUtils.Category.STORE_INFOMATION
        errorType = 1
        openInBrowser = true
        progressBar = activity?.findViewById<ProgressBar>(R.id.wei_progress_bar)

        // On any reported page error, a one-button dialog appears, and pressing it dismisses the
        // dialog and closes the activity.
        errorCallback = (WebViewErrorCallback { _, _, _ ->
            DialogUtils.showSingleButtonDialog(requireContext()) { dialog, _ ->
                dialog.dismiss()
                activity?.finish()
            }
        })

        // The click listener does nothing, so only cancelling this cancelable dialog finishes the
        // activity.
        offlineCallback = (WebViewOfflineCallback {
            DialogUtils.showTwoButtonDialog(
                requireContext(),
                resources.getString(R.string.dialog_network_is_offline_title),
                resources.getString(R.string.dialog_network_is_offline_message),
                DialogInterface.OnClickListener { _, _ -> },
                cancelable = true,
                cancelListener = {
                    activity?.finish()
                }
            )
        })

        showEmptyView()

        backButton?.setOnClickListener {
            goBackOrFinish(handleFinish = true)
        }

        // The fields above are set before the load and before super.onViewCreated, so both run
        // with this screen's settings.
        loadUrl((activity as ShopActivity).startUrl)
        super.onViewCreated(view, savedInstanceState)
    }
}
