package com.ixderix.passport.base

import android.view.View
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.base.fragment.BaseFragment

open class BaseLoadingFragment : BaseFragment() {
    private var shouldHideLoading = true

    open fun usesLoadingView(): Boolean {
        return false
    }

    open fun onLoadingFinished() {

    }

    /**
     * Clears the global loading flag before the superclass handles visibility.
     */
    override fun onBecomeVisible() {
        if (shouldHideLoading) {
            App.isActive = false
        }
        super.onBecomeVisible()
    }

    /**
     * Shows both the activity progress and the in-fragment view; each is skipped if the activity
     * isn't a BaseActivity or the view is absent.
     */
    open fun showLoading() {
        (activity as? BaseActivity)?.startProgressTimer()
        showLoadingView()
    }

    open fun hideLoading() {
        (activity as? BaseActivity)?.hideProgress()
        hideLoadingView()
    }

    open fun showLoadingView() {
        view?.findViewById<View>(R.id.loadingView)?.visibility = View.VISIBLE
    }

    open fun hideLoadingView() {
        // GONE so the loading view takes no layout space.
        view?.findViewById<View>(R.id.loadingView)?.visibility = View.GONE
    }

    // Hooks for the home tab host (screen.main.MainActivity): reselecting a tab, reloading it on
    // a tab switch, and resetting it before leaving home. A tab that needs them overrides them.
    open fun onReselected() {}

    open fun shouldReload(): Boolean = false

    open fun reload() {}

    open fun resetState() {}

}
