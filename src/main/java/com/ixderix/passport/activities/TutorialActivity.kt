/*
 * Shows a four-page tutorial in a PollingView and decides where the user goes next. The skip
 * button and a left overscroll past a quarter of the screen width lead to the same place. When
 * opened from settings, both close the screen. Otherwise, both log an analytics event and open
 * FirstAgreementActivity. The overscroll path sets navigating so repeated overscroll updates do
 * not launch it twice, and onResume clears that flag.
 */
package com.ixderix.passport.activities

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.fragments.TutorialItemFragment_
import com.ixderix.passport.models.TutorialItemModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.views.PollingView
import com.google.android.material.appbar.AppBarLayout
import kotlin.jvm.JvmField
import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.IOverScrollDecor
import me.everything.android.ui.overscroll.IOverScrollUpdateListener
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

@EActivity
open class TutorialActivity : SBaseAppCompatActivity() {

    /**
     * Built once when the activity is constructed; each model carries its page number, image,
     * title and description, and is wrapped in its own fragment for the pager.
     */
    private val fragments: List<Fragment> =
        listOf(
            TutorialItemModel(1, R.drawable.img_tutorial_01, R.string.tutorial_page1_title, R.string.tutorial_page1_description),
            TutorialItemModel(2, R.drawable.img_tutorial_02, R.string.tutorial_page2_title, R.string.tutorial_page2_description),
            TutorialItemModel(3, R.drawable.img_tutorial_03, R.string.tutorial_page3_title, R.string.tutorial_page3_description),
            TutorialItemModel(4, R.drawable.img_tutorial_04, R.string.tutorial_page4_title, R.string.tutorial_page4_description))
            .map { TutorialItemFragment_.FragmentBuilder_().withData(it).build() }

    /**
     * Only the non-settings overscroll path sets this. Repeated overscroll callbacks during one
     * drag then skip the launch until onResume resets it.
     */
    var navigating: Boolean = false

    @JvmField
    @Extra
    var fromSettings: Boolean = false

    @JvmField
    @Extra
    var nextType: FirstAgreementActivity.NextType? = null

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils
    @ViewById
    lateinit var pollingView: PollingView

    private lateinit var appPref: AppPref

    @AfterViews
    fun setupViews() {

        // Must be assigned before updateTutorialPref runs, since that method reads it.
        appPref = AppPref(applicationContext)

        if (fromSettings) {
            updateTutorialPref()
            setToolbarTitleRes(R.string.setting_about_this_app)
            findViewById<AppBarLayout>(R.id.app_bar).visibility = View.VISIBLE
        }

        pollingView.setFragments(fragments, this)
        pollingView.setLastPageButtonType(if (fromSettings) PollingView.LastPageButtonType.HIDE else PollingView.LastPageButtonType.START)
        pollingView.setOnClickSkipListener { Exclusive.getInstance().execute(Runnable {
            if (fromSettings) {
                finish()
            } else {
                // Pages 0 to 3 map to the four walk-through screens. On the last page the button
                // is logged as start rather than skip. Any other page number logs nothing but
                // still starts the agreement screen.
                when (pollingView.pageNumber) {
                    0 -> analyticsUtils!!.trackEvent(TrackScreens.WALK_THROUGH_1, TrackActions.BUTTON_SKIP)
                    1 -> analyticsUtils!!.trackEvent(TrackScreens.WALK_THROUGH_2, TrackActions.BUTTON_SKIP)
                    2 -> analyticsUtils!!.trackEvent(TrackScreens.WALK_THROUGH_3, TrackActions.BUTTON_SKIP)
                    3 -> analyticsUtils!!.trackEvent(TrackScreens.WALK_THROUGH_4, TrackActions.BUTTON_START)
                }
                startFirstAgreement()
            }
        })

        }

        // Only the first page is tracked here, once per setup.
        analyticsUtils!!.trackScreen(TrackScreens.WALK_THROUGH_1)

        // The cast assumes the pager's first child is a RecyclerView; if it is not, this throws
        // ClassCastException.
        val decor = HorizontalOverScrollBounceEffectDecorator(RecyclerViewOverScrollDecorAdapter(pollingView.mViewPager.getChildAt(0) as RecyclerView), 1.0f, 1.0f, -2.0f)
        val display = (this.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        decor.setOverScrollUpdateListener(object : IOverScrollUpdateListener {
            override fun onOverScrollUpdate(decor: IOverScrollDecor, state: Int, offset: Float) {
                // The offset goes negative when pulling past the last page, and the threshold uses
                // integer division. For example, a 1080-pixel-wide display gives 270, so the
                // action fires once the offset drops below -270.
                if (offset < 0 - size.x / 4 && !navigating) {
                    if (fromSettings) {
                        finish()
                    } else {
                        analyticsUtils!!.trackEvent(TrackScreens.WALK_THROUGH_4, TrackActions.BUTTON_START)
                        navigating = true
                        startFirstAgreement()
                        // Called right after starting the activity so the slide animations apply
                        // to this transition.
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Lets the overscroll gesture navigate again after returning to this screen.
        navigating = false
    }

    private fun startFirstAgreement() {
        FirstAgreementActivity_.intent(this)
                .setNextType(nextType)
                .start()
    }

    private fun updateTutorialPref() {
        // Stores 10 through Utils.updateLastPage using the pref created in setupViews.
        Utils.updateLastPage(appPref, 10)
    }
}
