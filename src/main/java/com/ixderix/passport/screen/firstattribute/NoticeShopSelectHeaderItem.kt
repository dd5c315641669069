/*
 * Groupie list row that shows one header string in the title view of the notice shop selection
 * list.
 */
package com.ixderix.passport.screen.firstattribute

import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ItemNoticeShopSelectHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem

data class NoticeShopSelectHeaderItem(
    private val text: String
): BindableItem<ItemNoticeShopSelectHeaderBinding>() {
    override fun bind(viewBinding: ItemNoticeShopSelectHeaderBinding, position: Int) {
        viewBinding.titleView.text = text
    }

    override fun getLayout(): Int {
        return R.layout.item_notice_shop_select_header
    }

    override fun initializeViewBinding(view: View): ItemNoticeShopSelectHeaderBinding {
        return ItemNoticeShopSelectHeaderBinding.bind(view)
    }

    /**
     * Equality depends only on the text, so two headers built from the same shopTypeName compare
     * equal even when they are separate instances.
     */
    override fun equals(other: Any?): Boolean {
        return (other is NoticeShopSelectHeaderItem)
                && other.text == this.text
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
