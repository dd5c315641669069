/*
 * Subclass that binds views for PasswordResetStartActivity and starts it through a builder.
 * onCreate registers this class as a view-change listener on its own OnViewChangedNotifier and
 * sets the layout. setContentView then calls notifyViewChanged, which leads to onViewChanged.
 * onViewChanged assigns the text field and the button and routes button clicks to onSubmitClicked.
 * Only after that does it call setupViews, so the parent's @AfterViews code never sees unassigned
 * lateinit fields. Other screens get an IntentBuilder_ from intent(context) to build and start the
 * launch.
 */
package com.ixderix.passport.activities

import android.app.Activity
import android.app.Fragment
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

class PasswordResetStartActivity_ : PasswordResetStartActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()


    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the previous notifier. registerOnViewChangedListener in init_
        // registers with whichever notifier is current, so this one must be swapped in first and
        // then restored after super.onCreate.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // The layout is set after the previous notifier is restored. This still works because
        // setContentView notifies through the onViewChangedNotifier_ field directly.
        setContentView(R.layout.activity_password_reset_start)
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }



    /**
     * All three setContentView overloads notify, so any later content change binds the views again
     * and runs setupViews again.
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

    override fun <T : View?> internalFindViewById(id: Int): T {
        return findViewById(id) as T
    }

    override fun onViewChanged(hasViews: HasViews) {
        emailAccountField = hasViews.internalFindViewById(R.id.ctf_account)
        submitButton = hasViews.internalFindViewById(R.id.btn_submit)

        submitButton.setOnClickListener(

            object : View.OnClickListener {
                override fun onClick(view: View) {
                    onSubmitClicked()
                }
            }

        )
        setupViews()
    }

    class IntentBuilder_(context: Context) : ActivityIntentBuilder<IntentBuilder_>(context, PasswordResetStartActivity_::class.java) {

        private var fragment_: androidx.fragment.app.Fragment? = null

        private var fragment: Fragment? = null

        /**
         * The launcher is picked in this order: an androidx fragment, then a platform fragment,
         * then an Activity context, and finally a plain startActivity.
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
                // A context that is not an Activity cannot receive a result, so requestCode is
                // dropped on this branch.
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
}
