/*
 * Groupie row that binds one NoticeShopModel to the notice-receive layout and forwards check box
 * changes to the view model, keyed by the shop's id. equals and hashCode are overridden so that
 * list updates treat rows as the same shop by shopId, and redraw a row when its isNotification
 * changes.
 */
package com.ixderix.passport.screen.setting.noticeshopchange

import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ItemNoticeReceiveBinding
import com.ixderix.passport.models.response.NoticeShopModel
import com.xwray.groupie.viewbinding.BindableItem

/**
 * お知らせ受け取り店舗変更リストアイテム
 */
data class NoticeShopChangeListItem(
    private val noticeShopModel: NoticeShopModel,
    private val viewModel: NoticeShopChangeViewModel
) :
    BindableItem<ItemNoticeReceiveBinding>() {
    override fun bind(viewBinding: ItemNoticeReceiveBinding, position: Int) {
        viewBinding.shop = noticeShopModel
        // this list toggles with the check box; the row's switch belongs to the first-attribute list
        viewBinding.switchNotice.visibility = View.GONE
        // shopId must be non-null here; the !! throws otherwise.
        viewBinding.notificationCheckBox.setOnCheckedChangeListener { _, checked ->
            viewModel.setShopNotification(noticeShopModel.shopId!!, checked)
        }
    }

    override fun getLayout() = R.layout.item_notice_receive

    override fun initializeViewBinding(view: View) = ItemNoticeReceiveBinding.bind(view)

    /**
     * The view model is left out of equality, so rows built for a new list still match by shop id
     * and notification flag.
     */
    override fun equals(other: Any?): Boolean {
        return (other is NoticeShopChangeListItem
                && other.noticeShopModel.shopId == noticeShopModel.shopId
                && other.noticeShopModel.isNotification == noticeShopModel.isNotification)
    }

    /**
     * Uses only shopId, which equal rows always share, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return noticeShopModel.shopId.hashCode()
    }
}
