/*
 * Subclass that injects the response extra into RUPSBenefitsDetailActivity, runs its view setup
 * and starts it through a builder. init_ runs inside onCreate before super.onCreate. It injects
 * extras so that response is set before setupWebView and the first onResume read it. It also
 * registers this class on a notifier that is swapped in only for that window. Setting the layout
 * afterwards fires notifyViewChanged, and onViewChanged calls setupWebView directly because this
 * activity has no @ViewById fields to assign. setIntent injects extras again, so a replacement
 * intent changes the URL that the next onResume loads. Other screens launch it with
 * intent(context).withResponse(...).
 */
package com.ixderix.passport.activities

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.R
import com.ixderix.passport.models.response.RUPSBenefitsAddResponse
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class RUPSBenefitsDetailActivity_ : RUPSBenefitsDetailActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()


    override fun onCreate(savedInstanceState: Bundle?) {
        // The notifier must be current while init_ registers the listener. The previous one is
        // restored once super.onCreate returns.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // setContentView is called after the notifier is restored, and it notifies through
        // onViewChangedNotifier_, which leads to setupWebView.
        setContentView(R.layout.activity_base_web)
    }

    private fun init_(savedInstanceState: Bundle?) {
        injectExtras_()
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }



    /**
     * Each setContentView overload notifies, so changing the content by any path runs setupWebView
     * again.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier_.notifyViewChanged(this as HasViews)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        onViewChangedNotifier_.notifyViewChanged(this as HasViews)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        onViewChangedNotifier_.notifyViewChanged(this as HasViews)
    }

    /**
     * After the intent is replaced, response is read again from the new extras. The next onResume
     * then loads the new URL.
     */
    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        injectExtras_()
    }

    override fun <T : View?> internalFindViewById(id: Int): T {
        return findViewById(id) as T
    }

    override fun onViewChanged(hasViews: HasViews) {
        setupWebView()
    }

    class IntentBuilder_(context: Context) : ActivityIntentBuilder<IntentBuilder_>(context, RUPSBenefitsDetailActivity_::class.java) {

        private var fragment_: androidx.fragment.app.Fragment? = null

        private var fragment: Fragment? = null

        /**
         * The value is stored under "response", the same key injectExtras_ reads back with
         * getSerializable.
         */
        fun withResponse(response: RUPSBenefitsAddResponse): IntentBuilder_ {
            return super.extra("response", response)
        }

        /**
         * The launcher is picked in this order: an androidx fragment, then a platform fragment,
         * then an Activity context, and otherwise a plain startActivity that drops requestCode.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragment_ != null) {
                fragment_!!.startActivityForResult(intent, requestCode)
            } else
            if (fragment != null) {
                fragment!!.startActivityForResult(intent, requestCode, lastOptions)
            } else
            if (context is Activity) {
                ActivityCompat.startActivityForResult((context as Activity?)!!, intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }
    }

    companion object {

        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }
    }

    private fun injectExtras_() {
        // When the intent has no extras, or no "response" key, response keeps its earlier value or
        // stays unassigned.
        val extras_ = intent.extras
        if (extras_ != null) {
            if (extras_.containsKey("response")) {
                response = extras_.getSerializable("response") as RUPSBenefitsAddResponse
            }
        }
    }
}
