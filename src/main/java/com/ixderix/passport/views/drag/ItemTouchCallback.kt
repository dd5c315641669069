/*
 * Connects RecyclerView drag and swipe gestures to an ItemTouchHelperAdapter, with the allowed
 * directions chosen by the layout manager. Moved and swiped positions are forwarded to the
 * adapter. A selected card grows to 1.1 times its size, and clearView shrinks it back when the
 * gesture ends.
 */
package com.ixderix.passport.views.drag

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemTouchCallback : ItemTouchHelper.Callback() {
    /**
     * Must be set before the first gesture, or access throws.
     */
    lateinit var adapter: ItemTouchHelperAdapter

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val swipeFlags: Int
        val dragFlags: Int
        // Grids can drag in all four directions, so swiping is turned off for them.
        if (recyclerView.layoutManager is GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
            swipeFlags = 0
        } else {
            // In lists, the row's long-click listener is dropped each time flags are asked for, so
            // a long press starts the drag.
            viewHolder.itemView.setOnLongClickListener(null)
            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            swipeFlags = ItemTouchHelper.START or ItemTouchHelper.END
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true tells ItemTouchHelper the move was accepted.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Only the position is passed on; the swipe direction is ignored.
        adapter.onItemSwiped(viewHolder.adapterPosition)
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        // Any non-idle state enlarges the card; item views must be CardViews or the cast throws.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (holder!!.itemView as CardView).let {
                ObjectAnimator.ofFloat(it, "scaleX", 1.0f, 1.1f).run {
                    val animatorAlphaY = ObjectAnimator.ofFloat(it, "scaleY", 1.0f, 1.1f)
                    AnimatorSet().apply {
                        duration = 300
                        playTogether(this@run, animatorAlphaY)
                        start()
                    }
                }
            }
        }
        super.onSelectedChanged(holder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Undoes the enlargement from onSelectedChanged over the same 300 ms.
        super.clearView(recyclerView, viewHolder)
        (viewHolder.itemView as CardView).let {
            ObjectAnimator.ofFloat(it, "scaleX", 1.1f, 1.0f).run {
                val animatorAlphaY = ObjectAnimator.ofFloat(it, "scaleY", 1.1f, 1.0f)
                AnimatorSet().apply {
                    duration = 300
                    playTogether(this@run, animatorAlphaY)
                    start()
                }
            }

        }
    }
}
