/*
 * Renders one walkthrough page from a serialized TutorialItemModel passed in its arguments. It
 * also logs that page as a screen view when the pager makes it menu-visible. The binding exists
 * only between onCreateView and onDestroyView, and onViewCreated fills it from the model.
 */
package com.ixderix.passport.screen.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ixderix.passport.base.fragment.BaseFragment
import com.ixderix.passport.databinding.FragmentTutorialItemBinding
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import com.ixderix.passport.utils.ScreenTutorialFirst
import com.ixderix.passport.utils.ScreenTutorialFourth
import com.ixderix.passport.utils.ScreenTutorialSecond
import com.ixderix.passport.utils.ScreenTutorialThird

class TutorialItemFragment : BaseFragment() {
    /**
     * Non-null only while the view exists. onDestroyView clears it so the fragment holds no views
     * while its view is gone.
     */
    private var binding: FragmentTutorialItemBinding? = null
    /**
     * Throws if arguments are absent, which newInstance prevents. A null model leaves the page
     * unfilled and skips the analytics.
     */
    private val modelLazy by lazy { arguments!!.get(ARG_DATA_KEY) as TutorialItemModel? }

    companion object {
        private const val ARG_DATA_KEY = "args_data_key"

        /**
         * Always sets arguments, which the framework keeps across recreation, so modelLazy can
         * still read the model afterwards.
         */
        fun newInstance(tutorialItemModel: TutorialItemModel?) = TutorialItemFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_DATA_KEY, tutorialItemModel)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTutorialItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        modelLazy?.apply {
            binding!!.image.setImageResource(imageRes)
            // titleRes fills the detail view and description fills the title view.
            binding!!.detail.setText(titleRes)
            binding!!.title.setText(description)
            // The subtitle is made visible only when a note exists; otherwise it keeps the
            // layout's visibility.
            if (note != null) {
                binding!!.subtitle.isVisible = true
                binding!!.subtitle.setText(note)
            }
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Visibility changes each time the pages change, so every return to a page logs it again.
        // A pageNumber outside 1–4 logs nothing.
        modelLazy?.let {
            // Analytics log
            if (menuVisible) {
                when (it.pageNumber) {
                    1 -> {
                        googleAnalyticsUtils.trackScreen(TrackScreens.WALK_THROUGH_1)
                        firebaseAnalyticsUtils.logScreenView(ScreenTutorialFirst)
                    }
                    2 -> {
                        googleAnalyticsUtils.trackScreen(TrackScreens.WALK_THROUGH_2)
                        firebaseAnalyticsUtils.logScreenView(ScreenTutorialSecond)
                    }
                    3 -> {
                        googleAnalyticsUtils.trackScreen(TrackScreens.WALK_THROUGH_3)
                        firebaseAnalyticsUtils.logScreenView(ScreenTutorialThird)
                    }
                    4 -> {
                        googleAnalyticsUtils.trackScreen(TrackScreens.WALK_THROUGH_4)
                        firebaseAnalyticsUtils.logScreenView(ScreenTutorialFourth)
                    }
                }
            }
        }
    }

}
