package com.ixderix.passport.fragments.main.message

import androidx.lifecycle.Observer
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import cn.quarovik.javelin.base.binderrecyclerview.BindingRecyclerViewAdapterBase
import cn.quarovik.javelin.util.Exclusive

import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.activities.MainActivity
import com.ixderix.passport.activities.MessageDetailActivity_
import com.ixderix.passport.base.SBaseLoadingFragment
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.listdelegate.NoticeViewDataBindingDelegate
import com.ixderix.passport.models.MessageModel
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.NoticeViewModel

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ViewById

@EFragment
open class MessageFragment : SBaseLoadingFragment() {

    @ViewById
    lateinit var noticeRecyclerView: RecyclerView

    @ViewById
    lateinit var noDataLayout: LinearLayout

    @ViewById
    lateinit var offlineLayout: LinearLayout

    @ViewById
    lateinit var reloadButton: Button

    @ViewById
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    private lateinit var adapter: BindingRecyclerViewAdapterBase<MessageModel>
    private lateinit var viewModel: NoticeViewModel
    var refreshPending: Boolean = false

    // 0: list, 1: no data, 2: offline
    private fun setViewState(state: Int) {
        when (state) {
            0 -> {
                swipeRefreshLayout.visibility = View.VISIBLE
                noDataLayout.visibility = View.GONE
                offlineLayout.visibility = View.GONE
            }
            1 -> {
                noDataLayout.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
                offlineLayout.visibility = View.GONE
            }
            2 -> {
                offlineLayout.visibility = View.VISIBLE
                noDataLayout.visibility = View.GONE
                swipeRefreshLayout.visibility = View.GONE
            }
        }
    }

    private fun loadNotices() {
        if (NetWorkUtils.isConnected(activity!!.applicationContext))
            fetchNotices()
        else
            setViewState(2)
    }

    private fun fetchNotices() {
        viewModel.refresh()
    }

    @AfterViews
    fun onViewsReady() {
        initViews()
        setupObservers()
    }

    private fun initViews() {
        val delegate = NoticeViewDataBindingDelegate()
        delegate.setItemClickListener(ItemClickListener<MessageModel>(fun(itemView: View, item: MessageModel?, position: Int) {
            Exclusive.getInstance().execute(Runnable {
                val textView = itemView.findViewById<TextView>(R.id.textView_title)
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                viewModel.selectNotice(item?.id!!)
                (activity as MainActivity).setBadgeCount(viewModel.unreadCount())
                openDetail(item)
            })
        }))
        adapter = ViewUtils.setupAdapter(noticeRecyclerView, delegate)

        reloadButton.setOnClickListener {
            loadNotices()
        }
    }

    private fun setupObservers() {
        viewModel = ViewModelUtils.getViewModel(activity!!, NoticeViewModel::class.java)

        swipeRefreshLayout.setOnRefreshListener({
            fetchNotices()
            refreshPending = false
        })

        viewModel.isLoading().observe(this, Observer { isLoading ->
            if ((activity as MainActivity).mainTabs().currentItemPosition == 3 && refreshPending && isLoading != true)
                reloadData()
        })

        viewModel.notices().observe(this, Observer { t ->
            adapter.a(t)
            adapter.notifyDataSetChanged()

            swipeRefreshLayout.isRefreshing = false
            setViewState(0)

            (activity as MainActivity).setBadgeCount(viewModel.unreadCount())
        })

        viewModel.status().observe(this, Observer { status ->
            if (status != null && status == viewModel.statusEmpty()) {
                setViewState(1)
            } else if (status != null && status == viewModel.statusOffline()) {
                setViewState(2)
            }

            (activity as MainActivity).setBadgeCount(0)
            swipeRefreshLayout.isRefreshing = false
        })

        viewModel.scrollTarget().observe(this, Observer { position ->
            if (position != null) {
                noticeRecyclerView.scrollToPosition(position)
                Handler(Looper.getMainLooper()).postDelayed(
                        {
                            val holder = noticeRecyclerView.findViewHolderForAdapterPosition(position)
                            holder?.itemView?.performClick()
                        },
                        200
                )
            }
        })
    }

    override fun loadData() {
        if (!App.sessionManager.isNoticeLoaded) {
            loadNotices()
            refreshPending = true
        }

        analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.NOTICE_LIST)

        super.loadData()
    }

    fun openDetail(message: MessageModel?) {
        MessageDetailActivity_.intentBuilder(this).message(message).start()
    }

    override val isNetworkAvailable: Boolean
        get() = NetWorkUtils.isConnected(activity!!)

    companion object
}
