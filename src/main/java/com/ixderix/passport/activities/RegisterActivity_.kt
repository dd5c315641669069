/*
 * Builds the registration screen on top of RegisterActivity. onCreate puts this instance's
 * notifier in place around the parent's onCreate and copies the launch extras into fields. It then
 * inflates activity_register. Each setContentView overload fires the notifier, so onViewChanged
 * looks up the account and password fields and both buttons, attaches their click handlers and
 * calls setupScreen. IntentBuilder_, reached through the companion intent(), puts the same two
 * boolean extras that injectExtras reads back, and picks how to start the screen for a result.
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
import android.widget.Button
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.views.CommonTextField
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class RegisterActivity_ : RegisterActivity(), HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier; it collects this activity as a listener during init_ and is fired by
     * every setContentView overload.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The shared notifier is swapped for this instance's one, so the registration in init_
        // lands here; the previous notifier is put back once super.onCreate returns.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // Runs before super.onCreate, so hasSignInLater and isPromoFlow already hold the intent's
        // values while the parent's onCreate executes.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // The content is set only after the swap is undone, but the override notifies through the
        // instance field, so onViewChanged still runs from this call.
        setContentView(R.layout.activity_register)
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this as OnViewChangedListener)
        injectExtras()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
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

    /**
     * Runs after the layout is attached. It binds the four views by id, then connects sign-up and
     * sign-in-later clicks, and calls setupScreen last, so setupScreen sees every field assigned.
     * Because of the safe calls, a layout without one of the buttons only skips that listener.
     */
    override fun onViewChanged(views: HasViews) {
        ctfAccount = views.internalFindViewById<CommonTextField>(R.id.ctf_account)
        ctfPassword = views.internalFindViewById<CommonTextField>(R.id.ctf_password)
        signUpButton = views.internalFindViewById<Button>(R.id.btn_sign_up)
        signInLater = views.internalFindViewById<TextView>(R.id.tv_sign_in_later)

        signUpButton?.setOnClickListener { onSignUpClick() }
        signInLater?.setOnClickListener { onExclusiveClick() }

        setupScreen()
    }

    /**
     * Replacing the intent re-reads its extras; keys absent from the new intent leave the earlier
     * values in place.
     */
    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        injectExtras()
    }

    /**
     * Each value is copied only when its key is present, so a missing key keeps the field's
     * current value instead of forcing false. "isFromMain" feeds hasSignInLater and "isClickAdd"
     * feeds isPromoFlow.
     */
    private fun injectExtras() {
        val extras_ = intent.extras
        if (extras_ != null) {
            if (extras_.containsKey("isFromMain")) {
                hasSignInLater = extras_.getBoolean("isFromMain")
            }
            if (extras_.containsKey("isClickAdd")) {
                isPromoFlow = extras_.getBoolean("isClickAdd")
            }
        }
    }

    override fun <T : View> internalFindViewById(resId: Int): T? {
        return findViewById<T>(resId)
    }

    class IntentBuilder_(context: Context) : ActivityIntentBuilder<IntentBuilder_>(context, RegisterActivity_::class.java) {

        private var fragment_: Fragment? = null
        private var fragmentSupport_: androidx.fragment.app.Fragment? = null

        fun setFromMain(fromMain: Boolean): IntentBuilder_ {
            return super.extra("isFromMain", fromMain)
        }

        fun setClickAdd(clickAdd: Boolean): IntentBuilder_ {
            return super.extra("isClickAdd", clickAdd)
        }

        /**
         * Tries a support fragment, then a platform fragment, then an Activity context through
         * ActivityCompat. Any other context falls back to plain startActivity, where requestCode
         * is not used and no result comes back.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                fragmentSupport_!!.startActivityForResult(intent, requestCode)
            } else if (fragment_ != null) {
                fragment_!!.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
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

}
