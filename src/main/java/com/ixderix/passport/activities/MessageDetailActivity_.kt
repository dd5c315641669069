/*
 * Binds MessageDetailActivity to its data-bound layout and launch extra. onCreate installs its own
 * notifier, registers itself and reads the message extra before the parent's onCreate, then
 * inflates the binding and sets its root as content. That setContentView notifies onViewChanged,
 * which assigns the views and binding and calls initViews, so the message must already be in the
 * intent when the layout is set. IntentBuilder_ launches from a support fragment so results return
 * to it, and onDestroy releases the binding.
 */
package com.ixderix.passport.activities

import android.app.Activity
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ActivityMessageDetailBinding
import com.ixderix.passport.models.MessageModel
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class MessageDetailActivity_ : MessageDetailActivity(), HasViews, OnViewChangedListener {

    /**
     * Created in onCreate and unbound in onDestroy; onViewChanged casts it to
     * ActivityMessageDetailBinding for the parent's field.
     */
    private lateinit var binding: ViewDataBinding

    private val viewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        val contentView = internalFindViewById<ViewGroup>(android.R.id.content)
        // Inflating against the content parent with attachToRoot false gives the root layout
        // params from that parent, which the next line passes on.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_message_detail, contentView, false)
        setContentView(binding.root, binding.root.layoutParams)
    }

    override fun onDestroy() {
        binding.unbind()
        super.onDestroy()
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
        // Only the message field is refreshed; initViews is not rerun, so the shown views keep the
        // old message.
        injectExtras_()
    }

    override fun onViewChanged(hasViews: HasViews) {
        // The layout id text_published backs the textTime field.
        textTime = hasViews.internalFindViewById(R.id.text_published)
        layoutNative = hasViews.internalFindViewById(R.id.layout_native)
        layoutWeb = hasViews.internalFindViewById(R.id.layout_web)
        dataBinding = binding as ActivityMessageDetailBinding

        // Runs initViews on every notification, that is, on each setContentView call.
        initViews()
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectExtras_()
    }

    /**
     * If the key is absent, message stays uninitialised and initViews throws on first access; a
     * null value under the key makes the non-null cast throw.
     */
    private fun injectExtras_() {
        val extras_ = intent.extras
        if (extras_ != null) {
            if (extras_.containsKey("message")) {
                message = extras_.getSerializable("message") as MessageModel
            }
        }
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

    class IntentBuilder_ : ActivityIntentBuilder<MessageDetailActivity_.IntentBuilder_> {

        private var fragment_: android.app.Fragment? = null
        private var fragmentSupport_: Fragment? = null

        /**
         * The fragment's activity becomes the context, so the fragment must be attached when the
         * builder is created.
         */
        constructor(fragment: Fragment) : super(fragment.activity, MessageDetailActivity_::class.java) {
            this.fragmentSupport_ = fragment
        }

        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                // Starting through the fragment routes the result to that fragment's
                // onActivityResult.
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

        fun message(message: MessageModel?): IntentBuilder_ {
            super.extra("message", message)
            return this
        }

    }

    companion object {

        fun intent(fragment: Fragment): MessageDetailActivity_.IntentBuilder_ {
            return IntentBuilder_(fragment)
        }

    }

}
