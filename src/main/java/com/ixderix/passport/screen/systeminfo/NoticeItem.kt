/*
 * Wraps one SystemInfoModel as a Groupie row using the item_notice layout, and pushes the model
 * into the binding's info variable. Identity comes only from the model's newsId: the item id,
 * hashCode and equals all derive from it. Two items with the same newsId therefore count as the
 * same row even when their other fields differ.
 */
package com.ixderix.passport.screen.systeminfo

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.ixderix.passport.R
import com.ixderix.passport.databinding.ItemNoticeBinding
import com.ixderix.passport.models.response.SystemInfoModel
import com.xwray.groupie.viewbinding.BindableItem

@StabilityInferred(parameters = 0)
class NoticeItem(private val systemInfo: SystemInfoModel) :
    BindableItem<ItemNoticeBinding>((systemInfo.newsId?.hashCode() ?: 0).toLong()) {

    override fun bind(viewBinding: ItemNoticeBinding, position: Int) {
        viewBinding.info = systemInfo
    }

    override fun bind(
        viewBinding: ItemNoticeBinding,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            bind(viewBinding, position)
            return
        }

        // Only the first payload is used, and only if it is a SystemInfoModel; any other payload
        // leaves the view as it was.
        val payload = payloads[0] as? SystemInfoModel
        payload?.let { viewBinding.info = it }
    }

    override fun getLayout(): Int = R.layout.item_notice

    override fun initializeViewBinding(view: View): ItemNoticeBinding = ItemNoticeBinding.bind(view)

    fun getSystemInfo() = systemInfo

    /**
     * A null newsId gives 0, so every item without a newsId shares id 0 and compares equal to the
     * others.
     */
    override fun hashCode(): Int {
        return systemInfo.newsId?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        return if (other is NoticeItem) {
            other.systemInfo.newsId == systemInfo.newsId
        } else {
            false
        }
    }

    override fun toString(): String = "NoticeItem(systemInfo=$systemInfo)"

}
