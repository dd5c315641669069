/*
 * Shows service search results from the SearchViewModel in a RecyclerView and filters them by the
 * SearchView's query. Typing or submitting text calls filterServices, and results arriving through
 * serviceSearchData replace the list only while emptyQuery is true. Tapping an entry that is not a
 * section opens a service detail dialog and tracks the detail screen. onResume sets emptyQuery to
 * false when the search box holds non-blank text, and only a submit sets it back to true.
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
import com.ixderix.passport.listdelegate.ServiceSearchViewDataBindingDelegate
import com.ixderix.passport.models.ServiceSearchEntity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.viewmodels.SearchViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ViewById

@EFragment
open class ServiceSearchFragment : BaseFragment() {
    @ViewById
    lateinit var searchView: SearchView
    @ViewById
    lateinit var recyclerView: RecyclerView
    @ViewById
    lateinit var linearLayout: LinearLayout
    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    private lateinit var viewModel: SearchViewModel
    private lateinit var adapter: BindingRecyclerViewAdapterBase<ServiceSearchEntity>

    @AfterViews
    fun initViews() {
        // setupViews goes first because the observer registered in observeItems uses adapter.
        setupViews()
        observeItems()
    }

    /**
     * Null entities and section rows do nothing. For other rows, focus moves to linearLayout, away
     * from the search view, before the dialog opens.
     */
    private val _onItemClick = { view: View, entity: ServiceSearchEntity?, position: Int ->
        if (entity != null) {
            Exclusive.getInstance().execute(Runnable {
                if (!entity.isSection) {
                    linearLayout.requestFocus()
                    showItemDetail(entity)
                }
            })
        }
    }

    private fun showItemDetail(entity: ServiceSearchEntity) {
        analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.SEARCH_ITEM_DETAIL)
        // The child fragment manager ties the dialog to this fragment.
        val dialogFragmentManager = childFragmentManager
        DialogUtils.showServiceDetail(entity, dialogFragmentManager)
    }

    private fun observeItems() {
        // requireActivity throws if the fragment is not attached.
        viewModel = SearchViewModel.obtain(requireActivity())
        viewModel.serviceSearchData.observe(viewLifecycleOwner, Observer {
            // Updates that arrive while emptyQuery is false are ignored, and the adapter keeps its
            // current items.
            if (emptyQuery) {
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Gates list updates in observeItems. It starts true, is set false in onResume for a non-blank
     * query, and is set true again on submit.
     */
    var emptyQuery = true

    @Suppress("ReplaceGetOrSet")
    private fun setupViews() {
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = mLayoutManager
        adapter = BindingRecyclerViewAdapterBase()

        val servicesDataBindingDelegate = ServiceSearchViewDataBindingDelegate()
        servicesDataBindingDelegate.listener = ItemClickListener(_onItemClick)
        adapter.setDelegate(servicesDataBindingDelegate)

        recyclerView.adapter = adapter
        // The lookup may return null, in which case the background is left as it is. Otherwise the
        // plate's background becomes transparent.
        val search_plate = searchView.findViewById<View>(R.id.search_plate)
        search_plate?.setBackgroundColor(Color.TRANSPARENT)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Setting the flag before filtering lets the submitted results reach the list.
                emptyQuery = true
                searchView.clearFocus()
                viewModel.filterServices(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Leaves emptyQuery unchanged, so after onResume has set it false, typed results
                // are ignored until a submit.
                viewModel.filterServices(newText)
                return true
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val query = searchView.query
        // For example, a query of "tea" sets the flag false, while an empty or all-space query
        // leaves it unchanged.
        if (query != null && !query.isBlank()) {
            emptyQuery = false
        }
        // Takes focus away from the search view each time the fragment resumes.
        linearLayout.requestFocus()
    }
}
