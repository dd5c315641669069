/*
 * Subclass that wires up the form activity at runtime. It reads the customerInfo extra from the
 * intent, binds every view field by id once a layout is set, hooks up the confirm button and then
 * calls afterViews. onCreate swaps in its own OnViewChangedNotifier around init_ and
 * super.onCreate so that this activity is registered as the listener, restores the previous
 * notifier, and only then sets the layout, whose notification triggers onViewChanged. The nested
 * IntentBuilder_ builds the launching intent under the same extra key.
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import com.ixderix.passport.R
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.views.CommonTextField

import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class RegisterInfoChangeForeignActivity_ : RegisterInfoChangeForeignActivity(), HasViews, OnViewChangedListener {
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Sets customerInfo only when the key is present; otherwise the field stays uninitialized and
     * populateForm throws. The cast also throws if the extra is not a CustomerModel.
     */
    private fun injectExtras_() {
        val extras_ = this.intent.extras;
        if (extras_ != null) {
            if (extras_!!.containsKey("customerInfo")) {
                this.customerInfo = extras_!!.getSerializable("customerInfo") as CustomerModel;
            }
        }
    }

    /**
     * Every setContentView variant notifies listeners, so the view fields are rebound and
     * afterViews runs again after any later layout change.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    override fun setContentView(view: View?) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    /**
     * Re-reads the extra when the intent is replaced, so customerInfo follows the newest intent;
     * the form is not refilled here.
     */
    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier that was current, which is restored after
        // super.onCreate so that registrations made in init_ land only on this activity's
        // notifier.
        var previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after extras are injected and super.onCreate has run, so
        // afterViews sees customerInfo.
        setContentView(R.layout.activity_register_info_change_foreign);
    }

    override fun<T : View> internalFindViewById(hasViewId: Int): T {
        return findViewById<T>(hasViewId);
    }

    /**
     * afterViews is called last, after every field it touches has been assigned.
     */
    override fun onViewChanged(hasViews: HasViews) {
        scrollView = hasViews.internalFindViewById<ScrollView>(R.id.scroll_view);
        ctvLastName = hasViews.internalFindViewById<CommonTextField>(R.id.ctv_last_name);
        ctvFirstName = hasViews.internalFindViewById<CommonTextField>(R.id.ctv_first_name);
        spinnerGender = hasViews.internalFindViewById<Spinner>(R.id.spinner_gender);
        phone = hasViews.internalFindViewById<EditText>(R.id.edit_phone);
        firstNameTitle = hasViews.internalFindViewById<TextView>(R.id.text_first_name_title);
        lastNameTitle = hasViews.internalFindViewById<TextView>(R.id.text_last_name_title);
        birthdayTitle = hasViews.internalFindViewById<TextView>(R.id.text_birthday_title);
        genderTitle = hasViews.internalFindViewById<TextView>(R.id.text_gender_title);
        phoneTitle = hasViews.internalFindViewById<TextView>(R.id.text_phone_title);
        birthdayError = hasViews.internalFindViewById<TextView>(R.id.text_birthday_error);
        genderError = hasViews.internalFindViewById<TextView>(R.id.text_gender_error);
        phoneError = hasViews.internalFindViewById<TextView>(R.id.text_phone_error);
        textBirthday = hasViews.internalFindViewById<TextView>(R.id.text_birthday);
        frameGender = hasViews.internalFindViewById<FrameLayout>(R.id.frame_gender);
        btnConfirm = hasViews.internalFindViewById(R.id.btn_confirm);
        if (btnConfirm != null){
            btnConfirm.setOnClickListener ( object :View.OnClickListener{
                override fun onClick(v: View?) {
                    confirm()
                }
            } )
        }
        afterViews();
    }

    companion object {
        @JvmStatic
        fun intent(c: Context): IntentBuilder_ {
            return IntentBuilder_(c);
        }
    }
    class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {
        private var fragment_: Fragment? = null;
        private var fragmentSupport_: androidx.fragment.app.Fragment? = null;
        constructor(context: Context) : super(context, RegisterInfoChangeForeignActivity_::class.java) {
        }
        /**
         * Launches through the support fragment first, then the framework fragment, then an
         * Activity context. Any other context falls back to startActivity, which returns no result
         * for requestCode.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null){
                fragmentSupport_!!.startActivityForResult(intent, requestCode);
            }else if (fragment_ != null){
                fragment_!!.startActivityForResult(intent, requestCode, lastOptions)
            }else if (context is Activity){
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions);
            }else{
                context.startActivity(intent, lastOptions);
            }
            return PostActivityStarter(context);
        }
        /**
         * Stores the value under "customerInfo", the key that injectExtras_ reads back.
         */
        fun customerInfo(customerInfo: CustomerModel?): IntentBuilder_ {
            return super.extra("customerInfo", customerInfo);
        }
    }
}
