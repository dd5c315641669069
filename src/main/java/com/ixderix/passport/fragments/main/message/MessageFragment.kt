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

import cn.quarovik.javelin.util.Exclusive
import cn.quarovik.javelin.view.common.CommonBottomBar

import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.activities.MainActivity
import com.ixderix.passport.activities.MessageDetailActivity_
import com.ixderix.passport.base.SBaseLoadingFragment
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.listdelegate.MessageViewDataBindingDelegate
import com.ixderix.passport.models.MessageModel
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.NoticeViewModel
import com.ixderix.passport.views.base.BindingRecyclerViewAdapterBase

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
        viewModel.fetchNotices()
    }

    @AfterViews
    fun onViewsReady() {
        initViews()
        setupObservers()
    }

    private fun initViews() {
        val delegate = MessageViewDataBindingDelegate()
        delegate.setItemClickListener(ItemClickListener<MessageModel>(fun(itemView: View, item: MessageModel?, position: Int) {
            Exclusive.getInstance().execute(Runnable {
                val textView = itemView.findViewById<TextView>(R.id.textView_title)
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                viewModel.markAsRead(item?.id!!)
                (activity as MainActivity).updateNoticeBadge(viewModel.unreadMessageCountEvent.value ?: 0)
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

        viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            if ((activity as MainActivity).findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition == 3 && refreshPending && isLoading != true)
                hideProgress()
        })

        viewModel.messages.observe(viewLifecycleOwner, Observer { t ->
            adapter.setItems(t)
            adapter.notifyDataSetChanged()

            swipeRefreshLayout.isRefreshing = false
            setViewState(0)

            (activity as MainActivity).updateNoticeBadge(viewModel.unreadMessageCountEvent.value ?: 0)
        })

        // listState 1 is an empty result, 0 a failed fetch.
        viewModel.listState.observe(viewLifecycleOwner, Observer { status ->
            if (status != null && status == 1) {
                setViewState(1)
            } else if (status != null && status == 0) {
                setViewState(2)
            }

            (activity as MainActivity).updateNoticeBadge(0)
            swipeRefreshLayout.isRefreshing = false
        })

        viewModel.emptyEvent.observe(viewLifecycleOwner, Observer { position ->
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

    override fun onFragmentVisible() {
        if (!App.isActive) {
            loadNotices()
            refreshPending = true
        }

        analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.NOTICE_LIST)

        super.onFragmentVisible()
    }

    fun openDetail(message: MessageModel?) {
        MessageDetailActivity_.intent(this).message(message).start()
    }

    override fun isLoadingEnabled(): Boolean = NetWorkUtils.isConnected(activity!!)

    companion object
}
