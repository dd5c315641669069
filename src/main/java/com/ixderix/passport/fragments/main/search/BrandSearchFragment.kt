/*
 * Shows a web page in MainActivity's search tab. It loads the url fragment argument when the
 * content is created and reloads it when the fragment is shown again. Each load first switches
 * MainActivity to the search tab, and progress appears on that tab's indicator. Back press goes
 * home and reports the press as handled.
 */
package com.ixderix.passport.fragments.main.search

import android.os.Bundle
import com.ixderix.passport.App
import com.ixderix.passport.activities.MainActivity
import com.ixderix.passport.base.BaseWebFragment
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg

@EFragment
open class BrandSearchFragment : BaseWebFragment() {

    @FragmentArg
    @JvmField
    var url: String? = null

    // True once the web view already shows a page
    val isUrlLoaded: Boolean
        get() = !webView?.url.isNullOrBlank()

    /**
     * Reloads url only when the web view already shows a page, so a fragment that has not loaded
     * anything stays blank.
     */
    open fun reloadIfLoaded() {
        if (isUrlLoaded) {
            reloadUrl(url)
        }
    }

    fun openBrandSearchTab() {
        // The safe cast skips the tab switch when the host is not MainActivity.
        val currentActivity = activity as? MainActivity
        currentActivity?.selectTab(MainActivity.searchTabIndex)
    }

    override fun loadUrlOnShow() {

        // Reloads only when there is no guest grant and a page was loaded before.
        // super.loadUrlOnShow then runs in every case.
        if (!App.isGuestGrantPresent && isUrlLoaded) {

            reloadUrl(url)
        }
        super.loadUrlOnShow()
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {

        super.onCreateContent(savedInstanceState)
        url?.let { loadUrl(it) }
    }

    override fun loadUrl(url: String?) {

        openBrandSearchTab()
        super.loadUrl(url)
    }

    override fun onBackPressed(): Boolean {

        goHome(true)
        return true
    }

    override fun showSearchProgress() {

        val currentActivity = activity as? MainActivity
        currentActivity?.showTabProgress(MainActivity.searchTabIndex)
    }

    override fun hideSearchProgress() {

        val currentActivity = activity as? MainActivity
        currentActivity?.hideTabProgress(MainActivity.searchTabIndex)
    }

    @AfterViews
    fun initViews() {
    }
}
