/*
 * Attaches a click handler that shows the session-expired dialog to the refresh button in
 * OfflineActivity's layout. onCreate installs its own notifier and registers itself before the
 * parent's onCreate, restores the previous notifier afterwards, then notifies once more
 * explicitly. IntentBuilder_ starts the screen from any context.
 */
package com.ixderix.passport.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.app.ActivityCompat
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.R
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * Generated subclass that binds the refresh button's click handler; OfflineActivity.onCreate sets up the views.
 */
class OfflineActivity_ : OfflineActivity(), HasViews, OnViewChangedListener {

    /**
     * onCreate and each setContentView overload notify this instance, so onViewChanged can run
     * more than once.
     */
    private val viewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Binds the click handler to the views set up by OfflineActivity.onCreate.
        viewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        viewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        viewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        viewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // The click handler is attached only if the layout contains btn_refresh. The views are
        // set up by OfflineActivity.onCreate.
        val view_btn_refresh = hasViews.internalFindViewById<View>(R.id.btn_refresh)
        if (view_btn_refresh != null) {
            // setOnClickListener replaces any earlier listener, so repeated notifications leave a
            // single handler.
            view_btn_refresh.setOnClickListener { showSessionExpiredDialog() }
        }
    }

    private fun init_(savedInstanceState: Bundle?) {
        // Registration goes to the notifier installed in onCreate, so this must run after the
        // swap.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

    class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {

        private var fragment_: android.app.Fragment? = null
        private var fragmentSupport_: androidx.fragment.app.Fragment? = null

        constructor(context: Context) : super(context, OfflineActivity_::class.java) {
        }

        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                fragmentSupport_!!.startActivityForResult(intent, requestCode)
            } else if (fragment_ != null) {
                fragment_!!.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                // An Activity context receives the result; any other context falls back to
                // startActivity and ignores requestCode.
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }

    }

    companion object {

        /**
         * Returns a builder to chain; launching happens when startForResult is called on it.
         */
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }

    }

}
