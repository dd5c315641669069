/*
 * Feeds a RecyclerView with a list of BenefitModel rows and tells StickyHeaderItemDecoration which
 * rows are sticky headers. Each row's listItemType picks its layout: 1 and 2 are header layouts
 * that also serve as sticky headers, 3 is a static layout, and anything else becomes a data-bound
 * benefit row. setItems swaps the whole list and refreshes it. Only benefit rows are bound and
 * made clickable, and their clicks go to the listener set through setOnItemClickListener.
 */
package com.ixderix.passport.views.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.R
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.databinding.ItemRupsBenefitBinding
import com.ixderix.passport.models.BenefitModel
import com.ixderix.passport.models.IconEnableType
import timber.log.Timber

class RankUpProgramRecyclerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyHeaderItemDecoration.HeaderAdapter {

    /**
     * Stays null until setItems is called; getItemCount then reports zero and isHeader reports
     * false.
     */
    private var benefits: List<BenefitModel>? = null

    private var itemClickListener: ItemClickListener<BenefitModel>? = null

    // List item types 1 and 2 are sticky section headers
    override fun isHeader(position: Int): Boolean {
        val benefit = benefits?.get(position)
        val type = benefit?.listItemType
        return (type == 1) or
                (type == 2)
    }

    /**
     * Must agree with onCreateViewHolder so that the drawn sticky header matches the row it stands
     * for; other types give 0.
     */
    override fun getHeaderLayoutResId(position: Int): Int {
        val benefit = benefits?.get(position)
        val type = benefit?.listItemType
        return when (type) {
            2 -> R.layout.view_header_invitation_card
            1 -> R.layout.view_header_karamon
            else -> 0
        }
    }

    override fun setupHeader(view: View, position: Int) {}

    // Walks backwards from the given position to the nearest header
    override fun getHeaderPositionForItem(position: Int): Int {
        // Example: with headers at 0 and 5, item 7 checks 7, 6, then 5 and returns 5. With no
        // header at or above the item, the result stays NO_POSITION, which the decoration treats
        // as nothing to draw.
        var itemPosition = position
        var headerPosition = RecyclerView.NO_POSITION
        while (itemPosition >= 0) {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition
                break
            }
            itemPosition -= 1
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            Timber.d("RankUpProgramRecyclerAdapter.getHeaderPositionForItem - header not found")
        }
        return headerPosition
    }


    override fun getItemCount(): Int {
        return benefits?.count() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return benefits?.get(position)?.listItemType ?: -1
    }

    fun setOnItemClickListener(listener: ItemClickListener<BenefitModel>?) {
        this.itemClickListener = listener
    }

    /**
     * Replaces the list reference and redraws every row; no diffing is done.
     */
    fun setItems(items: List<BenefitModel>?) {
        this.benefits = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = benefits?.get(position) ?: return
        // Header and type 3 rows are static layouts, so only benefit rows are bound and given a
        // click handler.
        if (holder is ProductViewHolder) {
            holder.bind(item)
            holder.itemView.setOnClickListener {
                // The item is looked up again at click time, so a shortened list ignores the click
                // rather than throwing.
                itemClickListener?.onItemClick(holder.itemView, benefits?.getOrNull(position) ?: return@setOnClickListener, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 3 uses the plain HeaderViewHolder, but isHeader is false for it, so it scrolls away
        // instead of sticking.
        return when (viewType) {
            1 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_header_karamon, parent, false)
                HeaderViewHolder(v)
            }
            2 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_header_invitation_card, parent, false)
                HeaderViewHolder(v)
            }
            3 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_transition_rate, parent, false)
                HeaderViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_rups_benefit, parent, false)
                ProductViewHolder(v)
            }
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is nullable, so bind skips both assignments when the view carries no
         * binding.
         */
        private val binding = DataBindingUtil.bind<ItemRupsBenefitBinding>(view)
        fun bind(item: BenefitModel) {
            binding?.benefit = item
            // The icon shows only for USED benefits; every other case sets it to GONE so a
            // recycled row doesn't keep it.
            binding?.iconView?.visibility = if (item.getEnableType() == IconEnableType.USED) View.VISIBLE else View.GONE
        }
    }
}
