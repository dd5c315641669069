/*
 * Wires ResetMailNotRegisterActivity to AndroidAnnotations. onCreate puts in its own view-change
 * notifier, reads the email extra and then sets the layout. Every setContentView call notifies
 * that notifier, which calls onViewChanged to bind mailText and run initViews. IntentBuilder_
 * writes the email extra under the same key that readExtras reads, and starts the screen.
 */
package com.ixderix.passport.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import android.view.View
import android.widget.TextView
import com.ixderix.passport.R
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ResetMailNotRegisterActivity_ : ResetMailNotRegisterActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    companion object {
        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }
    }

    private fun setupNotifier(savedInstanceState: Bundle?) {
        // Registers on the notifier that onCreate has just made current, so this activity hears
        // its own content changes.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        readExtras()
    }

    private fun readExtras() {
        val extras_ = intent.extras
        if (extras_ != null) {
            // Only a present key overwrites email; an intent without it keeps the previous value.
            if (extras_.containsKey("email")) {
                this.email = extras_.getString("email")
            }
        }
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById<T>(id)
    }

    override fun onViewChanged(hasViews: HasViews) {
        mailText = hasViews.internalFindViewById<TextView>(R.id.tv_email)
        // mailText is assigned before initViews, which reads it.
        initViews()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The swap surrounds setupNotifier and super.onCreate so the registration reaches this
        // activity's notifier; the previous notifier is put back right after.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_)
        setupNotifier(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Setting the layout last triggers onViewChanged, so initViews runs at the end of
        // onCreate, after the extras are read.
        setContentView(R.layout.activity_reset_mail_not_register)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View?, params: android.view.ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        // Re-reads extras so email follows the newest intent; initViews is not run again here.
        readExtras()
    }

    class IntentBuilder_(context: Context) : ActivityIntentBuilder<IntentBuilder_>(context, ResetMailNotRegisterActivity_::class.java) {

        private val fragmentSupport_: androidx.fragment.app.Fragment? = null
        private val fragment_: android.app.Fragment? = null

        fun email(email: String?): IntentBuilder_ {
            // The key must stay equal to the one readExtras checks.
            return super.extra("email", email) as IntentBuilder_
        }

        override fun startForResult(requestCode: Int): PostActivityStarter {
            // Both fragment fields are declared null, so the context decides: an Activity gets a
            // result-aware start, and any other context gets a plain start where requestCode is
            // not used.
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
