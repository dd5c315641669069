/*
 * Shows the main screen's news tab as a ViewPager2 of per-category NewsListFragment pages under a
 * TabLayout, with pull-to-refresh and an error view. The activity-scoped NewsViewModel is asked
 * for news using the shop id from MainActivity. Its LiveData then drive the tabs, the loading
 * indicator, the error state, the unread badge and the opening of a pending item. An item opens
 * either in NewsDetailActivity through a result launcher or in an external browser. Returning from
 * the detail screen sets a flag so the next load asks for a forced refresh, and an item handed to
 * setPendingNews is opened the next time listReady emits.
 */
package com.ixderix.passport.screen.main.news

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.databinding.FragmentNewsBinding
import com.ixderix.passport.extensions.isInWhiteList
import com.ixderix.passport.extensions.setBoldWithColor
import com.ixderix.passport.extensions.setNormalWithColor
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.models.response.NewsCategoryModel
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.screen.main.IHomeMenuSettings
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ScreenNetworkErrorNoBarcode
import com.ixderix.passport.utils.ScreenNewsList
import com.ixderix.passport.utils.ScreenOffline
import com.ixderix.passport.utils.SelectNotificationDialogue
import com.ixderix.passport.utils.TransferUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class NewsFragment : BaseLoadingFragment(), IHomeMenuSettings {
    /**
     * Tell MainActivity which top menu entries to offer while this tab is shown: QR, notifications
     * and settings are on, the rest are off.
     */
    override fun isQrMenuEnabled(): Boolean = true
    override fun isMapMenuEnabled(): Boolean = false
    override fun isStoreMenuEnabled(): Boolean = false
    override fun isNotificationMenuEnabled(): Boolean = true
    override fun isSettingsMenuEnabled(): Boolean = true
    override fun isPassportMenuEnabled(): Boolean = false
    override fun isCouponMenuEnabled(): Boolean = false

    private lateinit var binding: FragmentNewsBinding
    /**
     * Scoped to the activity, so every fragment of MainActivity that asks for NewsViewModel gets
     * this same instance and its loaded data.
     */
    private val viewModel by activityViewModel<NewsViewModel>()

    /**
     * Set by onBecomeVisible; until it is true, the isLoading observer ignores changes and shows
     * no loading view.
     */
    private var isRefreshPending = false

    /**
     * Set by markForceRefresh after the detail screen returns, and passed to the next getNewsList
     * call made by loadNews.
     */
    private var forceRefresh = false

    fun markForceRefresh() {
        forceRefresh = true
    }

    /**
     * The shared loading view is used only when the device is online.
     */
    override fun usesLoadingView() = NetWorkUtils.isOnline(requireContext())

    private fun loadNews() {
        (activity as? MainActivity)?.setBottomBarVisible()

        // Offline shows the empty-data error (state 1) and sends no request.
        if (!NetWorkUtils.isOnline(requireContext().applicationContext)) {
            showState(1)
        } else {
            // If MainActivity has no selected shop, this returns before the reset below, so
            // forceRefresh stays set for the next call.
            val shopId = (activity as? MainActivity)?.getSelectedShopId() ?: return
            viewModel.getNewsList(shopId, forceRefresh)
        }
        // The flag is consumed once, whether the request was sent or the offline state was shown.
        forceRefresh = false
    }

    override fun onBecomeVisible() {
        (activity as? MainActivity)?.setBannerVisible(false)

        // The load happens only while App.isActive is false, and only then does the isLoading
        // observer start driving the loading view.
        if (!App.isActive) {
            loadNews()
            isRefreshPending = true
        }
        if (!NetWorkUtils.isOnline(requireContext().applicationContext)) {
            googleAnalyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.OFFLINE)
            firebaseAnalyticsUtils.logScreenView(ScreenOffline)
        } else {
            // The news-list screen view is logged only when a shop is selected; offline is logged
            // as its own screen.
            val shopId = (activity as? MainActivity)?.getSelectedShopId()
            if (shopId != null) {
                googleAnalyticsUtils.trackScreen(
                    GoogleAnalyticsUtils.TrackScreens.NEWS_LIST,
                    mapOf(22 to shopId)
                )
                firebaseAnalyticsUtils.logScreenView(ScreenNewsList(shopId))
            }
        }
        super.onBecomeVisible()
    }

    /**
     * A change of shop reloads without forcing a refresh.
     */
    override fun onShopSelected(shopId: String) {
        viewModel.getNewsList(shopId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding's references when the view is torn down; the binding is inflated
        // again in onCreateView.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The retry button on the error view stops any running refresh spinner and runs the same
        // path as becoming visible, including the offline check.
        binding.offlineBinding.crashBtn.setOnClickListener {
            binding.swipeRefresh.isRefreshing = false
            loadNews()
        }

        binding.swipeRefresh.setColorSchemeResources(R.color.colorCommonIndicator)
        // A pull-to-refresh with no selected shop leaves the spinner running, since nothing resets
        // it until an observer fires.
        binding.swipeRefresh.setOnRefreshListener {
            val shopId = (activity as? MainActivity)?.getSelectedShopId() ?: return@setOnRefreshListener
            viewModel.getNewsList(shopId)
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // binding.swipeRefresh stays enabled only while paging is SCROLL_STATE_IDLE, and is disabled
                // during dragging and settling.
                binding.swipeRefresh.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
            }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The selected tab is drawn bold in teal and the others normal in primary, so the
                // styling always follows the current tab.
                tab?.setBoldWithColor(resources.getColor(R.color.teal, requireContext().theme))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.setNormalWithColor(resources.getColor(R.color.primary, requireContext().theme))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        val activity = requireActivity()
        viewModel.isLoading.observe(viewLifecycleOwner) {
            // Reacts only while the news tab is the current tab, so loading on another tab does
            // not cover it.
            if ((activity as MainActivity).getCurrentTab() == HomeTabType.NEWS && isRefreshPending) {
                if (it == true) showLoading() else hideLoading()
            }
        }

        viewModel.categoriesLiveData.observe(viewLifecycleOwner) { categoryList ->
            binding.swipeRefresh.isRefreshing = false
            // Going back to page 0 first keeps the pager from pointing past the end of a shorter
            // new category list.
            binding.viewPager.currentItem = 0
            Timber.d("---id = name---")
            categoryList.forEach { category ->
                Timber.d("---${category.categoryId} = ${category.categoryName}---")
            }
            pagerAdapter.setTabCategories(categoryList)
            // clearCache calls notifyDataSetChanged, so the pager asks for ids again and drops
            // pages whose category id is no longer present.
            pagerAdapter.clearCache()

            // A mediator stays bound to its old tabs, so it is detached and a new one attached;
            // each tab is titled from categoryList by position.
            tabLayoutMediator?.detach()
            tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = categoryList[position].categoryName
            }.also { it.attach() }

            binding.tabLayout.requestLayout()
        }
        viewModel.listReady.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
            // Opens an item queued by setPendingNews once the list is ready, then clears it so it
            // opens only once.
            pendingNews?.let {
                openNewsDetail(it)
                pendingNews = null
            }
        }
        viewModel.categoryIdLiveData.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
            // The emitted value picks the view: 0 shows the list, and 1 or 2 show the error view.
            showState(it)
        }
        viewModel.unreadLiveData.observe(viewLifecycleOwner) {
            if (activity is MainActivity) {
                (activity as MainActivity).setNewsBadge(it)
            }
        }

        // Until categories arrive, the pager has a single page for category id 1.
        val defaultCategory = NewsCategoryModel()
        defaultCategory.categoryId = 1
        val categories: List<NewsCategoryModel> =
            listOf(defaultCategory)

        pagerAdapter = CategoryPagerAdapter(requireActivity(), categories)
        pagerAdapter.setTabCategories(categories)
        binding.viewPager.adapter = pagerAdapter
    }

    private var pendingNews: NewsModel? = null
    fun setPendingNews(news: NewsModel) {
        pendingNews = news
        // If the list is already loaded, listReady will not emit again unless the ViewModel emits
        // it again; showPopup is called so the queued item can be handled.
        if (viewModel.listReady.value == true) {
            viewModel.showPopup()
        }
    }

    fun openNewsDetail(news: NewsModel, isStartFromOfficialNotice: Boolean = false) {
        // The item is marked read before either way of opening it.
        this.viewModel.markNewsAsRead(news)
        val url = news.url
        // A null shop id or "0000" means the currently selected shop is used; the !! throws if the
        // host is not a MainActivity or has no selection.
        val shopId = if (news.shopId == null || news.shopId == "0000") (activity as? MainActivity)?.getSelectedShopId()!! else news.shopId!!
        val shopName = if (news.shopId == null || news.shopId == "0000") (activity as? MainActivity)?.getCurrentShopName()!! else news.shopName!!

        when {
            // Blank URLs and URLs passing isInWhiteList open inside the app; any other URL is
            // logged and opened in a browser.
            url.isNullOrBlank() || url.isInWhiteList() -> {
                requireContext().let {
                    val intent = NewsDetailActivity.createIntent(
                        it,
                        if (isStartFromOfficialNotice) {
                            NewsDetailActivity.FromWhere.NOTICE_DIALOG
                        } else {
                            NewsDetailActivity.FromWhere.OTHER
                        },
                        news,
                        shopId,
                        shopName
                    )
                    detailLauncher.launch(intent)
                }
            }

            else -> {
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.NOTIFICATION_DIALOGUE,
                    GoogleAnalyticsUtils.TrackActions.BROWSER,
                    url
                )
                firebaseAnalyticsUtils.logSelectContent(SelectNotificationDialogue(url))
                TransferUtils.openBrowserWithGoogleAnalytics(
                    requireContext(),
                    url,
                    googleAnalyticsUtils
                )
            }
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    val detailLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onDetailResult(this, it) }

    private lateinit var pagerAdapter: CategoryPagerAdapter
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Pages are keyed by category id, not position, so FragmentStateAdapter keeps a page's
     * fragment when its category moves. For example, going from ids [1, 5] to [5] keeps the
     * fragment for 5 and removes the one for 1.
     */
    inner class CategoryPagerAdapter(
        fragmentActivity: FragmentActivity,
        private var tabCategories: List<NewsCategoryModel>
    ) : FragmentStateAdapter(fragmentActivity) {
        private val fragmentCache = SparseArray<Fragment>()

        @SuppressLint("NotifyDataSetChanged")
        fun clearCache() {
            fragmentCache.clear()
            this.notifyDataSetChanged()
        }

        fun setTabCategories(categories: List<NewsCategoryModel>) {
            tabCategories = categories
        }

        override fun getItemCount() = tabCategories.size

        override fun getItemId(position: Int): Long =
            (tabCategories[position].categoryId ?: -1).toLong()

        override fun containsItem(itemId: Long): Boolean =
            tabCategories.any { (it.categoryId ?: -1).toLong() == itemId }

        override fun createFragment(position: Int): Fragment {
            val categoryId =
                tabCategories[position].categoryId

            // A null category id is passed on as -1, the same value getItemId uses.
            return NewsListFragment.newInstance(categoryId ?: -1)
        }
    }

    // 0 shows the list; 1 and 2 show the error view with their own messages
    private fun showState(i: Int) {
        when (i) {
            2 -> {
                (activity as? MainActivity)?.refreshCurrentTab(false)
                binding.container.visibility = View.GONE
                binding.offlineBinding.getRoot().setVisibility(View.VISIBLE)
                binding.offlineBinding.crashTxtBtnLabel.text = getString(R.string.network_error_screen_from_api_title)
                binding.offlineBinding.crashViewMessage.text = getString(R.string.network_error_screen_from_api_message)
                // Only state 2 logs its own error screen view; state 1 logs nothing here.
                firebaseAnalyticsUtils.logScreenView(ScreenNetworkErrorNoBarcode)
            }

            1 -> {
                (activity as? MainActivity)?.refreshCurrentTab(false)
                binding.container.visibility = View.GONE
                binding.offlineBinding.getRoot().setVisibility(View.VISIBLE)
                binding.offlineBinding.crashTxtBtnLabel.text = getString(R.string.error_data_empty_title)
                binding.offlineBinding.crashViewMessage.text = getString(R.string.error_data_empty_message)
            }

            0 -> {
                binding.container.visibility = View.VISIBLE
                binding.offlineBinding.getRoot().setVisibility(View.GONE)
            }
        }
    }

    /**
     * Whatever the result code, returning from the detail screen makes the next loadNews force a
     * refresh.
     */
    private fun onDetailResult(fragment: NewsFragment, it: ActivityResult) {
        fragment.markForceRefresh()
    }
}
