/*
 * Fragment subclass that supplies the search tab's layout and fills the parent's searchView,
 * recyclerView and linearLayout fields. In onCreate it installs its own OnViewChangedNotifier,
 * registers on it and sets analyticsUtils, then restores the previous notifier. onCreateView keeps
 * the parent's view or inflates fragment_search_tab. onViewCreated then fires the notifier, whose
 * onViewChanged callback looks up the views and runs initViews. onDestroyView drops the view
 * references, and FragmentBuilder_ creates instances that carry the builder's arguments.
 */
package com.ixderix.passport.fragments.main.search

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SearchView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixderix.passport.R
import com.ixderix.passport.utils.GoogleAnalyticsUtils_
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ServiceSearchFragment_ : ServiceSearchFragment(), HasViews, OnViewChangedListener {
    private var rootView: View? = null
    private val viewChangedNotifier_ = OnViewChangedNotifier()

    private fun init(savedInstanceState: Bundle?) {
        // Registers on whichever notifier is current, so this must run while onCreate has
        // viewChangedNotifier_ installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(activity)
    }

    override fun <T : View> internalFindViewById(id: Int): T?{
        // Returns null until onCreateView stores a root view, and again after onDestroyView clears
        // it.
        if (rootView == null) {
            return null
        }
        return rootView?.findViewById<T>(id)
    }

    override fun onViewChanged(hasViews: HasViews) {
        searchView = hasViews.internalFindViewById<SearchView>(R.id.searchView)
        recyclerView = hasViews.internalFindViewById<RecyclerView>(R.id.recyclerView)
        linearLayout = hasViews.internalFindViewById<LinearLayout>(R.id.layout_parent)
        // Runs after the three lookups, and an id absent from the layout leaves its field null.
        initViews()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_)
        init(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_tab, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these keeps the fragment from holding the old view hierarchy while it exists
        // without a view.
        rootView = null
        searchView = null
        recyclerView = null
        linearLayout = null
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewChangedNotifier_.notifyViewChanged(this)
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, ServiceSearchFragment>() {
        override fun build(): ServiceSearchFragment {
            val fragment_ = ServiceSearchFragment_()
            fragment_.arguments = this.args
            return fragment_
        }
    }
}
