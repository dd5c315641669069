/*
 * Shows the notice list in a RecyclerView and keeps it in step with NoticeViewModel's LiveData.
 * setupViews builds the adapter first and then subscribes to the view model. A refresh can come
 * from the button, a swipe or the fragment becoming visible, and the observers then switch between
 * the list, empty, offline and error layouts. Tapping a row or a popup marks the matching items
 * read, both in the adapter and through the view model, before opening a detail screen or an
 * external URL. A pending type and id, together with an unread count, can be handed in from
 * outside and are used when the next list arrives.
 */
package com.ixderix.passport.fragments.main.notice

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.quarovik.javelin.util.Exclusive
import cn.quarovik.javelin.view.common.CommonBottomBar

import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.activities.MainActivity
import com.ixderix.passport.activities.NoticeDetailActivity_
import com.ixderix.passport.base.IHomeMenuSettings
import com.ixderix.passport.base.SBaseLoadingFragment
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.extensions.isAllowedUrl
import com.ixderix.passport.listdelegate.MessageViewDataBindingDelegate
import com.ixderix.passport.models.MessageModel
import com.ixderix.passport.models.response.PopupsModel
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.NoticeViewModel
import com.ixderix.passport.views.base.BindingRecyclerViewAdapterBase

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ViewById

import timber.log.Timber

@EFragment
open class NoticeFragment : SBaseLoadingFragment(), IHomeMenuSettings {
    companion object {

    }

    @ViewById
    lateinit var rvNotice: RecyclerView

    @ViewById
    lateinit var layoutNoData: LinearLayout

    @ViewById
    lateinit var layoutOffline: ConstraintLayout

    @ViewById
    lateinit var textOfflineDescription: TextView

    @ViewById
    lateinit var textOfflineMessage: TextView

    @ViewById
    lateinit var btnRefresh: Button

    @ViewById
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    private lateinit var viewModel: NoticeViewModel
    private lateinit var adapter: BindingRecyclerViewAdapterBase<MessageModel>
    /**
     * Set to true when becoming visible triggers a refresh while App.isActive is false, and
     * cleared by a swipe refresh; the loading observer hides progress only while it is true.
     */
    private var pendingRefresh: Boolean = false
    /**
     * Unread count from the view model; the badge gets it (0 when null) and analytics gets it
     * under key 26.
     */
    private var dimensionValue: Int? = null
    /**
     * Type and id of a notice to open once the next list emission arrives; both must be non-null
     * for it to open.
     */
    private var pendingType: String? = null
    private var pendingId: String? = null
    /**
     * Holds views found by findCachedView; it is cleared in onDestroyView so views from a
     * destroyed hierarchy are not returned.
     */
    private val cachedViews = HashMap<Int, View>()

    @AfterViews
    fun setupViews() {
        setupRecyclerView()
        setupViewModel()
    }

    /**
     * Marks every adapter item with the same type and id as read and refreshes the span from the
     * first to the last changed index. For example, matches at 2 and 5 notify start 2, count 4,
     * which also rebinds rows 3 and 4.
     */
    private fun markMessageRead(model: MessageModel) {
        var firstChangedIndex = Int.MAX_VALUE
        var lastChangedIndex = Int.MIN_VALUE
        adapter.getItems()?.let { items ->
            items.forEachIndexed { index, item ->
                if (item.type == model.type && item.id == model.id && item.readed != true) {
                    item.readed = true
                    firstChangedIndex = minOf(firstChangedIndex, index)
                    lastChangedIndex = maxOf(lastChangedIndex, index)
                }
            }
            Timber.d("readNotice update start:$firstChangedIndex, end:$lastChangedIndex")
            // If nothing changed, firstChangedIndex is still Int.MAX_VALUE, so no notify is sent.
            if (firstChangedIndex < items.size && lastChangedIndex >= 0) {
                adapter.notifyItemRangeChanged(
                    firstChangedIndex,
                    lastChangedIndex - firstChangedIndex + 1
                )
            }
        }
        // Runs even when no list item matched, for example for a popup not yet in the list, as
        // long as the id is non-null.
        model.id?.let {
            viewModel.markAsRead(it)
            viewModel.markPopupShown(it)
        }
    }

