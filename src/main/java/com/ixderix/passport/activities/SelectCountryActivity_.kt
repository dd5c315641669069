/*
 * Binds SelectCountryActivity to its layout. onCreate puts in a private view-change notifier
 * around super.onCreate and then sets the layout. That fires onViewChanged, which looks up the
 * spinner and confirm button, attaches the click handler and runs initScreen. IntentBuilder_ opens
 * the screen with no extras.
 */
package com.ixderix.passport.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.app.ActivityCompat
import android.view.View
import android.widget.Button
import android.widget.Spinner
import com.ixderix.passport.R
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class SelectCountryActivity_ : SelectCountryActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    companion object {
        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }
    }

    private fun setupNotifier(savedInstanceState: Bundle?) {
        // Goes to whichever notifier is current, which onCreate has just set to this activity's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById<T>(id)
    }

    override fun onViewChanged(hasViews: HasViews) {
        this.countrySpinner = hasViews.internalFindViewById<Spinner>(R.id.spinner_country)
        this.confirmButton = hasViews.internalFindViewById<Button>(R.id.btn_confirm)
        if (this.confirmButton != null) {
            this.confirmButton.setOnClickListener { onConfirmClicked() }
        }
        // The views and the click listener are set before initScreen, which starts the view models
        // whose observers fill the spinner.
        initScreen()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        setupNotifier(savedInstanceState)
        // super.onCreate runs while this activity's notifier is current; the previous one is
        // restored right after.
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // As the last step of onCreate, this call triggers onViewChanged and so initScreen.
        setContentView(R.layout.activity_select_country)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Each content change binds the views again and runs initScreen again, which adds the
        // observers again.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: android.view.View?) {
        super.setContentView(view)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: android.view.View?, params: android.view.ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    class IntentBuilder_(context: Context) : ActivityIntentBuilder<IntentBuilder_>(context, SelectCountryActivity_::class.java) {

        private val fragmentSupport_: androidx.fragment.app.Fragment? = null
        private val fragment_: android.app.Fragment? = null

        override fun startForResult(requestCode: Int): PostActivityStarter {
            // Fragment fields are declared null, so the start depends on the context: an Activity
            // starts for a result, and any other context starts plainly without requestCode.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode)
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }
    }
}
