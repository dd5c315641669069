/*
 * A Groupie list row shows one notice shop with a notification switch. Toggling the switch passes
 * the shop id and the new checked state to NoticeShopSelectViewModel.updateNotification. Equality
 * compares the shop id and the notification flag, while the hash uses the shop id alone.
 */
package com.ixderix.passport.screen.firstattribute.noticeshop

import android.view.View
import android.widget.CompoundButton
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ItemNoticeReceiveBinding
import com.ixderix.passport.models.response.NoticeShopModel
import com.xwray.groupie.viewbinding.BindableItem

data class NoticeShopListItem(
    val noticeShopModel: NoticeShopModel,
    val viewModel: NoticeShopSelectViewModel,
) : BindableItem<ItemNoticeReceiveBinding>() {

    override fun getLayout(): Int = R.layout.item_notice_receive

    override fun initializeViewBinding(view: View): ItemNoticeReceiveBinding {
        return ItemNoticeReceiveBinding.bind(view)
    }

    override fun bind(viewBinding: ItemNoticeReceiveBinding, position: Int) {
        viewBinding.noticeShopModel = noticeShopModel

        // A new listener is set on every bind, replacing any earlier one on a reused view. shopId
        // must be non-null when the switch is toggled, or the !! assertion throws.
        viewBinding.switchNotice.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked ->
            viewModel.updateNotification(noticeShopModel.shopId!!, isChecked)
        }
    }

    /**
     * Rows for the same shop with different isNotification values are unequal, so a changed flag
     * counts as a different item. viewModel is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is NoticeShopListItem) return false

        return this.noticeShopModel.shopId == other.noticeShopModel.shopId
                && this.noticeShopModel.isNotification == other.noticeShopModel.isNotification
    }

    /**
     * Only shopId is hashed, which stays consistent with equals because equal items always share a
     * shopId.
     */
    override fun hashCode(): Int {
        var result = noticeShopModel.shopId.hashCode()
        return result
    }
}