    /**
     * The position argument is ignored; the clicked model alone decides what opens.
     */
    private val onItemClick: (View, MessageModel?, Int) -> Unit = { view, item, _ ->
        item?.let {
            Exclusive.getInstance().execute {
                openMessage(it, false)
            }
        }
    }

    /**
     * Marks the message read first. It opens the detail activity when the URL is blank or passes
     * isAllowedUrl, and otherwise hands the URL to TransferUtils.
     */
    private fun openMessage(model: MessageModel, fromPopup: Boolean) {
        markMessageRead(model)
        val url = model.url
        if (url.isNullOrBlank() || url.isAllowedUrl()) {
            NoticeDetailActivity_.intent(this)
                .setMessage(model)
                .setFromNoticeDialog(fromPopup)
                .start()
        } else {
            TransferUtils.openUrl(context, url, true)
        }
    }

    private fun openNoticeById(type: String, id: String) {
        // Searches only the items already loaded in the adapter; if there is no match, nothing
        // opens.
        adapter.getItems()?.firstOrNull { it.type == type && it.id == id }?.let {
            openMessage(it, false)
        }
    }

    private fun refreshNotices() {
        (activity as? MainActivity)?.reloadTitle()
        // When offline, no fetch is made and the offline layout is shown straight away.
        if (NetWorkUtils.isNetworkConnected(activity!!.applicationContext)) {
            loadNotices()
        } else {
            applyViewState(2)
        }
    }

    private fun loadNotices() {
        viewModel.fetchNotices()
    }


    /**
     * 0 shows the list, 1 the empty layout, 2 offline and 3 failure; 2 and 3 share layoutOffline
     * and differ only in text. Any other value changes nothing.
     */
    private fun applyViewState(state: Int) {
        when (state) {
            // 通常表示
            0 -> {
                swipeRefreshLayout.visibility = View.VISIBLE
                layoutNoData.visibility = View.GONE
                layoutOffline.visibility = View.GONE
            }
            // データがない
            1 -> {
                layoutNoData.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
                layoutOffline.visibility = View.GONE
            }
            // オフライン
            2 -> {
                (activity as? MainActivity)?.reloadTitle(false)
                layoutOffline.visibility = View.VISIBLE
                textOfflineDescription.text = getString(R.string.offline_error_description)
                textOfflineMessage.text = getString(R.string.offline_error_message)
                layoutNoData.visibility = View.GONE
                swipeRefreshLayout.visibility = View.GONE
            }
            // Failed
            3 -> {
                (activity as? MainActivity)?.reloadTitle(false)
                layoutOffline.visibility = View.VISIBLE
                textOfflineDescription.text = getString(R.string.network_error_description)
                textOfflineMessage.text = getString(R.string.network_error_message)
                layoutNoData.visibility = View.GONE
                swipeRefreshLayout.visibility = View.GONE
            }
        }
    }

    private fun setupRecyclerView() {
        val delegate = MessageViewDataBindingDelegate()
        delegate.setItemClickListener(ItemClickListener(onItemClick))
        // Must run before setupViewModel, because the messages observer writes into this adapter.
        adapter = ViewUtils.setupAdapter(rvNotice, delegate)

        btnRefresh.setOnClickListener {
            refreshNotices()
        }

    }

