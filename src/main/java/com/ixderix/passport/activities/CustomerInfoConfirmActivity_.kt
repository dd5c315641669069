/*
 * Subclass of CustomerInfoConfirmActivity that fills its customerInfo and isOther fields from
 * intent extras, inflates the confirm layout through data binding, and hands the binding to the
 * parent before calling its initViews. During onCreate a private OnViewChangedNotifier is swapped
 * in so this activity registers itself as a listener. Each setContentView overload then notifies
 * it, and onViewChanged casts the binding and runs initViews. The companion's IntentBuilder_
 * writes the "customerInfo" and "isForeign" extras, which are the same keys bindData reads.
 */
package com.ixderix.passport.activities

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.os.Bundle
import androidx.core.app.ActivityCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixderix.passport.R
import com.ixderix.passport.databinding.ActivityCustomerInfoConfirmBinding
import com.ixderix.passport.models.CustomerInfoPost

import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class CustomerInfoConfirmActivity_ : CustomerInfoConfirmActivity(), HasViews, OnViewChangedListener {

    /**
     * Assigned in onCreate just before setContentView; onViewChanged and onDestroy both read it,
     * so they depend on onCreate having got past inflation.
     */
    private lateinit var binding: ViewDataBinding
    private val viewChangedNotifier = OnViewChangedNotifier()

    companion object {
        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }
    }

    private fun init(savedInstanceState: Bundle?) {
        bindData()
        // onCreate has already swapped viewChangedNotifier in, so this listener is registered on
        // this activity's own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    private fun bindData() {
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("customerInfo")) {
                // Only runs when the key exists; a null value stored under the key would make this
                // non-null cast throw.
                customerInfo = extras.getSerializable("customerInfo") as CustomerInfoPost
            }
            if (extras.containsKey("isForeign")) {
                // The "isForeign" extra lands in isOther; if the key is absent, the parent's value
                // is left as it was.
                isOther = extras.getBoolean("isForeign")
            }
        }
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById(id) as T
    }

    override fun onViewChanged(view: HasViews) {
        // setContentView is only called after binding is assigned in onCreate, so this cast sees
        // the inflated ActivityCustomerInfoConfirmBinding.
        dataBinding = binding as ActivityCustomerInfoConfirmBinding
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The previous notifier is saved and then restored after super.onCreate, so only the
        // registrations made in init go to viewChangedNotifier.
        val previousViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier)
        init(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousViewChangedNotifier)
        // The window's content frame is used only as the parent for building layout params;
        // attachToRoot is false, so nothing is added to it here.
        val view = internalFindViewById<ViewGroup>(android.R.id.content)
        binding = DataBindingUtil.inflate<ActivityCustomerInfoConfirmBinding>(LayoutInflater.from(this), R.layout.activity_customer_info_confirm, view, false)
        // Passing the root's own layoutParams keeps the sizes declared in the layout; this
        // overload then notifies, which leads to onViewChanged and initViews.
        setContentView(binding.root, binding.root.layoutParams)
    }

    override fun onDestroy() {
        // Releases the binding before teardown; if onCreate never assigned it, the lateinit read
        // throws.
        binding.unbind()
        super.onDestroy()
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

    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        // Re-reads the extras whenever the intent is replaced, so the fields follow the newest
        // intent; views are not rebuilt here.
        bindData()
    }

    class IntentBuilder_(context: Context) : ActivityIntentBuilder<IntentBuilder_>(context, CustomerInfoConfirmActivity_::class.java) {

        private var fragment_: Fragment? = null
        private var fragmentSupport_: androidx.fragment.app.Fragment? = null

        fun setCustomerInfo(customerInfo: CustomerInfoPost): IntentBuilder_ {
            return super.extra("customerInfo", customerInfo)
        }

        fun setForeign(isForeign: Boolean): IntentBuilder_ {
            return super.extra("isForeign", isForeign)
        }

        /**
         * Picks the launcher in this order: support fragment, platform fragment, an Activity
         * context, and finally a plain startActivity. In that last branch requestCode is dropped,
         * so no result comes back.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            val fragmentSupport = fragmentSupport_
            val fragment = fragment_
            if (fragmentSupport != null) {
                fragmentSupport!!.startActivityForResult(intent, requestCode)
            } else if (fragment != null) {
                fragment!!.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }
    }
}
