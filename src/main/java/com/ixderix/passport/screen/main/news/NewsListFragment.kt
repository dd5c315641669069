/*
 * Shows one news category as a two-column grid, rebuilt from the activity-scoped NewsViewModel
 * whenever listReady emits. onCreateView restores the category and the last seen update time,
 * onViewCreated builds the adapter and starts observing, and onDestroyView stops observing. A tap
 * either sends an external URL to the browser with analytics or opens the detail screen through
 * the parent NewsFragment, while selectedNews emissions mark a matching row as read in place.
 */
package com.ixderix.passport.screen.main.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.databinding.ViewNewsListBinding
import com.ixderix.passport.extensions.isInAppUrl
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LaunchAppNewsList
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.appsFlyer.AppsFlyerScreenNewsDetailInBrowser
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class NewsListFragment : Fragment() {
    companion object {
        /**
         * Uses the same key that onSaveInstanceState writes, so onCreateView reads one key from
         * either bundle.
         */
        fun newInstance(categoryId: Int): NewsListFragment {
            return NewsListFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg_category_id_key", categoryId)
                }
            }
        }
    }

    private lateinit var binding: ViewNewsListBinding
    private val newsViewModel: NewsViewModel by activityViewModel()
    private val googleAnalytics: GoogleAnalyticsUtils by inject()
    private val firebaseAnalytics: FirebaseAnalyticsUtils by inject()
    private val appsFlyer: AppsFlyerUtils by inject()
    /**
     * Only read from onCreateView after arguments has been checked for null.
     */
    private val categoryIdArg: Int by lazy { arguments!!.get("arg_category_id_key") as Int }
    /**
     * Stays -1 when neither saved state nor arguments supply a category, and filterNews then
     * receives -1.
     */
    private var categoryId: Int = -1
    private var largeFirst: Boolean = false

    private lateinit var newsAdapter: GroupAdapter<GroupieViewHolder<*>>

    /**
     * The emitted Boolean is not inspected; every emission rebuilds the whole list.
     */
    private val refreshObserver = Observer<Boolean> { refresh -> refreshList() }
    private val newsObserver: Observer<NewsModel> = Observer { news -> if (!news.readed) markNewsRead(news) }
    /**
     * Scans for the first row with the same newsId, sets readed on that row's model and rebinds
     * only that position; the cast throws if any item is not a NewsListItem.
     */
    private fun markNewsRead(news: NewsModel) {
        val count = newsAdapter.itemCount
        for (inx in 0 until count) {
            val item = newsAdapter.getItem(inx) as NewsListItem<*>
            if (item.newsModel.newsId == news.newsId) {
                item.newsModel.readed = true
                newsAdapter.notifyItemChanged(inx)
                return
            }
        }
    }

    /**
     * Update time the list was last scrolled to the top for; kept in saved state so a recreated
     * fragment does not scroll again for the same data.
     */
    private var lastUpdateTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Saved state takes priority over arguments, so a recreated fragment keeps its category
        // and scroll marker.
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getInt("arg_category_id_key", -1)
            lastUpdateTime = savedInstanceState.getLong("arg_last_update_time_key")
        } else if (arguments != null) {
            categoryId = categoryIdArg
        }

        binding = ViewNewsListBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    /**
     * Both observers were registered with observeForever, which ignores lifecycle, so without
     * removal here they would keep calling into this fragment after its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("NewsListFragment.onDestroyView")
        newsViewModel.listReady.removeObserver(refreshObserver)
        newsViewModel.selectedNews.removeObserver(newsObserver)
        binding.unbind()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("arg_category_id_key", categoryId)
        outState.putLong("arg_last_update_time_key", lastUpdateTime)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentNews = newsViewModel.filterNews(categoryId)
        largeFirst = newsViewModel.isCategorySelected(categoryId)
        Timber.d("NewsListFragment.onViewCreated savedInstanceState:$savedInstanceState, categoryId:$categoryId, count:${currentNews.size}")
        val layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        newsAdapter = GroupAdapter()
        binding.newsList.adapter = newsAdapter
        binding.newsList.layoutManager = layoutManager

        // Sharing the span count lets groupie's lookup give each item its own span width within
        // the two columns.
        newsAdapter.spanCount = layoutManager.spanCount
        layoutManager.spanSizeLookup = newsAdapter.spanSizeLookup
        newsAdapter.setOnItemClickListener { item, _ -> if (item is NewsListItem<*>) openNews(item.newsModel) }

        newsViewModel.listReady.observeForever(refreshObserver)
        newsViewModel.selectedNews.observeForever(newsObserver)
    }

    private fun refreshList() {
        val displayItems = arrayListOf<Item<*>>()
        var compact = false

        val currentNews = newsViewModel.filterNews(categoryId)
        Timber.d("NewsListFragment.refreshList categoryId:$categoryId, news:${currentNews.size}")

        // The first news becomes the large item and the rest follow as normal items: [A, B, C]
        // gives [Large A, B, C].
        if (largeFirst) {
            currentNews.forEach { newsModel ->
                if (compact) {
                    displayItems.add(NewsListNormalItem(newsModel, true))
                } else {
                    displayItems.add(0, NewsListLargeItem(newsModel, true))
                    compact = true
                }
            }
        } else {
            // The first item with non-zero isLargeDisplay moves to the top as large and the others
            // keep their order: [A(0), B(1), C(1)] gives [Large B, A, C]; with no such item
            // compact stays false.
            currentNews.forEach { newsModel ->
                if (!compact && newsModel.isLargeDisplay != 0) {
                    displayItems.add(0, NewsListLargeItem(newsModel, false))
                    compact = true
                } else {
                    displayItems.add(NewsListNormalItem(newsModel, false))
                }
            }
        }


        binding.compact = compact
        newsAdapter.update(displayItems)
        updateEmptyState(displayItems.isNotEmpty())

        // 更新時刻が変わったら先頭へスクロールする
        newsViewModel.lastUpdateTime.value?.let { updateTime ->
            Timber.d("NewsListFragment.refreshList time:$lastUpdateTime > $updateTime")
            // Any different time scrolls, older or newer; the scroll is posted so it runs on a
            // later main-thread pass, after this update.
            if (lastUpdateTime != updateTime) {
                binding.newsList.post {
                    binding.newsList.scrollToPosition(0)
                }
                lastUpdateTime = updateTime
            }
        }
    }

    /**
     * Marks the item read first, then a non-blank URL that is not in-app goes to the browser after
     * three analytics events; anything else opens NewsDetailActivity.
     */
    private fun openNews(newsModel: NewsModel) {
        newsViewModel.markNewsAsRead(newsModel)
        newsModel.url?.let { url ->
            if (url.isNotBlank() && !url.isInAppUrl()) {
                googleAnalytics.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.NEWS_LIST,
                    GoogleAnalyticsUtils.TrackActions.BROWSER,
                    url
                )
                //FirebaseAnalytics
                firebaseAnalytics.logLaunchApp(LaunchAppNewsList(url))
                //AppsFlyer
                appsFlyer.trackScreenView(
                        AppsFlyerScreenNewsDetailInBrowser(
                        (activity as? MainActivity)?.getSelectedShopId()!!,
                        newsModel.newsId!!,
                        newsModel.categoryName!!)
                )

                TransferUtils.openBrowserWithGoogleAnalytics(context, url, googleAnalytics)
                return
            }
        }
        val intent = NewsDetailActivity.createIntent(requireContext(), NewsDetailActivity.FromWhere.OTHER, newsModel,(activity as? MainActivity)?.getSelectedShopId()!!,(activity as? MainActivity)?.getCurrentShopName()!!)
        // Launches through the first NewsFragment among the sibling fragments; if none is present
        // nothing opens.
        for (fragment in parentFragmentManager.fragments) {
            // 親のNewsFragment経由で詳細画面へ遷移する
            if (fragment is NewsFragment) {
                fragment.detailLauncher.launch(intent)
                break
            }
        }
    }

    private fun updateEmptyState(empty: Boolean) {
        binding.newsContainer.visibility = if (!empty) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        binding.newsList.visibility = if (empty) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