    private fun setupViewModel() {
        // Scoped to the activity, so this instance is shared with anything else that asks the
        // activity for it.
        viewModel = ViewModelUtils.getViewModel(activity!!, NoticeViewModel::class.java)
        swipeRefreshLayout.apply {
            setColorSchemeResources(R.color.colorCommonIndicator)
            setOnRefreshListener {
                loadNotices()
                pendingRefresh = false
            }
        }

        // Progress is hidden only when the bottom bar is at position 3, a visibility-triggered
        // refresh is pending and loading is not true.
        viewModel.loading.observe(viewLifecycleOwner, Observer { show ->
            val bottomBar =
                (activity as MainActivity).findViewById<CommonBottomBar>(R.id.bottom_bar)
            if (bottomBar.currentItemPosition == 3) {
                if (pendingRefresh && show != true) {
                    hideProgress()
                }
            }
        })
        viewModel.messages.observe(viewLifecycleOwner, Observer { data ->
            adapter.setItems(data)
            adapter.notifyDataSetChanged()
            getRefreshLayout().isRefreshing = false
            applyViewState(0)
            (activity as MainActivity).updateNoticeBadge(dimensionValue ?: 0)
            // 保留中のお知らせを一度だけ処理
            val type = pendingType
            val id = pendingId
            pendingType = null
            pendingId = null
            Timber.d("type:$type, id:$id")
            if (type != null && id != null) {
                openNoticeById(type, id)
            }
        })
        // A value of 1 means the list is empty and 0 means the fetch failed; every value resets
        // the badge to 0 and stops the refresh spinner.
        viewModel.listState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                1 -> applyViewState(1) // データが0件
                0 -> {
                    applyViewState(3) // ネットワーク接続エラー
                }
            }
            (activity as MainActivity).updateNoticeBadge(0)
            getRefreshLayout().isRefreshing = false
        })
        viewModel.emptyEvent.observe(viewLifecycleOwner, Observer {
            // The view holder may not be bound right after scrolling, so the click is posted 200
            // ms later; if the row is still not laid out, the null chain skips the click.
            it?.let { idx ->
                getRecyclerView().scrollToPosition(idx)
                Handler(Looper.getMainLooper()).postDelayed({
                    getRecyclerView().findViewHolderForAdapterPosition(idx)?.itemView?.performClick()
                }, 200)
            }
        })
        viewModel.unreadMessageCountEvent.observe(viewLifecycleOwner, Observer {
            it?.let { count ->
                setDimensionValue(count)
            }
        })
    }

    /**
     * A refresh starts only while App.isActive is false; the analytics screen is chosen by
     * connectivity at that moment.
     */
    override fun onFragmentVisible() {
        if (!App.isActive) {
            refreshNotices()
            pendingRefresh = true
        }
        if (NetWorkUtils.isNetworkConnected(activity!!.applicationContext)) {
            // The dimension map is null when no unread count has been received.
            analyticsUtils.trackScreen(
                GoogleAnalyticsUtils.TrackScreens.NOTICE_LIST,
                dimensionValue?.let { mapOf(26 to it.toString()) }
            )
        } else {
            analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.OFFLINE)

        }
        super.onFragmentVisible()
    }

    override fun isLoadingEnabled(): Boolean {
        return NetWorkUtils.isNetworkConnected(activity!!)
    }

    fun openPopupNotice(popupModel: PopupsModel) {
        // Passing true lets the detail activity know the message came from the notice dialog.
        openMessage(popupModel.toMessageModel(), true)
    }

    fun markPopupRead(popupModel: PopupsModel) {
        // Marks the list item read without opening anything.
        markMessageRead(popupModel.toMessageModel())
    }

    fun setDimensionValue(dimensionValue: Int?) {
        this.dimensionValue = dimensionValue
    }

    fun setPendingNotice(type: String?, id: String?) {
        this.pendingType = type
        this.pendingId = id
    }

    fun getRecyclerView(): RecyclerView {
        return rvNotice
    }

    fun getRefreshLayout(): SwipeRefreshLayout {
        return swipeRefreshLayout
    }

    fun getDimensionValue(): Int? {
        return dimensionValue
    }

    override fun findCachedView(id: Int): View? {
        // Returns the cached view or looks it up in the current view and caches it; null when
        // there is no view and nothing is cached.
        return cachedViews[id] ?: view?.findViewById<View>(id)?.also { cachedViews[id] = it }
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Returns constants: lazy loading after posting is on and the three home menu items are hidden
     * on this screen.
     */
    override val postLazyLoad: Boolean
        get() = true

    override val isQrMenuVisible: Boolean
        get() = false
    override val isShopSelectMenuVisible: Boolean
        get() = false
    override val isShopMenuVisible: Boolean
        get() = false
}
