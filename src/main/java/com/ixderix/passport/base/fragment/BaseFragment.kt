/*
 * Tracks when a fragment actually becomes shown to or hidden from the user and turns that into
 * onBecomeVisible, onBecomeInvisible and a one-time onFirstShown per view. Lifecycle overrides,
 * setUserVisibleHint and onHiddenChanged feed onVisibilityChanged or dispatchVisibility. Before
 * the first show, visible signals are posted to the main looper so they run after the current
 * main-thread task. dispatchVisibility keeps dispatchedVisible as the last state sent and forwards
 * changes to visible BaseFragment children, while invisibleWhenLeave and compatReplace survive
 * recreation through the saved bundle.
 */
package com.ixderix.passport.base.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixderix.passport.base.BackPressHandler
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.extensions.logLifecycle
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils
import org.koin.android.ext.android.inject

open class BaseFragment : Fragment() {
    companion object {}

    private var savedState: Bundle? = null
    private var mainHandler: Handler? = null
    /**
     * Created on first access and then reused, so every posted dispatch runs on the main thread.
     */
    private val handler: Handler
        get() {
            if (mainHandler == null) {
                mainHandler = Handler(Looper.getMainLooper())
            }
            return mainHandler!!
        }

    private var baseActivity: BaseActivity? = null
    protected val googleAnalyticsUtils: GoogleAnalyticsUtils by inject()
    protected val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by inject()
    protected val appsFlyerUtils: AppsFlyerUtils by inject()

    /**
     * Last visibility actually dispatched; dispatchVisibility compares against it so repeated
     * signals of the same state do nothing.
     */
    private var dispatchedVisible = false
    /**
     * When false, the next changing dispatch skips child fragments; onPause, onResume and
     * onActivityCreated clear it because children receive their own lifecycle calls.
     */
    private var visibilityInitialized = false

    open val isChildScreen: Boolean
        get() = false

    /**
     * True only when the host is a BaseActivity whose screen brightness is at maximum, as
     * resetActivityUi sets it.
     */
    protected val isActivityReady: Boolean
        get() = (activity as? BaseActivity)?.isScreenBrightnessMax() == true

    protected open fun onFirstShown(savedInstanceState: Bundle?) {}

    protected open fun onBecomeInvisible() {
        logLifecycle()
        backPressHandler?.handleBackPress(null)
    }

    protected open fun onBecomeVisible() {
        logLifecycle()
        // Hands this fragment to the activity's BackPressHandler when shown, and null when hidden;
        // overrides should call super to keep that.
        backPressHandler?.handleBackPress(this)
    }

    /**
     * Called by the host activity on a device back press while this fragment is shown; true when
     * the fragment consumed it.
     */
    open fun onBackPressed(): Boolean = false

    protected fun resetActivityUi() {
        (activity as? BaseActivity)?.setScreenBrightnessMax()
    }

    protected fun clearActivityState() {
        (activity as? BaseActivity)?.resetScreenBrightness()
    }

    private var backPressHandler: BackPressHandler? = null
    /**
     * True until the first visible dispatch for the current view; onDestroyView sets it again so
     * onFirstShown runs once per view.
     */
    private var needsInitialShow = true

    private fun isVisibleFragment(fragment: Fragment): Boolean {
        // Counts as visible only when not hidden and the user visible hint is set.
        return !fragment.isHidden && fragment.userVisibleHint
    }

    private fun onVisibilityChanged(visible: Boolean) {
        // Before the first show, invisible signals are dropped and visible ones are posted, so a
        // hide before the first show changes nothing; after it, both dispatch at once.
        if (needsInitialShow) {
            if (visible) {
                scheduleVisibleDispatch()
            }
        } else {
            dispatchVisibility(visible)
        }
    }

    private fun dispatchVisibility(visible: Boolean) {
        // A repeat of the last state only marks the state initialized, so a second true never
        // re-runs onBecomeVisible.
        if (dispatchedVisible == visible) {
            visibilityInitialized = true
            return
        }

        dispatchedVisible = visible

        if (!visibilityInitialized) {
            visibilityInitialized = true
        } else {
            if (!isAdded) {
                return
            }

            // Only children that are themselves visible follow the parent, so a hidden child stays
            // hidden when the parent shows.
            for (child in childFragmentManager.fragments) {
                if (child is BaseFragment) {
                    if (!child.isHidden && child.userVisibleHint) {
                        child.dispatchVisibility(visible)
                    }
                }
            }
        }

        if (!visible) {
            onBecomeInvisible()
        } else {
            onBecomeVisible()
            if (needsInitialShow) {
                needsInitialShow = false
                // savedState is the bundle kept in onCreate, null on a fresh creation.
                onFirstShown(savedState)
            }
        }
    }

