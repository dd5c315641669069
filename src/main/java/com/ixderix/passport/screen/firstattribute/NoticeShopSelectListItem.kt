/*
 * A Groupie list row that shows one shop with a checkbox and sends each check change to
 * FirstAttributeViewModel through updateShopSelection. On bind, the checked state is read from the
 * view model's shopSelectionData map, keyed by shopId. The row whose shopId equals selectedShopId
 * is forced to checked and disabled. Equality and hashing use only shopId, so Groupie's diffing
 * treats rows for the same shop as the same item.
 */
package com.ixderix.passport.screen.firstattribute

import android.view.View
import android.widget.CompoundButton
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ItemNoticeShopSelectBinding
import com.ixderix.passport.models.response.ShopInfoModel
import com.xwray.groupie.viewbinding.BindableItem

class NoticeShopSelectListItem(
    private val shopInfoModel: ShopInfoModel,
    private val viewModel: FirstAttributeViewModel
) : BindableItem<ItemNoticeShopSelectBinding>() {
    override fun getLayout() = R.layout.item_notice_shop_select

    private fun onShopCheckedChanged(
        item: NoticeShopSelectListItem,
        button: CompoundButton,
        checked: Boolean
    ) {
        // The `!!` throws if the shop has no id, so only shops with a shopId should reach this
        // row.
        item.viewModel.updateShopSelection(item.shopInfoModel.shopId!!, checked)
    }

    override fun bind(viewBinding: ItemNoticeShopSelectBinding, position: Int) {
        viewBinding.shopInfo = shopInfoModel

        val item = this
        viewBinding.checkBox.setOnCheckedChangeListener {
                button, checked ->
            onShopCheckedChanged(item, button, checked)
        }

        val isSelected =
            viewModel.shopSelectionData.value?.get(shopInfoModel.shopId) == true
        viewBinding.isSelected = isSelected
        // The current shop is always selected and cannot be unchecked
        if (shopInfoModel.shopId == viewModel.selectedShopId) {
            viewBinding.isSelected = true
            viewBinding.checkBox.isEnabled = false
        } else {
            // Re-enabling is needed because a recycled view may still be disabled from an earlier
            // bind for the current shop.
            viewBinding.checkBox.isEnabled = true
        }
    }

    override fun initializeViewBinding(view: View): ItemNoticeShopSelectBinding {
        return ItemNoticeShopSelectBinding.bind(view)
    }

    override fun equals(other: Any?): Boolean {
        if (other is NoticeShopSelectListItem) {
            return other.shopInfoModel.shopId == shopInfoModel.shopId
        }
        return false
    }

    override fun hashCode(): Int {
        // A null shopId hashes to 0, which stays consistent with equals, where two null ids
        // compare equal.
        return shopInfoModel.shopId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "NoticeShopSelectListItem(shopInfoModel=$shopInfoModel, viewModel=$viewModel)"
    }
}
