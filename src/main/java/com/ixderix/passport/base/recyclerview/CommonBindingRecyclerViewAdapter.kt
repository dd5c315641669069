/*
 * Lets a drag helper reorder and swipe-remove rows of the binding adapter base, changing items
 * first and then notifying the view at the same positions.
 */
package com.ixderix.passport.base.recyclerview

import cn.quarovik.javelin.base.binderrecyclerview.BindingRecyclerViewAdapterBase
import com.ixderix.passport.views.drag.ItemTouchHelperAdapter
import java.util.Collections
import org.androidannotations.annotations.EBean

@EBean
open class CommonBindingRecyclerViewAdapter<Data> : BindingRecyclerViewAdapterBase<Data>(),
        ItemTouchHelperAdapter {
    override fun onItemSwiped(position: Int) {
        // The list must shrink before notifyItemRemoved, or the view would rebind a stale row.
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }
}
