/*
 * Shows one walkthrough page built from a TutorialItemModel argument and reports a screen view
 * when that page becomes visible. AndroidAnnotations injects the argument and the analytics bean,
 * then runs postLazyLoad once the views exist, filling image, title and description from the
 * model. Visibility changes map the model's pageNumber to a tracked screen.
 */
package com.ixderix.passport.fragments

import android.widget.ImageView
import android.widget.TextView

import cn.quarovik.javelin.base.fragment.BaseFragment

import com.ixderix.passport.R
import com.ixderix.passport.models.TutorialItemModel
import com.ixderix.passport.utils.GoogleAnalyticsUtils

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg

@EFragment
open class TutorialItemFragment : BaseFragment() {

    @JvmField
    @FragmentArg
    var tutorialItem: TutorialItemModel? = null

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    @AfterViews
    fun postLazyLoad() {
        // With no argument nothing is bound; the view!! calls rely on @AfterViews running only
        // after the layout is inflated.
        tutorialItem?.run {
            view!!.findViewById<ImageView>(R.id.image_view).setImageResource(imageRes)
            view!!.findViewById<TextView>(R.id.tv_title).setText(titleRes)
            view!!.findViewById<TextView>(R.id.tv_description).setText(description)
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    /** Reports the walkthrough page to analytics when it becomes visible. */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        tutorialItem?.let {
            if (isVisibleToUser) {
                // Only pages 1 to 4 are tracked; any other number, such as 5, returns before
                // trackScreen is called.
                val trackScreen = when (it.pageNumber) {
                    1 -> GoogleAnalyticsUtils.TrackScreens.WALK_THROUGH_1
                    2 -> GoogleAnalyticsUtils.TrackScreens.WALK_THROUGH_2
                    3 -> GoogleAnalyticsUtils.TrackScreens.WALK_THROUGH_3
                    4 -> GoogleAnalyticsUtils.TrackScreens.WALK_THROUGH_4
                    else -> return
                }
                analyticsUtils.trackScreen(trackScreen)
            }
        }
    }
}
