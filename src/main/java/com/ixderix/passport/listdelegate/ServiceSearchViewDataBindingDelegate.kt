/*
 * Binds ServiceSearchEntity rows to the item_search layout, showing a section header's text or an
 * entry's title, and passes row clicks to an optional listener.
 */
package com.ixderix.passport.listdelegate

import androidx.databinding.ViewDataBinding
import android.text.TextUtils
import cn.quarovik.javelin.base.binderrecyclerview.BaseDataBindingDelegate
import com.ixderix.passport.R
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.databinding.ItemSearchBinding
import com.ixderix.passport.models.ServiceSearchEntity

class ServiceSearchViewDataBindingDelegate : BaseDataBindingDelegate<ServiceSearchEntity, ViewDataBinding>() {

    var listener: ItemClickListener<ServiceSearchEntity>? = null

    override fun getLayoutId(viewType: Int): Int = R.layout.item_search

    override fun getItemViewType(position: Int): Int = 0


    override fun bindItem(dataBinding: ViewDataBinding?, item: ServiceSearchEntity, position: Int) {
        val realBinding = dataBinding as? ItemSearchBinding
        realBinding?.setIsLast(item?.last ?: false)
        realBinding?.setIsSection(item?.isSection ?: false)
        // Section rows show text, and other rows show title. A null or empty title is set as "",
        // so a reused row does not keep an older title.
        realBinding?.setText(if (realBinding.getIsSection()) item?.text else if (TextUtils.isEmpty(item?.title)) "" else item?.title)

        realBinding?.root?.setOnClickListener { view ->
            listener?.onItemClick(view, item, position)
        }
        // Applies the bindings now rather than on the next frame, so the row shows this item's
        // values at once.
        realBinding?.executePendingBindings()
    }
}
