/*
 * Binds SystemInfoModel notices to ItemNoticeBinding rows and forwards taps to an optional
 * listener. All rows share one view type, and item ids are derived from the news id.
 */
package com.ixderix.passport.listdelegate

import com.ixderix.passport.R
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.databinding.ItemNoticeBinding
import com.ixderix.passport.models.response.SystemInfoModel
import com.ixderix.passport.views.base.BaseDataBindingDelegate

class NoticeViewDataBindingDelegate: BaseDataBindingDelegate<SystemInfoModel, ItemNoticeBinding>() {

    private var itemClickListener: ItemClickListener<SystemInfoModel>? = null

    override fun getLayoutResId(position: Int): Int = R.layout.item_notice

    override fun getItemViewType(position: Int): Int = 0

    override fun bindView(binding: ItemNoticeBinding?, data: SystemInfoModel, position: Int) {
        binding?.info = data

        binding?.root?.setOnClickListener { v -> itemClickListener?.onItemClick(v, data, position) }
    }

    /**
     * Falls back to the position when newsId is null, then hashes the string with a trailing
     * underscore: newsId 42 hashes "42_", and a null id at position 3 hashes "3_".
     */
    override fun getItemId(data: SystemInfoModel, position: Int): Long  = ("${data.newsId ?: position}_").hashCode().toLong()


}
