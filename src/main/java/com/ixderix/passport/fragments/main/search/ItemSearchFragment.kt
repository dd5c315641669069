/*
 * Lets the user filter items through a SearchView and lists the matches from SearchViewModel in a
 * RecyclerView. Each query change or submit calls filterItems, and the itemSearchData LiveData
 * then feeds the adapter while isResultsVisible is true. Tapping a row that is not a section opens
 * a detail dialog and tracks the screen. setupViews must run after the views are bound, and it
 * creates the adapter before the observer can use it.
 */
package com.ixderix.passport.fragments.main.search

import androidx.lifecycle.Observer
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SearchView
import android.view.View
import android.widget.LinearLayout
import cn.quarovik.javelin.base.binderrecyclerview.BindingRecyclerViewAdapterBase
import cn.quarovik.javelin.base.fragment.BaseFragment
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.listdelegate.ItemSearchViewDataBindingDelegate
import com.ixderix.passport.models.ItemSearchEntity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.viewmodels.SearchViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ViewById

@EFragment
open class ItemSearchFragment : BaseFragment() {

    @ViewById
    lateinit var searchView: SearchView
    @ViewById
    lateinit var recyclerView: RecyclerView
    @ViewById
    lateinit var linearLayout: LinearLayout

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    private lateinit var viewModel: SearchViewModel
    private lateinit var adapter: BindingRecyclerViewAdapterBase<ItemSearchEntity>

    // While false, search results from the shared view model are not shown
    var isResultsVisible = true

    /**
     * Opens the detail through Exclusive.getInstance().execute, only for rows that are not
     * sections, and first moves focus to linearLayout.
     */
    private val itemClickHandler = { _: View, item: ItemSearchEntity?, position: Int ->

        if (item != null) {
            val isSection = item.isSection

            Exclusive.getInstance().execute(Runnable {
                if (!item.isSection) {

                    linearLayout.requestFocus()

                    openItemDetail(item)
                }
            })
        }

        Unit

    }

    private fun openItemDetail(item: ItemSearchEntity) {


        analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.SEARCH_ITEM_DETAIL)

        DialogUtils.showItemSearchDetail(item, childFragmentManager)
    }

    private fun observeSearchResults() {

        // requireActivity() throws IllegalStateException if the fragment is not attached to an
        // activity.
        viewModel = SearchViewModel.obtain(requireActivity())

        // Observing with viewLifecycleOwner stops updates after the view is destroyed.
        viewModel.itemSearchData.observe(viewLifecycleOwner, Observer { data ->
            if (isResultsVisible) {
                adapter.setItems(data)
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun setupRecyclerView() {

        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = mLayoutManager


        adapter = BindingRecyclerViewAdapterBase()
        val vm = ItemSearchViewDataBindingDelegate()
        vm.listener = ItemClickListener(itemClickHandler)

        adapter.setDelegate(vm)

        recyclerView.adapter = adapter

        // The safe call covers a missing search_plate view.
        val searchPlate = searchView.findViewById<View>(R.id.search_plate)
        searchPlate?.setBackgroundColor(Color.TRANSPARENT)


        searchView.queryHint = resources.getString(R.string.search_item_placeholder)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(keyword: String?): Boolean {
                // Typing re-enables results that onResume hid, then filters again.
                isResultsVisible = true
                viewModel.filterItems(keyword)
                return true
            }

            override fun onQueryTextSubmit(keyword: String?): Boolean {
                isResultsVisible = true
                searchView.clearFocus()
                viewModel.filterItems(keyword)
                return true
            }
        })
    }

    @AfterViews
    fun setupViews() {
        setupRecyclerView()
        observeSearchResults()
    }

    override fun onResume() {

        super.onResume()

        val searchWord = searchView.query

        // A non-blank query on resume sets isResultsVisible to false. View-model updates are then
        // ignored until the user types or submits again.
        if (!searchWord.isNullOrBlank()) {
            isResultsVisible = false

        }
        // Focus moves to linearLayout in every case, away from the search field.
        linearLayout.requestFocus()
    }
}
