/*
 * Subclass of CardInfoInputKeyBoardActivity that reads its extras and binds its views. In init_,
 * isFromMain and code are read from the intent before super.onCreate, so both are set by the time
 * the layout is inflated and setupViews runs through onViewChanged. The notifier swap in onCreate
 * and the setContentView overrides follow the same pattern as the camera screen. IntentBuilder_
 * writes the "code" and "isFromMain" extras that injectExtras_ later reads, and it starts the
 * screen for a result through the first launcher available.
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

class CardInfoInputKeyBoardActivity_ : CardInfoInputKeyBoardActivity(), HasViews, OnViewChangedListener {

    companion object {
        /**
         * JvmStatic lets Java callers write CardInfoInputKeyBoardActivity_.intent(context) without
         * going through Companion.
         */
        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }
    }

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Extras are read before super.onCreate and before the layout is inflated, so setupViews
        // sees the passed values and not the defaults.
        injectExtras_()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier_)
        setContentView(R.layout.activity_card_info_input_key_board)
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
        textDescription = hasViews.internalFindViewById(R.id.text_description)
        editCode1 = hasViews.internalFindViewById(R.id.edit_code1)
        editCode2 = hasViews.internalFindViewById(R.id.edit_code2)
        editCode3 = hasViews.internalFindViewById(R.id.edit_code3)
        editCode4 = hasViews.internalFindViewById(R.id.edit_code4)
        editPromotionCode = hasViews.internalFindViewById(R.id.edit_promotion_code)
        btnConfirm = hasViews.internalFindViewById(R.id.button_to_next)
        layoutPromotionCode = hasViews.internalFindViewById(R.id.layout_promotion_code)
        setupViews()
    }

    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        // Replacing the intent updates the fields again; setupViews is not rerun here, so the
        // views already shown keep their contents.
        injectExtras_()
    }

    private fun injectExtras_() {
        val extras_ = intent.extras
        // With no extras bundle at all, isFromMain stays false and code stays null.
        if (extras_ != null) {

            // The keys must match the ones written by withFromMain and withCode. A missing key
            // leaves the field at its current value.
            var args_value__fromMain = extras_.containsKey("isFromMain")
            if (args_value__fromMain) {
                isFromMain = extras_.getBoolean("isFromMain")

            }
            var args_value__code = extras_.containsKey("code")
            if (args_value__code) {
                code = extras_.getString("code")

            }
        }

    }

    override fun <T: View> internalFindViewById(id: Int): T? {
        return findViewById<T>(id)
    }

    open class IntentBuilder_ : ActivityIntentBuilder<CardInfoInputKeyBoardActivity_.IntentBuilder_> {

        private var fragment_: androidx.fragment.app.Fragment? = null

        private var fragment: android.app.Fragment? = null

        constructor(context: Context): super(context, CardInfoInputKeyBoardActivity_::class.java)

        fun withCode(code: String?): CardInfoInputKeyBoardActivity_.IntentBuilder_ {
            // Stored under "code", which is the key injectExtras_ reads into the code field.
            return super.extra("code", code)
        }

        fun withFromMain(fromMain: Boolean): CardInfoInputKeyBoardActivity_.IntentBuilder_ {
            return super.extra("isFromMain", fromMain)
        }

        /**
         * Uses the same launch order as the camera screen. A context that is not an Activity gets
         * a plain start, and requestCode is ignored.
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
                context.startActivity(intent, lastOptions)
            }

            return PostActivityStarter(context)
        }
    }
}
