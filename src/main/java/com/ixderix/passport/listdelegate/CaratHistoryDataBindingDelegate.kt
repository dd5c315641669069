/*
 * Binds a CaratHistory item to an ItemCaratHistoryBinding row. Row taps go to an optional click
 * listener along with the item and its position.
 */
package com.ixderix.passport.listdelegate

import com.ixderix.passport.R
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.databinding.ItemCaratHistoryBinding
import com.ixderix.passport.models.CaratHistory
import com.ixderix.passport.views.base.BaseDataBindingDelegate

class CaratHistoryDataBindingDelegate: BaseDataBindingDelegate<CaratHistory, ItemCaratHistoryBinding>() {

    private var itemClickListener: ItemClickListener<CaratHistory>? = null
    override fun getLayoutResId(position: Int): Int = R.layout.item_carat_history

    /**
     * Returns the position itself, so each row reports its own view type value.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun bindView(binding: ItemCaratHistoryBinding?, data: CaratHistory, position: Int) {
        binding?.caratHistory = data

        binding?.root?.setOnClickListener { v -> itemClickListener?.onItemClick(v, data, position) }
    }
}
