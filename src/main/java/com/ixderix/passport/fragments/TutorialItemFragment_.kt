/*
 * During onCreate, and before super.onCreate, this registers itself on its own notifier, reads the
 * tutorialItem argument and fetches the GoogleAnalyticsUtils_ instance. onCreateView inflates
 * fragment_tutorial_item when the superclass returns no view. onViewCreated then fires the
 * notifier, which calls onViewChanged and so postLazyLoad. FragmentBuilder_.withData stores the
 * item under the key the fragment later reads.
 */
package com.ixderix.passport.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixderix.passport.R
import com.ixderix.passport.models.TutorialItemModel
import com.ixderix.passport.utils.GoogleAnalyticsUtils_

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * Generated-style subclass of TutorialItemFragment: reads the tutorialItem argument, injects the
 * analytics bean, inflates fragment_tutorial_item and runs postLazyLoad once the view is created.
 */
class TutorialItemFragment_ : TutorialItemFragment(), HasViews, OnViewChangedListener {

    private var rootView: View? = null
    private val notifier = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // init_ must run while this notifier is current so its registration lands here; the
        // previous notifier is restored afterwards.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectFragmentArguments_()
        // activity is available here because a fragment is attached before its onCreate runs.
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(activity)
    }

    private fun injectFragmentArguments_() {
        val args_ = arguments
        if (args_ != null && args_.containsKey(TUTORIAL_ITEM_ARG)) {
            // A missing key leaves tutorialItem at its superclass default. A stored null gives
            // null through the nullable cast, and a value of another type throws
            // ClassCastException.
            tutorialItem = args_.getSerializable(TUTORIAL_ITEM_ARG) as TutorialItemModel?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view.
            rootView = inflater.inflate(R.layout.fragment_tutorial_item, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // rootView is cleared so internalFindViewById returns null between views.
        rootView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notifier.notifyViewChanged(this)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        // The result is null when no view exists or the id is not found in it.
        return rootView?.findViewById<T>(id)
    }

    override fun onViewChanged(hasViews: HasViews) {
        postLazyLoad()
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, TutorialItemFragment>() {

        fun withData(tutorialItem: TutorialItemModel?): FragmentBuilder_ {
            args.putSerializable(TUTORIAL_ITEM_ARG, tutorialItem)
            return this
        }

        override fun build(): TutorialItemFragment {
            // build creates the subclass, so the argument injection and the postLazyLoad call run.
            val fragment_ = TutorialItemFragment_()
            fragment_.arguments = args
            return fragment_
        }
    }

    companion object {
        const val TUTORIAL_ITEM_ARG = "tutorialItem"
    }
}
