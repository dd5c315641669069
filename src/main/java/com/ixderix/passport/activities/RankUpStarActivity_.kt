/*
 * Extends RankUpStarActivity to bind its layout views, read its launch extras and start it with
 * those extras. During onCreate it registers itself with a notifier that is swapped in around
 * super.onCreate. Later, setContentView fires onViewChanged, which looks up the widgets, attaches
 * a click handler to each rank radio and calls updateRankInfo. Extras are read at creation and
 * again whenever setIntent replaces the intent. The nested builder writes the same three keys that
 * loadExtras reads, so the key strings must stay identical on both sides.
 */
package com.ixderix.passport.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.material.button.MaterialButton
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.ixderix.passport.R
import com.ixderix.passport.models.response.RUPSInfoResponse

import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class RankUpStarActivity_ : RankUpStarActivity(), HasViews, OnViewChangedListener {
    /**
     * Holds listeners for this activity only, and each setContentView variant asks it to run
     * onViewChanged.
     */
    private val viewChangedNotifier = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Listeners registered during initialization go to this activity's notifier; the previous one is restored afterwards
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier)
        // Runs before super.onCreate, so the extras are loaded and this listener is registered
        // before the base class's onCreate code runs.
        initFromBundle(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // The layout is set after the previous notifier is restored, and the setContentView
        // override then fires onViewChanged, so the view fields are bound only from this point on.
        setContentView(R.layout.activity_rank_up_star)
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

    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        // Re-reads extras from the new intent; keys missing from it leave the earlier field values
        // as they were.
        loadExtras()
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById(id)
    }

    override fun onViewChanged(hasViews: HasViews) {
        rupsText = hasViews.internalFindViewById<TextView>(R.id.text_RUPS)
        outDateText = hasViews.internalFindViewById<TextView>(R.id.textView_out_date)
        nextText = hasViews.internalFindViewById<TextView>(R.id.text_next)
        currentRankText = hasViews.internalFindViewById<TextView>(R.id.text_current_rank)
        historyButton = hasViews.internalFindViewById<MaterialButton>(R.id.btn_history)
        rankRadioGroup = hasViews.internalFindViewById<RadioGroup>(R.id.radio_rank)
        benefitsRecycler = hasViews.internalFindViewById<RecyclerView>(R.id.recycler_benefits)
        programButton = hasViews.internalFindViewById<MaterialButton>(R.id.btn_program)
        scrollView = hasViews.internalFindViewById<HorizontalScrollView>(R.id.scroll_view)
        rankRadio1 = hasViews.internalFindViewById<RadioButton>(R.id.rb_rank1)
        rankRadio2 = hasViews.internalFindViewById<RadioButton>(R.id.rb_rank2)
        rankRadio3 = hasViews.internalFindViewById<RadioButton>(R.id.rb_rank3)
        rankRadio4 = hasViews.internalFindViewById<RadioButton>(R.id.rb_rank4)
        rankRadio5 = hasViews.internalFindViewById<RadioButton>(R.id.rb_rank5)

        // The safe calls skip a radio that is null, and each radio is tied to its own handler,
        // rb_rank1 to onRank1Selected and so on.
        rankRadio1?.let { it.setOnClickListener { onRank1Selected() } }
        rankRadio2?.let { it.setOnClickListener { onRank2Selected() } }
        rankRadio3?.let { it.setOnClickListener { onRank3Selected() } }
        rankRadio4?.let { it.setOnClickListener { onRank4Selected() } }
        rankRadio5?.let { it.setOnClickListener { onRank5Selected() } }

        // Called once, after every view field is assigned, so it can rely on both the views and
        // the extras loaded in onCreate.
        updateRankInfo()
    }

    /**
     * Only keys that are present overwrite a field. A key holding a value of another type makes
     * the cast throw ClassCastException.
     */
    private fun loadExtras() {
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("rupsInfoModel")) {
                rupsInfoModel = extras.getSerializable("rupsInfoModel") as RUPSInfoResponse?
            }
            if (extras.containsKey("inBound")) {
                inBound = extras.getSerializable("inBound") as Int?
            }
            if (extras.containsKey("userType")) {
                userType = extras.getSerializable("userType") as Int?
            }
        }
    }

    private fun initFromBundle(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        loadExtras()
    }

    /**
     * The constructor dereferences fragment with !!, so a null fragment throws
     * NullPointerException. The intent is built against the fragment's host activity.
     */
    class IntentBuilder_(private var fragment: Fragment?) : ActivityIntentBuilder<IntentBuilder_>(fragment!!.activity, RankUpStarActivity_::class.java) {
        private var nativeFragment: android.app.Fragment? = null

        /**
         * Chooses how to launch, in priority order: support fragment, platform fragment, Activity
         * context, and otherwise plain startActivity, which passes no request code.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragment != null) {
                fragment!!.startActivityForResult(intent, requestCode)
            } else if (nativeFragment != null) {
                nativeFragment!!.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }

        /**
         * Each setter stores its value under the key that loadExtras reads, and a mismatch would
         * silently leave that field unset.
         */
        fun setRupsInfoModel(rupsInfoModel: RUPSInfoResponse?): RankUpStarActivity_.IntentBuilder_ {
            return super.extra("rupsInfoModel", rupsInfoModel)
        }

        fun setInBound(inBound: Int?): RankUpStarActivity_.IntentBuilder_ {
            return super.extra("inBound", inBound)
        }

        fun setUserType(userType: Int?): RankUpStarActivity_.IntentBuilder_ {
            return super.extra("userType", userType)
        }
    }

    companion object {
        @JvmStatic
        fun intent(fragment: Fragment): RankUpStarActivity_.IntentBuilder_ {
            return RankUpStarActivity_.IntentBuilder_(fragment)
        }
    }
}
