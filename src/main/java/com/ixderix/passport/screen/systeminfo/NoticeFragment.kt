/*
 * Shows the notices held by NoticeViewModel and opens a chosen one either in an external browser
 * or in the notice detail screen. setupView binds the Groupie adapter and observes two LiveData
 * streams, notice items and an empty flag; each stops the refresh spinner and picks the visible
 * state. Opening a notice always marks it read first, both in the adapter's items and through the
 * view model. onPause resets unreadCount, so screen analytics are sent again on the first item
 * emission after the screen resumes.
 */
package com.ixderix.passport.screen.systeminfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentNoticeBinding
import com.ixderix.passport.extensions.isInWhiteList
import com.ixderix.passport.models.response.SystemInfoModel
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import com.ixderix.passport.utils.LaunchAppNoticeList
import com.ixderix.passport.utils.ScreenNoticeList
import com.ixderix.passport.utils.TransferUtils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

class NoticeFragment : BaseHandleFragment() {

    companion object {
        /**
         * Values accepted by showState; any other value changes nothing.
         */
        private const val SHOW_LIST = 0
        private const val SHOW_EMPTY = 1
    }

    lateinit var binding: FragmentNoticeBinding

    private val adapter = GroupAdapter<GroupieViewHolder<*>>()
    override val viewModel: NoticeViewModel by viewModel()
    override val activityViewModel: BaseHandleActivityViewModel by activityViewModel()

    /**
     * Null means the screen view has not been tracked since the last onPause.
     */
    private var unreadCount: Int? = null

    private fun setupView() {
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setColorSchemeResources(R.color.color_accent)
        // A manual pull forces a reload; onBecomeVisible calls loadNotices without it.
        binding.swipeRefresh.setOnRefreshListener { viewModel.loadNotices(forceReload = true) }

        adapter.setOnItemClickListener { item, _ ->
            if (item is NoticeItem) openNotice(item.getSystemInfo())
        }

        viewModel.getNoticeItems().observe(viewLifecycleOwner) { items ->
            binding.swipeRefresh.isRefreshing = false
            // An empty or null list clears the adapter but still shows the list state; switching
            // to the empty view is left to getEmptyState.
            if (items.isNullOrEmpty()) {
                adapter.update(emptyList())
            } else {
                adapter.update(items)
            }
            showState(SHOW_LIST)
            // The activity's subtitle carries a pending notice id. It is reset with
            // setSubtitle(null) before use, so a later emission does not open the same notice
            // again.
            val activity = activity as NoticeActivity
            val message = activity.getSubtitle()
            activity.setSubtitle(null)
            Timber.d("message:$message")
            if (message != null) openNoticeById(message)

            // Screen tracking is sent once per resume, with the unread count at that time
            if (unreadCount == null) {
                // Only items whose readed is exactly false are counted: flags false, null, true,
                // false give 2. If items is null the count stays null, and tracking repeats on the
                // next emission.
                unreadCount = items?.filter { it.getSystemInfo().readed == false }?.count()
                googleAnalyticsUtils.trackScreen(
                    TrackScreens.NOTICE_LIST,
                    mapOf(26 to "${unreadCount}")
                )
                firebaseAnalyticsUtils.logScreenView(ScreenNoticeList("${unreadCount}"))
            }
        }

        viewModel.getEmptyState().observe(viewLifecycleOwner) { isEmpty ->
            binding.swipeRefresh.isRefreshing = false
            if (isEmpty) showState(SHOW_EMPTY) else showState(SHOW_LIST)
        }
    }

    /**
     * SHOW_EMPTY hides the swipe-refresh list and shows listContainer, SHOW_LIST does the reverse,
     * and both hide the offline view.
     */
    private fun showState(state: Int) {
        when (state) {
            SHOW_EMPTY -> {
                binding.swipeRefresh.visibility = View.GONE
                binding.listContainer.visibility = View.VISIBLE
                binding.offlineBinding.root.visibility = View.GONE
            }
            SHOW_LIST -> {
                binding.swipeRefresh.visibility = View.VISIBLE
                binding.listContainer.visibility = View.GONE
                binding.offlineBinding.root.visibility = View.GONE
            }
        }
    }

    private fun markAsRead(model: SystemInfoModel) {
        viewModel.getNoticeItems().value?.let { items ->
            var start = Int.MAX_VALUE
            var end = Int.MIN_VALUE
            items.forEachIndexed { index, item ->
                if (item.getSystemInfo().newsId == model.newsId && item.getSystemInfo().readed != true) {
                    item.getSystemInfo().readed = true
                    start = min(start, index)
                    end = max(end, index)
                }
            }
            Timber.d("readNotice update start:$start, end:$end")
            if (start < items.size && end >= 0) {
                adapter.notifyItemRangeChanged(start, (end - start + 1))
            }
        }
        // A notice without a newsId is updated only locally.
        model.newsId?.let {
            viewModel.markSystemInfoRead(it)
            viewModel.markPopupShown(it)
        }
    }

    private fun openNotice(model: SystemInfoModel) {
        markAsRead(model)
        val url = model.url
        // A non-blank URL outside the white list opens in the browser with tracking. A blank or
        // listed URL opens the detail screen with fromPopup false.
        if (!url.isNullOrBlank() && !url.isInWhiteList()) {
            googleAnalyticsUtils.trackEvent(
                TrackScreens.NOTICE_LIST,
                TrackActions.BROWSER,
                url
            )
            firebaseAnalyticsUtils.logLaunchApp(LaunchAppNoticeList(url))
            TransferUtils.openBrowserWithGoogleAnalytics(context, url, googleAnalyticsUtils)
        } else {
            val action = NoticeFragmentDirections.actionToNoticeDetailFragment(model, false)
            findNavController().navigate(action)
        }
    }

    private fun openNoticeById(message: String) {
        // An id that matches no item is ignored.
        val item = viewModel.findNoticeItem(message) ?: return
        openNotice(item.getSystemInfo())
    }

    /**
     * Any code change closes the whole host activity.
     */
    override fun onCodeChanged(code: Int?) {
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNoticeBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        (activity as NoticeActivity).onFragmentAttached(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onBecomeVisible() {
        // Reloads only while App.isActive is false.
        if (!App.isActive) {
            viewModel.loadNotices()
        }
        super.onBecomeVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding.unbind()
    }

    override fun onPause() {
        super.onPause()
        // Lets the next resume send screen tracking with a fresh unread count.
        unreadCount = null
    }
}
