/*
 * Serves as the base fragment. It clears the global resume flag as the base activity does, caches
 * view lookups against the current root view, and forwards progress calls to an
 * SBaseAppCompatActivity host while toggling its own progressContainer. The cache is emptied in
 * onDestroyView, so lookups after the view is recreated search the new layout.
 */
package com.ixderix.passport.base

import android.view.View
import cn.quarovik.javelin.base.fragment.BaseFragment
import com.ixderix.passport.App
import com.ixderix.passport.R

open class SBaseLoadingFragment : BaseFragment() {

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * updateVisibility(false) stops onResume() from clearing App.instance.checkOnResume.
     */
    private var checkOnResume = true

    override fun onResume() {
        if (checkOnResume) App.instance.checkOnResume = false
        super.onResume()
    }

    open fun isLoadingEnabled(): Boolean {
        return false
    }

    open fun onLoadingHidden() {

    }

    open fun findCachedView(id: Int): View? {

        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]

        if (view == null) {
            // Before onCreateView or after onDestroyView there is no root view, so null is
            // returned and nothing is cached.
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    fun updateVisibility(value: Boolean) {
        checkOnResume = value
    }

    /**
     * The home screen reloads a tab only when its fragment asks for it, as BaseLoadingFragment's
     * shouldReload/reload do for the main screens.
     */
    open fun needsRefresh(): Boolean = false

    open fun refresh() {}

    open fun showLoading() {
        view?.findViewById<View?>(R.id.progressContainer)?.visibility = View.VISIBLE
    }

    open fun hideLoading() {
        view?.findViewById<View?>(R.id.progressContainer)?.visibility = View.GONE
    }

    open fun showProgress() {
        (activity as? SBaseAppCompatActivity)?.showProgress()
        showLoading()
    }

    open fun hideProgress() {
        (activity as? SBaseAppCompatActivity)?.hideProgress()
        hideLoading()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
