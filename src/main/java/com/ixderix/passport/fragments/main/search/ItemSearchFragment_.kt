/*
 * Subclass of ItemSearchFragment that supplies the analytics bean, the content view and the bound
 * views, then runs setupViews. onCreate wraps init_ with its own notifier so that the listener
 * registration lands there. onViewCreated fires that notifier, and onViewChanged looks up
 * searchView, recyclerView and layout_parent in contentView_ before calling setupViews.
 * FragmentBuilder_ builds this subclass with the collected arguments.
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

class ItemSearchFragment_ : ItemSearchFragment(), HasViews, OnViewChangedListener {
    private var contentView_: View? = null

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        // When the parent returns no view, fragment_search_tab is inflated without attaching it to
        // the container, so a content view is returned.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_tab, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()

        contentView_ = null
    }

    override fun <T : View> internalFindViewById(resId: Int): T? {
        return contentView_?.findViewById<T>(resId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // All three views must be bound before setupViews, which reads them.
        searchView = hasViews.internalFindViewById(R.id.searchView)
        recyclerView = hasViews.internalFindViewById(R.id.recyclerView)
        linearLayout = hasViews.internalFindViewById(R.id.layout_parent)
        setupViews()
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, ItemSearchFragment>() {

        override fun build(): ItemSearchFragment {

            // Arguments are set before the fragment is returned, while no fragment manager holds
            // it yet.
            val fragment_ = ItemSearchFragment_()
            fragment_.arguments = args
            return fragment_
        }
    }
}
