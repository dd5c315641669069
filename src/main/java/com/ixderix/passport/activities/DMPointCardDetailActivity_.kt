/*
 * Subclass of DMPointCardDetailActivity that copies the point, expiry and flag extras into the
 * parent's fields and looks up its three views by id before calling setupViews. onCreate installs
 * a private OnViewChangedNotifier while init registers this activity as its listener. Calling
 * setContentView with the detail layout then notifies that listener, which triggers onViewChanged.
 * IntentBuilder_ writes the extras under the same keys that bindData reads, so the two must change
 * together.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixderix.passport.R
import com.ixderix.passport.models.ExpirePointListModel

import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class DMPointCardDetailActivity_ : DMPointCardDetailActivity(), HasViews, OnViewChangedListener {

    private val viewChangedNotifier = OnViewChangedNotifier()

    companion object {
        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }
    }

    private fun init(savedInstanceState: Bundle?) {
        // Registration happens while viewChangedNotifier is installed, so later setContentView
        // calls reach this activity's onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        bindData()
    }

    /**
     * Each field is overwritten only when its key is present; otherwise it keeps its current
     * value, which starts as 0, false or null.
     */
    private fun bindData() {
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("point")) {
                point = extras.getInt("point")
            }
            if (extras.containsKey("expiredPoint")) {
                expiredPoint = extras.getInt("expiredPoint")
            }
            if (extras.containsKey("isRegistered")) {
                isRegistered = extras.getBoolean("isRegistered")
            }
            if (extras.containsKey("isPc")) {
                isPc = extras.getBoolean("isPc")
            }
            if (extras.containsKey("expirePointList")) {
                // The cast is nullable, so a stored null gives a null expirePointList, and
                // addExpireViews then adds no rows.
                expirePointList = extras.getSerializable("expirePointList") as ExpirePointListModel?
            }
        }
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById(id) as T
    }

    override fun onViewChanged(view: HasViews) {
        // The resource ids differ from the field names (tv_point, iv_point_card,
        // all_point_expire_list). A view of another type under these ids makes the casts throw.
        tvPoint = view.internalFindViewById(R.id.tv_point) as TextView
        pointCard = view.internalFindViewById(R.id.iv_point_card) as ImageView
        allPointExpireListLayout = view.internalFindViewById(R.id.all_point_expire_list) as LinearLayout
        // setupViews reads all three views, so it must run only after they are assigned above.
        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier)
        init(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousViewChangedNotifier)
        // This call notifies viewChangedNotifier, which runs onViewChanged and then setupViews,
        // after the extras were bound in init.
        setContentView(R.layout.activity_dmpoint_card_detail)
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
        // Refreshes the fields from a replacing intent; the views already built by setupViews are
        // not redrawn.
        bindData()
    }

    class IntentBuilder_(context: Context) : ActivityIntentBuilder<IntentBuilder_>(context, DMPointCardDetailActivity_::class.java) {

        private var fragment_: Fragment? = null
        private var fragmentSupport_: androidx.fragment.app.Fragment? = null

        /**
         * The key strings in these setters must match bindData exactly, or the values are silently
         * ignored and the fields keep their defaults.
         */
        fun setPoint(point: Int): IntentBuilder_ {
            return super.extra("point", point)
        }


        fun setExpiredPoint(expiredPoint: Int): IntentBuilder_ {
            return super.extra("expiredPoint", expiredPoint)
        }


        fun setRegistered(registered: Boolean): IntentBuilder_ {
            return super.extra("isRegistered", registered)
        }

        fun setPc(isPc: Boolean): IntentBuilder_ {
            return super.extra("isPc", isPc)
        }

        fun setExpirePointList(expirePointList: ExpirePointListModel): IntentBuilder_ {
            return super.extra("expirePointList", expirePointList)
        }


        /**
         * Launches through the support fragment, the platform fragment, or an Activity context, in
         * that order. Failing all three, it calls startActivity without a request code, so no
         * result is delivered.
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
