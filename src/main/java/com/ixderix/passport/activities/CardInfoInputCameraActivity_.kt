/*
 * Subclass of CardInfoInputCameraActivity that binds its views and triggers setupViews. onCreate
 * installs this instance's OnViewChangedNotifier around super.onCreate, then restores the previous
 * notifier and inflates the layout. Each setContentView overload notifies that notifier, which
 * calls onViewChanged, and onViewChanged looks up the three views and then runs setupViews.
 * IntentBuilder_ starts the screen for a result through the first launcher it finds: a support
 * fragment, then a platform fragment, then an Activity context, and otherwise a plain
 * startActivity.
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

class CardInfoInputCameraActivity_ : CardInfoInputCameraActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier that was active before, so it can be put back once
        // creation is done.
        val previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // The listener registration in init_ goes to this instance's notifier because that
        // notifier is the one installed at this point.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier_)
        // Inflating the layout goes through the override below, which leads to onViewChanged, so
        // views are bound and setupViews runs at this step.
        setContentView(R.layout.activity_card_info_input_camera)
    }

    override fun setContentView(resID: Int) {
        super.setContentView(resID)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        btnKeyBoard = hasViews.internalFindViewById(R.id.btn_keyBoard)
        btnBack = hasViews.internalFindViewById(R.id.btn_back)
        decoratedView = hasViews.internalFindViewById(R.id.decoratedView)
        // Must come after all three assignments, because setupViews reads these lateinit fields
        // straight away.
        setupViews()
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById<T>(id)
    }

    open class IntentBuilder_(context: Context) : ActivityIntentBuilder<CardInfoInputCameraActivity_.IntentBuilder_>(context, CardInfoInputCameraActivity_::class.java) {
        private var fragment_: androidx.fragment.app.Fragment? = null

        private var fragment: android.app.Fragment? = null

        /**
         * Launch paths are tried in order: support fragment, then platform fragment, then
         * Activity. Only the first one found is used.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            val supportFragment = fragment_
            val activityFragment = fragment

            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode)
            } else if (activityFragment != null) {
                activityFragment.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
            } else {
                // A context that is not an Activity cannot receive a result, so requestCode is
                // dropped and the screen is simply started.
                context.startActivity(intent, lastOptions)
            }

            return PostActivityStarter(context)
        }
    }
}
