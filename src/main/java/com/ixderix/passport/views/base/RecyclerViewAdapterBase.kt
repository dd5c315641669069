/*
 * Holds the item list and wraps each view from the subclass's createItemView in a ViewWrapper
 * holder. Binding is left to subclasses.
 */
package com.ixderix.passport.views.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

@Deprecated("")
abstract class RecyclerViewAdapterBase<Data, V : View> : RecyclerView.Adapter<ViewWrapper<V>>() {

    private var items: List<Data>? = null

    override fun getItemCount(): Int {
        // A null list counts as empty, so no row is created or bound until setItems supplies one.
        return if (items != null) items!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewWrapper<V> {
        return ViewWrapper(createItemView(parent, viewType))
    }

    protected abstract fun createItemView(parent: ViewGroup?, viewType: Int): V

    fun setItems(items: List<Data>?) {
        this.items = items
    }

    fun getItems(): List<Data>? {
        return items
    }
}
