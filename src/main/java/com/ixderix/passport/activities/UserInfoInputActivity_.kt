/*
 * Connects UserInfoInputActivity to its layout. onCreate swaps in this activity's own view-change
 * notifier while super.onCreate runs, puts the previous one back, and sets the layout. That call
 * notifies the notifier. onViewChanged then looks up the name, birthday, gender, postal-code and
 * phone fields with their error labels, hooks the confirm and birthday clicks, and calls
 * setupViews. IntentBuilder_ starts the screen without extras.
 */
package com.ixderix.passport.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.app.ActivityCompat
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.views.CommonTextField
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class UserInfoInputActivity_ : UserInfoInputActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    companion object {
        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }
    }

    private fun setupNotifier(savedInstanceState: Bundle?) {
        // Registration goes to the notifier that onCreate has just made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        // Plain findViewById on the activity's content, with the result typed as the caller asks.
        return findViewById<T>(id)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Each field takes the view with one id from the layout set in onCreate.
        this.ctvLastName = hasViews.internalFindViewById<CommonTextField>(R.id.ctv_last_name)
        this.ctvFirstName = hasViews.internalFindViewById<CommonTextField>(R.id.ctv_first_name)
        this.ctvLastNameKana = hasViews.internalFindViewById<CommonTextField>(R.id.ctv_last_name_kana)
        this.ctvFirstNameKana = hasViews.internalFindViewById<CommonTextField>(R.id.ctv_first_name_kana)
        this.ctvBirthday = hasViews.internalFindViewById<CheckedTextView>(R.id.ctv_birthday)
        this.spinnerGender = hasViews.internalFindViewById<Spinner>(R.id.spinner_gender)
        this.ctvPostalCode = hasViews.internalFindViewById<CommonTextField>(R.id.ctv_postal_code)
        this.phone = hasViews.internalFindViewById<EditText>(R.id.edit_phone)
        this.mobilePhone = hasViews.internalFindViewById<EditText>(R.id.edit_mobile_phone)
        this.textNameError = hasViews.internalFindViewById<TextView>(R.id.text_name_error)
        this.textNameKanaError = hasViews.internalFindViewById<TextView>(R.id.text_name_kana_error)
        this.textPhoneError = hasViews.internalFindViewById<TextView>(R.id.text_phone_error)
        this.btnConfirm = hasViews.internalFindViewById<Button>(R.id.btn_confirm)
        this.frameGender = hasViews.internalFindViewById<FrameLayout>(R.id.frame_gender)
        this.frameBirthday = hasViews.internalFindViewById<FrameLayout>(R.id.frame_birthday)
        // Listeners go on only when the view was found; a missing button or birthday field is
        // skipped.
        if (this.btnConfirm != null) {
            this.btnConfirm!!.setOnClickListener { onConfirmClick() }
        }
        if (this.ctvBirthday != null) {
            this.ctvBirthday!!.setOnClickListener { onBirthdayClick() }
        }
        // setupViews runs last, once every field above is assigned.
        setupViews()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        setupNotifier(savedInstanceState)
        // The swap spans setupNotifier and super.onCreate; the previous notifier is restored right
        // after.
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Setting the layout here triggers onViewChanged, so the fields are bound and setupViews
        // runs at the end of onCreate.
        setContentView(R.layout.activity_user_info_input)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Any later content change binds every field again and runs setupViews again.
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

    class IntentBuilder_(context: Context) : ActivityIntentBuilder<IntentBuilder_>(context, UserInfoInputActivity_::class.java) {

        private val fragmentSupport_: androidx.fragment.app.Fragment? = null
        private val fragment_: android.app.Fragment? = null

        override fun startForResult(requestCode: Int): PostActivityStarter {
            // Fragment fields are declared null here, so the context chooses: an Activity starts
            // for a result with requestCode, and another context starts plainly with requestCode
            // unused.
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
