/*
 * Subclass of SearchMainFragment that inflates its layout, binds its views and injects its
 * analytics bean through the AndroidAnnotations notifier API. In onCreate it registers itself with
 * its own notifier and injects analyticsUtils. onCreateView inflates fragment_search unless the
 * parent returns a view. onViewCreated fires the notifier, which looks up tlSearch and vpSearch
 * and then calls initViews. The nested builder creates instances and passes them their arguments.
 */
package com.ixderix.passport.fragments.main.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.R
import com.ixderix.passport.utils.GoogleAnalyticsUtils_
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class SearchMainFragment_ : SearchMainFragment(), HasViews, OnViewChangedListener {
    private var rootView: View? = null
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun <T : View> internalFindViewById(id: Int): T? {
        // Returns null before onCreateView and after onDestroyView, when no root view is held.
        return if (rootView == null) null else rootView!!.findViewById<T>(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Makes this fragment's notifier current while init_ runs, so the registration in init_
        // goes to it. The previous notifier is restored afterwards.
        val onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A view returned by the parent takes precedence over the fragment_search layout.
        var contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search, container, false)
        }
        rootView = contentView_
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view while the fragment instance lives on.
        rootView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View binding and initViews run from here, after the view exists, so viewLifecycleOwner
        // is available to the observers.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        tlSearch            = hasViews.internalFindViewById(R.id.tl_search)
        vpSearch            = hasViews.internalFindViewById(R.id.vp_search)
        // Called only after both views are assigned, because initViews reads them.
        initViews()
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(activity)
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, SearchMainFragment>() {

        override fun build(): SearchMainFragment {
            val fragment_ = SearchMainFragment_()
            // args holds whatever was set on the builder before build.
            fragment_.arguments = args
            return fragment_
        }
    }

    companion object {
        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
