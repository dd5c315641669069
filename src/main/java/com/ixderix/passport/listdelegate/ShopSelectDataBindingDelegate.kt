/*
 * Lists shops by name and marks one as selected. A tap stores that shop's id in selectedShopId and
 * then calls onSelectionChanged.
 */
package com.ixderix.passport.listdelegate

import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ItemShopSelectBinding
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.views.base.BaseDataBindingDelegate

class ShopSelectDataBindingDelegate : BaseDataBindingDelegate<ShopInfoModel, ItemShopSelectBinding>() {

    var onSelectionChanged: () -> Unit = ::emptyCallback

    var selectedShopId: String = ""

    private fun emptyCallback() {}

    override fun getLayoutResId(position: Int): Int = R.layout.item_shop_select

    override fun getItemViewType(position: Int): Int = position

    override fun bindView(binding: ItemShopSelectBinding?, data: ShopInfoModel, position: Int) {
        binding?.text = data.name

        // The tap shows only this row's label right away; any row selected before keeps its label
        // until it is bound again and goes through the id check below.
        binding?.container?.setOnClickListener {
            Exclusive.getInstance().runExclusive {
                selectedShopId = data.shopId.orEmpty()
                binding.label.visibility = View.VISIBLE
                onSelectionChanged()
            }
        }

        // Binding compares each row against selectedShopId, so setting the id from outside and
        // rebinding changes which label is shown.
        if (data.shopId == selectedShopId)
            binding?.label?.visibility = View.VISIBLE
        else binding?.label?.visibility = View.GONE
    }
}
