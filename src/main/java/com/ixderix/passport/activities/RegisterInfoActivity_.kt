/*
 * Gives RegisterInfoActivity its views through data binding. onCreate registers this instance for
 * view changes under its own notifier, inflates activity_registered_info with DataBindingUtil and
 * sets the binding's root as content. That setContentView notifies, so onViewChanged fills
 * scrollView and dataBinding and then calls setup. As a result, the parent's @AfterViews code runs
 * inside onCreate. The binding is held until onDestroy unbinds it.
 */
package com.ixderix.passport.activities

import android.app.Activity
import android.app.Fragment
import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.os.Bundle
import androidx.core.app.ActivityCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ActivityRegisteredInfoBinding
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class RegisterInfoActivity_ : RegisterInfoActivity(), HasViews, OnViewChangedListener {
    private val viewChangedNotifier = OnViewChangedNotifier()
    private lateinit var binding: ViewDataBinding

    override fun onCreate(bundle: Bundle?) {
        // Same swap as the other screens: registration in init goes to this instance's notifier,
        // and the old one is restored after super.onCreate.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier)
        init(bundle)
        super.onCreate(bundle)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Inflated against the content frame with attachToRoot false, so the root gets layout
        // params suited to that frame while setContentView does the attaching.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_registered_info,
            internalFindViewById<ViewGroup>(android.R.id.content),
            false
        )
        // Passing the root's own layoutParams keeps those params; this overload also notifies,
        // which leads to onViewChanged and setup.
        setContentView(binding.root, binding.root.layoutParams)
    }

    private fun init(bundle: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this as OnViewChangedListener)
    }

    override fun setContentView(i: Int) {
        super.setContentView(i)
        viewChangedNotifier.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        viewChangedNotifier.notifyViewChanged(this)
    }

    override fun setContentView(
        view: View?,
        layoutParams: ViewGroup.LayoutParams?
    ) {
        super.setContentView(view, layoutParams)
        viewChangedNotifier.notifyViewChanged(this)
    }

    override fun onDestroy() {
        // Releases the binding before the parent's teardown; binding is assigned in onCreate, so
        // it is initialized here whenever onCreate completed.
        binding.unbind()
        super.onDestroy()
    }

    /**
     * dataBinding must be assigned before setup, because setup's observers write into it.
     */
    override fun onViewChanged(hasViews: HasViews) {
        scrollView = hasViews.internalFindViewById<ScrollView>(R.id.scroll_view)
        // The cast holds because binding was inflated from activity_registered_info, whose
        // generated class is ActivityRegisteredInfoBinding.
        dataBinding = binding as ActivityRegisteredInfoBinding
        setup()
    }

    override fun <T : View> internalFindViewById(resId: Int): T {
        return findViewById<T>(resId)
    }

    class IntentBuilder_ protected constructor() : ActivityIntentBuilder<IntentBuilder_>(
        null as Context?, 
        null as Class<*>?
    ) {
        private var fragment_: Fragment? = null
        private var fragmentSupport_: androidx.fragment.app.Fragment? = null
        /**
         * The fragment fields are copied to locals so the null checks smart-cast them. The order
         * is support fragment, platform fragment, Activity context, then plain startActivity; in
         * the last case requestCode is dropped.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            val fragmentSupport = fragmentSupport_
            val fragment = fragment_
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode)
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                ActivityCompat.startActivityForResult(
                    context as Activity,
                    intent,
                    requestCode,
                    lastOptions
                )
            } else {
                context.startActivity(
                    intent,
                    lastOptions
                )
            }
            return PostActivityStarter(context)
        }
    }
}
