/*
 * Binds each MessageModel into item_notice by copying its fields into a fresh SystemInfoModel. Row
 * clicks go to the optional ItemClickListener with the row's data and position. Every row reports
 * view type 0 and the same layout.
 */
package com.ixderix.passport.listdelegate

import com.ixderix.passport.R
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.databinding.ItemNoticeBinding
import com.ixderix.passport.models.MessageModel
import com.ixderix.passport.models.response.SystemInfoModel
import com.ixderix.passport.views.base.BaseDataBindingDelegate

/**
 * The notice row of the older notice lists, whose rows are MessageModel. The row layout shows a
 * SystemInfoModel, so each message is shown through one built from its fields.
 */
class MessageViewDataBindingDelegate : BaseDataBindingDelegate<MessageModel, ItemNoticeBinding>() {

    private var itemClickListener: ItemClickListener<MessageModel>? = null

    fun setItemClickListener(listener: ItemClickListener<MessageModel>?) {
        itemClickListener = listener
    }

    override fun getLayoutResId(viewType: Int): Int = R.layout.item_notice

    override fun getItemViewType(pos: Int): Int = 0

    override fun bindView(binding: ItemNoticeBinding?, data: MessageModel, position: Int) {
        // A new SystemInfoModel is built on every bind. A null binding skips both the copy and the
        // click wiring.
        binding?.info = SystemInfoModel().apply {
            newsId = data.id
            title = data.title
            content = data.content
            url = data.url
            language = data.language
            publishedAt = data.publishedAt
            expiredAt = data.expiredAt
            thumbNailUrl = data.thumbNailUrl
            dateString = data.dateString
            readed = data.readed
        }

        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; a null listener means clicks do nothing.
        binding?.root?.setOnClickListener { v -> itemClickListener?.onItemClick(v, data, position) }
    }

    /**
     * The key uses the message id when present and the position otherwise, then hashes that
     * string. For example, a null id at position 3 hashes "3_".
     */
    override fun getItemId(data: MessageModel, position: Int): Long = ("${data.id ?: position}_").hashCode().toLong()
}
