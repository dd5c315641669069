package com.ixderix.passport.fragments.main.message

import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import com.ixderix.passport.R
import com.ixderix.passport.utils.GoogleAnalyticsUtils_

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class MessageFragment_ : MessageFragment(), HasViews, OnViewChangedListener {

    private var rootView: View? = null
    private val notifier = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this as OnViewChangedListener)
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notifier.notifyViewChanged(this)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return rootView?.findViewById<T>(id)
    }

    override fun onViewChanged(hasViews: HasViews) {
        noticeRecyclerView = hasViews.internalFindViewById<RecyclerView>(R.id.rv_notice)
        noDataLayout = hasViews.internalFindViewById<LinearLayout>(R.id.layout_no_data)
        offlineLayout = hasViews.internalFindViewById<LinearLayout>(R.id.layout_offline)
        reloadButton = hasViews.internalFindViewById<Button>(R.id.btn_reload)
        swipeRefreshLayout = hasViews.internalFindViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        onViewsReady()
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, MessageFragment>() {
        override fun build(): MessageFragment {
            val fragment_ = MessageFragment_()
            fragment_.arguments = args
            return fragment_
        }
    }

    companion object {

        @JvmStatic
        fun fragmentBuilder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
