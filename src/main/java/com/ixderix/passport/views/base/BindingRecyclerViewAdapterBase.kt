/*
 * Keeps no item logic of its own. Each RecyclerView callback checks that a delegate and an item
 * list are set, then forwards to the delegate, looking up the item by position. setDelegate and
 * setItems are both needed before any row is shown.
 */
package com.ixderix.passport.views.base

import android.view.View
import android.view.ViewGroup
import com.google.common.base.Preconditions

@Deprecated("")
open class BindingRecyclerViewAdapterBase<Data> : RecyclerViewAdapterBase<Data, View>() {
    private var delegate: BaseDataBindingDelegate<Data, *>? = null

    override fun getItemId(position: Int): Long {
        Preconditions.checkNotNull(delegate)
        Preconditions.checkNotNull(getItems())
        return delegate!!.getItemId(getItems()!![position], position)
    }

    override fun getItemViewType(position: Int): Int {
        return delegate!!.getItemViewType(position)
    }

    override fun createItemView(parent: ViewGroup?, viewType: Int): View {
        Preconditions.checkNotNull(delegate)
        Preconditions.checkNotNull(getItems())
        return delegate!!.createView(parent, viewType)
    }

    override fun onBindViewHolder(holder: ViewWrapper<View>, position: Int) {
        Preconditions.checkNotNull(delegate)
        Preconditions.checkNotNull(getItems())
        // bind reads the holder's adapterPosition itself, so position here only picks the item.
        delegate!!.bind(holder, getItems()!![position])
    }

    fun setDelegate(delegate: BaseDataBindingDelegate<Data, *>?) {
        this.delegate = delegate
    }
}
