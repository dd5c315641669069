/*
 * Binds the profile edit form on top of RegisterInfoChangeActivity. onCreate registers this
 * instance for view changes under its own notifier and copies the serializable "customerInfo"
 * extra into customerInfo before super.onCreate. It then inflates activity_register_info_change.
 * The setContentView overloads notify, so onViewChanged assigns the form fields, error labels and
 * containers by id and then calls initViews. When the intent carried the extra, customerInfo and
 * all views are therefore set before initViews runs. IntentBuilder_, from the companion intent(),
 * puts that extra and starts the screen.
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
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

class RegisterInfoChangeActivity_ : RegisterInfoChangeActivity(), HasViews, OnViewChangedListener {
    private val viewChangedNotifier = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This instance's notifier receives the registration in init; the previous notifier is
        // restored once super.onCreate returns.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier)
        // Runs before super.onCreate, so customerInfo is already set while the parent's onCreate
        // executes.
        init(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // The override below notifies after attaching the layout, which leads to onViewChanged and
        // initViews.
        setContentView(R.layout.activity_register_info_change)
    }

    private fun init(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this as OnViewChangedListener)
        injectExtras()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        viewChangedNotifier.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        viewChangedNotifier.notifyViewChanged(this)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        viewChangedNotifier.notifyViewChanged(this)
    }

    /**
     * Assigns all nineteen view fields by id before calling initViews, so initViews can use any of
     * them. An id missing from the layout yields null from internalFindViewById.
     */
    override fun onViewChanged(views: HasViews) {
        scrollView = views.internalFindViewById<ScrollView>(R.id.scroll_view)
        textBirthday = views.internalFindViewById<TextView>(R.id.text_birthday)
        ctfFirstName = views.internalFindViewById<CommonTextField>(R.id.ctf_name_first)
        ctfFirstNameKana = views.internalFindViewById<CommonTextField>(R.id.ctf_name_first_kana)
        ctfLastName = views.internalFindViewById<CommonTextField>(R.id.ctf_name_last)
        ctfLastNameKana = views.internalFindViewById<CommonTextField>(R.id.ctf_name_last_kana)
        ctfPostalCode = views.internalFindViewById<CommonTextField>(R.id.ctf_postal_code)
        ctfAddress = views.internalFindViewById<CommonTextField>(R.id.ctf_address)
        btnConfirm = views.internalFindViewById<Button>(R.id.button_confirm)
        spinnerGender = views.internalFindViewById<Spinner>(R.id.spinner_gender)
        phone = views.internalFindViewById<EditText>(R.id.edit_phone)
        mobilePhone = views.internalFindViewById<EditText>(R.id.edit_mobile_phone)
        textPhoneError = views.internalFindViewById<TextView>(R.id.text_phone_error)
        textMobilePhoneError = views.internalFindViewById<TextView>(R.id.text_mobile_phone_error)
        textGenderError = views.internalFindViewById<TextView>(R.id.text_gender_error)
        frameGender = views.internalFindViewById<FrameLayout>(R.id.frame_gender)
        textNameError = views.internalFindViewById<TextView>(R.id.text_name_error)
        textNameKanaError = views.internalFindViewById<TextView>(R.id.text_name_kana_error)
        layoutBackground = views.internalFindViewById<LinearLayout>(R.id.register_info_change_layout)

        initViews()

    }

    /**
     * Replacing the intent re-reads customerInfo from it; if the new intent lacks the key, the
     * earlier customer stays.
     */
    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        injectExtras()
    }

    /**
     * customerInfo changes only when the key is present. The cast is to a non-null CustomerModel,
     * so a stored null or a value of another type throws here, during onCreate or setIntent.
     */
    private fun injectExtras() {
        val extras_ = intent.extras
        if (extras_ != null) {
            if (extras_.containsKey("customerInfo"))
                customerInfo = extras_.getSerializable("customerInfo") as CustomerModel
        }
    }

    /**
     * Plain findViewById on this activity; returns null for ids not in the current content.
     */
    override fun <T : View> internalFindViewById(resId: Int): T? {
        return findViewById<T>(resId)
    }

    /**
     * Created by the companion intent(); setCustomerInfo stores the model under the same
     * "customerInfo" key that injectExtras reads, so the two keys must stay identical.
     */
    class IntentBuilder_(context: Context) : ActivityIntentBuilder<IntentBuilder_>(context, RegisterInfoChangeActivity_::class.java) {

        private var fragment_: Fragment? = null
        private var fragmentSupport_: androidx.fragment.app.Fragment? = null

        fun setCustomerInfo(customerInfo: CustomerModel): IntentBuilder_ {
            return super.extra("customerInfo", customerInfo)
        }

        /**
         * Dispatch order: support fragment, then platform fragment, then an Activity context via
         * ActivityCompat, else plain startActivity without the requestCode.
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

    /**
     * Entry point used by RegisterInfoActivity as
     * intent(context).setCustomerInfo(customer).start().
     */
    companion object {

        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }
    }

}
