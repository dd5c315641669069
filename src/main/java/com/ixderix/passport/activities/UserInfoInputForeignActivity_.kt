/*
 * Binds the form's views and click handlers by id and offers a builder for launching the screen.
 * onCreate installs its own OnViewChangedNotifier while super.onCreate runs, registers itself with
 * it, restores the previous notifier and then sets the layout. Each setContentView override
 * notifies that instance, which calls onViewChanged to fill the view fields, attach the confirm
 * and birthday click listeners and finally call initViews. That order matters because initViews
 * and the listeners read lateinit view fields that are unset until onViewChanged has run.
 * IntentBuilder_, reached through the companion's intent function, starts the activity for a
 * result.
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

class UserInfoInputForeignActivity_ : UserInfoInputForeignActivity(), HasViews, OnViewChangedListener {
    /**
     * Held per instance, so the views bound in onViewChanged belong to this activity.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier it displaced, so that notifier can be put back once
        // super.onCreate is done.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // Registers this activity while its own notifier is the current one.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // The layout is set after the notifier is restored; the override still notifies
        // onViewChangedNotifier_ directly, so onViewChanged runs here.
        setContentView(R.layout.activity_user_info_input_foreign)
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun setContentView(layoutResID: Int) {
        // Each overload notifies only after super has installed the content, so the ids can be
        // found when onViewChanged looks them up.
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

    override fun <T : View?> internalFindViewById(id: Int): T? {
        // The cast is unchecked, so a mismatch between a layout view and its field type only
        // surfaces where onViewChanged assigns it.
        return findViewById<View>(id) as T
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Each id from activity_user_info_input_foreign fills one lateinit field declared in
        // UserInfoInputForeignActivity.
        lastNameField = hasViews.internalFindViewById(R.id.ctv_last_name)
        firstNameField = hasViews.internalFindViewById(R.id.ctv_first_name)
        birthdayField = hasViews.internalFindViewById(R.id.ctv_birthday)
        genderSpinner = hasViews.internalFindViewById(R.id.spinner_gender)
        phoneField = hasViews.internalFindViewById(R.id.edit_phone)
        titleText = hasViews.internalFindViewById(R.id.text_title)
        firstNameTitle = hasViews.internalFindViewById(R.id.text_first_name_title)
        lastNameTitle = hasViews.internalFindViewById(R.id.text_last_name_title)
        birthdayTitle = hasViews.internalFindViewById(R.id.text_birthday_title)
        genderTitle = hasViews.internalFindViewById(R.id.text_gender_title)
        phoneTitle = hasViews.internalFindViewById(R.id.text_phone_title)
        birthdayError = hasViews.internalFindViewById(R.id.text_birthday_error)
        genderError = hasViews.internalFindViewById(R.id.text_gender_error)
        phoneError = hasViews.internalFindViewById(R.id.text_phone_error)
        confirmButton = hasViews.internalFindViewById(R.id.btn_confirm)
        genderFrame = hasViews.internalFindViewById(R.id.frame_gender)
        birthdayFrame = hasViews.internalFindViewById(R.id.frame_birthday)

        confirmButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@UserInfoInputForeignActivity_.onConfirmClick()
            }
        })


        birthdayField?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@UserInfoInputForeignActivity_.onBirthdayClick()
            }
        })


        // Runs last, so initViews sees every bound field and both click listeners.
        initViews()
    }

    open class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {
        private var fragment_: Fragment? = null
        private var fragmentSupport_: androidx.fragment.app.Fragment? = null

        constructor(context: Context) : super(context, UserInfoInputForeignActivity_::class.java)

        /**
         * Tries the support fragment, then the platform fragment, then an Activity context. A
         * plain Context cannot receive a result, so there the request code is dropped and the
         * activity is only started.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                fragmentSupport_!!.startActivityForResult(intent, requestCode)
            } else if (fragment_ != null) {
                fragment_!!.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                ActivityCompat.startActivityForResult((context as Activity?)!!, intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }
    }

    companion object {
        @JvmStatic
        fun intent(context: Context): UserInfoInputForeignActivity_.IntentBuilder_ {
            return UserInfoInputForeignActivity_.IntentBuilder_(context)
        }
    }
}
