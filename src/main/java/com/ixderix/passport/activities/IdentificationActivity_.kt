/*
 * Wires the identification screen onto IdentificationActivity. It copies launch extras into the
 * parent's fields, then, once the layout is set, looks up the birthday and confirm views, attaches
 * their click handlers and calls setupScreen. onCreate installs this instance's notifier,
 * registers itself, runs the parent's onCreate, restores the previous notifier and only then sets
 * the layout, so extras are read before any view work. Every setContentView overload notifies
 * again, so onViewChanged and setupScreen rerun on each call. IntentBuilder_ writes extras under
 * the same keys that initViewModel reads.
 */
package com.ixderix.passport.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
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

class IdentificationActivity_ : IdentificationActivity(), HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; the setContentView overloads call it directly, so notifications still
     * reach this activity after the global notifier has been restored.
     */
    private val viewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Listeners register with whichever notifier is currently installed, so this swap must
        // happen before init_ or the registration would land on the previous notifier.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        setContentView(R.layout.activity_identification)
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

    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        // Only the extras are re-read; onViewChanged does not run here, so setupScreen is not
        // called again for the new intent.
        initViewModel()
    }

    override fun onViewChanged(hasViews: HasViews) {
        ctvBirthday = hasViews.internalFindViewById(R.id.ctv_birthday)
        btnConfirm = hasViews.internalFindViewById(R.id.btn_confirm)
        // Safe calls skip attaching a listener when the layout lacks that id.
        ctvBirthday?.setOnClickListener { onBirthdayClick() }
        btnConfirm?.setOnClickListener { onConfirmClick() }

        setupScreen()
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        initViewModel()
    }

    /**
     * Each key is copied only when present, so a missing key keeps the field's current value; for
     * example, extras holding only cardNumber set token and leave secondaryCode, fallbackCode and
     * isCustomer unchanged.
     */
    private fun initViewModel() {
        val extras_ = intent.extras
        if (extras_ != null) {
            if (extras_.containsKey("cardNumber")) {
                token = extras_.getString("cardNumber")
            }
            if (extras_.containsKey("promoCode")) {
                secondaryCode = extras_.getString("promoCode")
            }
            if (extras_.containsKey("countryCode")) {
                fallbackCode = extras_.getString("countryCode")
            }
            if (extras_.containsKey("isFromMain")) {
                isCustomer = extras_.getBoolean("isFromMain")
            }
        }
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

    class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {

        private var fragment_: android.app.Fragment? = null
        private var fragmentSupport_: androidx.fragment.app.Fragment? = null

        constructor(context: Context) : super(context, IdentificationActivity_::class.java) {
        }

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

        /**
         * Stored under cardNumber, which initViewModel copies into token.
         */
        fun cardNumber(token: String?): IntentBuilder_ {
            super.extra("cardNumber", token)
            return this
        }

        fun promoCode(secondaryCode: String?): IntentBuilder_ {
            super.extra("promoCode", secondaryCode)
            return this
        }

        /**
         * The boolean reaches isCustomer through the isFromMain key.
         */
        fun fromMain(isCustomer: Boolean): IntentBuilder_ {
            super.extra("isFromMain", isCustomer)
            return this
        }

    }

    companion object {

        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }

    }

}