    private fun scheduleVisibleDispatch() {
        handler.post {
            // Checked when the post runs, so a fragment hidden or whose view was destroyed in the
            // meantime gets no dispatch.
            if (view != null && !isHidden) {
                dispatchVisibility(true)
            }
        }
    }

    /**
     * Set in onPause when the fragment was not shown, so onResume and onActivityCreated leave it
     * hidden; cleared when it is made visible again.
     */
    private var invisibleWhenLeave = false
    /**
     * Records a visible hint received before the fragment was resumed, for onActivityCreated to
     * honour; cleared with the view.
     */
    private var pendingUserVisible = false

    /**
     * Starts true for a fresh instance and becomes false after the first onActivityCreated; the
     * saved value marks a recreated pager fragment.
     */
    private var compatReplace: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        logLifecycle()
        // Hard cast: attaching to a context that is not a BaseActivity throws ClassCastException.
        baseActivity = context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logLifecycle()
        if (savedInstanceState != null) {
            // Kept for onFirstShown; the keys read here must match those written in
            // onSaveInstanceState.
            savedState = savedInstanceState

            invisibleWhenLeave = savedInstanceState.getBoolean("state_invisible_when_leave")
            compatReplace = savedInstanceState.getBoolean("state_compat_replace")
        }
        (activity as? BackPressHandler)?.let { backPressHandler = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logLifecycle()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        logLifecycle()

        //compatで生成したのが途中のFragmentと識別する
        if (!compatReplace && tag?.startsWith("android:switcher:") == true) {
            // A restored pager-tagged instance that already passed here skips the initial show,
            // leaving its visibility to setUserVisibleHint.
            return
        }
        if (compatReplace) {
            compatReplace = false
        }

        val parentFragment = parentFragment
        val canShowInitially = !invisibleWhenLeave && !isHidden && (userVisibleHint || pendingUserVisible)

        // Example: not hidden, hint true and no parent gives a posted show; a child of a hidden
        // parent waits.
        if (canShowInitially && (parentFragment == null || isVisibleFragment(parentFragment))) {
            visibilityInitialized = false
            onVisibilityChanged(true)
        }
    }

    override fun onStart() {
        super.onStart()
        logLifecycle()
    }

    override fun onResume() {
        super.onResume()
        logLifecycle()
        // Re-shows only a fragment that was shown before and was visible when it paused; clearing
        // visibilityInitialized keeps children out of this dispatch.
        if (!needsInitialShow && !dispatchedVisible && !invisibleWhenLeave && isVisibleFragment(this)) {
            visibilityInitialized = false
            dispatchVisibility(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // A visible fragment is dispatched invisible; one already invisible is flagged so the next
        // onResume keeps it hidden.
        if (dispatchedVisible && isVisibleFragment(this)) {
            visibilityInitialized = false
            invisibleWhenLeave = false
            dispatchVisibility(false)
        } else {
            invisibleWhenLeave = true
        }
        logLifecycle()
    }

    override fun onStop() {
        super.onStop()
        logLifecycle()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden)

        outState.putBoolean("state_invisible_when_leave", invisibleWhenLeave)
        outState.putBoolean("state_compat_replace", compatReplace)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        logLifecycle()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Forces onFirstShown to run again once the next view is shown.
        needsInitialShow = true
        pendingUserVisible = false
        logLifecycle()
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle()
    }

    override fun onDetach() {
        super.onDetach()
        logLifecycle()
        baseActivity = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Only process if we're already in resumed state or need to handle detached state
        if (isResumed || (isDetached && isVisibleToUser)) {
            // Only a real change dispatches; before the first show the visible signal is routed
            // through onVisibilityChanged and so posted.
            if (!dispatchedVisible && isVisibleToUser) {
                // Starting to show
                if (needsInitialShow) {
                    onVisibilityChanged(true)
                } else {
                    dispatchVisibility(true)
                }
            } else if (dispatchedVisible && !isVisibleToUser) {
                // Stopping visibility
                dispatchVisibility(false)
            }
        } else if (isVisibleToUser) {
            // When not yet in resumed state, still record the user's intention
            // This handles cases where setUserVisibleHint is called before onResume
            invisibleWhenLeave = false
            pendingUserVisible = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding always reaches onVisibilityChanged; showing dispatches only while resumed and
        // otherwise clears invisibleWhenLeave so the next onResume can show it.
        if (hidden || isResumed) {
            if (hidden) {
                onVisibilityChanged(false)
            } else {
                scheduleVisibleDispatch()
            }
        } else {
            invisibleWhenLeave = false
        }
    }
}
