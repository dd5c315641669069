/*
 * Subclass of ChangePasswordActivity that binds its views and click handler using
 * AndroidAnnotations' notifier API. During onCreate it installs its own OnViewChangedNotifier and
 * registers itself as a listener with it. It then sets the content view, and the overridden
 * setContentView notifies that listener. onViewChanged then looks up the four views, attaches the
 * submit click handler and calls setupViews, so the bound fields are set before setup reads them.
 * IntentBuilder_ builds intents aimed at this class and starts them from a support fragment, a
 * platform fragment, an activity or a plain context.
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

class ChangePasswordActivity_ : ChangePasswordActivity(), HasViews, OnViewChangedListener
{

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?)
    {

        // Swapping in this instance's notifier around super.onCreate makes the registration below
        // go to onViewChangedNotifier_, and restoring the previous one afterwards keeps later
        // registrations elsewhere from landing on it.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        registerViewChangeListener(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)

        // Setting the layout here triggers notifyViewChanged, which runs onViewChanged and then
        // setupViews.
        setContentView(R.layout.activity_change_password)


    }

    override fun setContentView(layoutResID: Int)
    {
        super.setContentView(layoutResID)
        // Each setContentView overload notifies, so replacing the content view looks the views up
        // again and runs setupViews again.
        onViewChangedNotifier_.notifyViewChanged(this as HasViews)
    }

    override fun setContentView(view: View?)
    {
        super.setContentView(view)
        onViewChangedNotifier_.notifyViewChanged(this as HasViews)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?)
    {
        super.setContentView(view, params)
        onViewChangedNotifier_.notifyViewChanged(this as HasViews)
    }

    private fun registerViewChangeListener(bundle: Bundle?)
    {
        // At this point the current notifier is onViewChangedNotifier_, because onCreate swapped
        // it in just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun <T : View> internalFindViewById(id: Int): T
    {
        // The view type T is inferred from the field each result is assigned to in onViewChanged.
        return findViewById<T>(id)
    }

    override fun onViewChanged(androidxHasViews: HasViews)
    {
        changePasswordButton = androidxHasViews.internalFindViewById(R.id.btn_change_password)
        originalPasswordField = androidxHasViews.internalFindViewById(R.id.ctf_password_original)
        repeatPasswordField = androidxHasViews.internalFindViewById(R.id.ctf_password_repeat)
        newPasswordField = androidxHasViews.internalFindViewById(R.id.ctf_new_password)

        if(changePasswordButton != null)
        {
            changePasswordButton.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view:View)
                {
                    // Routes the button press to onSubmitClicked, which runs attemptChange.
                    onSubmitClicked()
                }
            })
        }

        // Called last because setupViews reads all four fields assigned above.
        setupViews()
    }


    open class IntentBuilder_(context: Context) : ActivityIntentBuilder<IntentBuilder_>(
        context, ChangePasswordActivity_::class.java)
    {

        private var fragmentSupport_: androidx.fragment.app.Fragment? = null
        private var fragment_: Fragment? = null

        /**
         * The first available launcher is used, in order: support fragment, platform fragment,
         * activity, then a plain context.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter
        {
            val fragmentSupport = fragmentSupport_
            val fragment = fragment_
            if (fragmentSupport != null)
            {
                fragmentSupport.startActivityForResult(intent, requestCode)
            }
            else if (fragment != null)
            {
                fragment.startActivityForResult(intent, requestCode, lastOptions)
            }
            else if (context is Activity)
            {
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
            }
            else
            {
                // A plain Context has no way to receive a result, so requestCode is dropped and
                // the activity is simply started.
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }

    }
}
