/*
 * Binds each ProductsModel to item_rups_benefits by handing the whole product to the binding, and
 * reports clicks to an optional listener.
 */
package com.ixderix.passport.listdelegate

import cn.quarovik.javelin.base.binderrecyclerview.BaseDataBindingDelegate
import com.ixderix.passport.R
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.databinding.ItemRupsBenefitsBinding
import com.ixderix.passport.models.ProductsModel

class RUPSViewDataBindingDelegate : BaseDataBindingDelegate<ProductsModel,ItemRupsBenefitsBinding>() {

    var listener: ItemClickListener<ProductsModel>? = null
    override fun getLayoutId(viewType: Int): Int = R.layout.item_rups_benefits

    /**
     * The view type varies with position, but getLayoutId ignores it, so every row inflates the
     * same layout.
     */
    override fun getItemViewType(position: Int): Int = position


    override fun bindItem(dataBinding: ItemRupsBenefitsBinding?, item: ProductsModel, position: Int) {
        dataBinding?.setProduct(item)
        dataBinding?.root?.setOnClickListener { view ->
            listener?.onItemClick(view, item, position)
        }
    }
}
