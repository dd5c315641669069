/*
 * Hosts the search screen as a tab strip over a view pager whose pages come from a
 * CommonTabPagerAdapter built with the SearchViewModel. initViews first obtains the view model and
 * wires its observers, then builds the pager, and brand URLs are sent through keywordEvent with
 * postValue so they arrive after the adapter exists. Pager positions 0, 1 and 2 map to the brand,
 * item and service analytics screens, both when a page is selected and when the current screen is
 * tracked. The brand helpers act only when the current page is a BrandSearchFragment.
 */
package com.ixderix.passport.fragments.main.search

import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import androidx.viewpager.widget.ViewPager
import com.ixderix.passport.App
import com.ixderix.passport.adapters.CommonTabPagerAdapter
import com.ixderix.passport.base.SBaseLoadingFragment
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens.SEARCH_BRAND
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens.SEARCH_ITEM
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens.SEARCH_SERVICE
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.SearchViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ViewById

@EFragment
open class SearchMainFragment: SBaseLoadingFragment() {
    @ViewById
    lateinit var tlSearch: TabLayout
    @ViewById
    lateinit var vpSearch: ViewPager
    lateinit var searchTabAdapter: CommonTabPagerAdapter
    lateinit var viewModel: SearchViewModel
    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    @AfterViews
    fun initViews() {
        // Must run before setupViewPager, because it assigns viewModel, which the adapter
        // constructor takes.
        observeBrandUrl()
        setupViewPager()
    }

    private fun setupViewPager() {
        searchTabAdapter = CommonTabPagerAdapter(childFragmentManager, viewModel)
        vpSearch.adapter = searchTabAdapter
        // Keeps pages within five positions of the current one attached, so their fragments are
        // not recreated when switching tabs.
        vpSearch.offscreenPageLimit = 5
        vpSearch.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Any position above 2 maps to null, and nothing is tracked for it.
                val trackScreens: GoogleAnalyticsUtils.TrackScreens? = when (position) {
                    0 -> SEARCH_BRAND
                    1 -> SEARCH_ITEM
                    2 -> SEARCH_SERVICE
                    else -> null
                }
                if (trackScreens != null) {
                    analyticsUtils.trackScreen(trackScreens)
                }
            }
        })
        // Comes after the adapter is set, so the tabs are built from the adapter's pages.
        tlSearch.setupWithViewPager(vpSearch)
    }

    private fun observeBrandUrl() {
        // activity!! throws if the fragment is not attached to an activity.
        viewModel = ViewModelUtils.getViewModel(activity!!, SearchViewModel::class.java)
        // Each event casts page 0 to BrandSearchFragment and sets its url, falling back to the
        // Google homepage when the value is null, then refreshes the pager. Observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.keywordEvent.observe(viewLifecycleOwner, Observer {
            (searchTabAdapter.getFragment(0) as BrandSearchFragment).url = it ?: "https://www.google.com"
            searchTabAdapter.notifyDataSetChanged()
        })
        observeViewModel()
    }

    private fun observeViewModel() {
        // Applies the cached values at once; the observers registered below will deliver the
        // latest values again when they become active, so these calls can run twice.
        viewModel.showItemResults(viewModel.itemModel.value)
        viewModel.showServiceResults(viewModel.serviceModel.value)
        // postValue delivers on a later main-thread pass, after setupViewPager has assigned
        // searchTabAdapter. Only the first shop is used; an empty shops list yields null.
        viewModel.keywordEvent.postValue(viewModel.shopInfo.value?.shops?.firstOrNull()?.brandSearchUrl)
        viewModel.itemModel.observe(viewLifecycleOwner, Observer {
            viewModel.showItemResults(it)
        })
        viewModel.serviceModel.observe(viewLifecycleOwner, Observer {
            viewModel.showServiceResults(it)
        })
        viewModel.shopInfo.observe(viewLifecycleOwner, Observer {
            // Every shopInfo change posts the first shop's brand URL again, which reaches the
            // observer set up in observeBrandUrl.
            viewModel.keywordEvent.postValue(it?.shops?.firstOrNull()?.brandSearchUrl)
        })

    }

    override fun trackCurrentScreen() {
        // Until search is marked initialized, the pager is forced back to the brand tab and that
        // page is asked to load its URL if it has none, before the screen is tracked.
        if (!App.isSearchInitialized()) {
            vpSearch.currentItem = 0
            (vpSearch.adapter as? CommonTabPagerAdapter)
                ?.getFragment(vpSearch.currentItem)
                ?.let { it as? BrandSearchFragment }
                ?.loadUrlIfEmpty()
        }
        val trackScreens: GoogleAnalyticsUtils.TrackScreens? = when (vpSearch.currentItem) {
            0 -> SEARCH_BRAND
            1 -> SEARCH_ITEM
            2 -> SEARCH_SERVICE
            else -> null
        }
        if (trackScreens != null) {
            analyticsUtils.trackScreen(trackScreens)
        }
        super.trackCurrentScreen()
    }

    override fun showContent() {
        showContentView()
    }

    override fun hideContent() {
        hideContentView()
    }

    /**
     * True only when the current page is the brand fragment and its URL is empty.
     */
    override fun hasBrandChanges() = isBrandFragmentActive()

    /**
     * Does nothing unless the current page is a BrandSearchFragment.
     */
    override fun refreshBrandFragment() {
        (vpSearch.adapter as? CommonTabPagerAdapter)
                ?.getFragment(vpSearch.currentItem)
                ?.let { it as? BrandSearchFragment }
                ?.loadUrlIfEmpty()
    }

    fun isBrandFragmentActive() : Boolean{
        val fragment = (vpSearch.adapter as? CommonTabPagerAdapter)
                ?.getFragment(vpSearch.currentItem)
                ?.let { it as? BrandSearchFragment }

        // A missing adapter or a non-brand page gives null, which becomes false.
        return fragment?.isUrlEmpty()?:false
    }
}
