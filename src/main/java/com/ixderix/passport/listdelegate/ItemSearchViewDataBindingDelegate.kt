/*
 * Binds ItemSearchEntity rows to the item_search layout, showing a section header's text or an
 * entry's subject, and passes row clicks to an optional listener.
 */
package com.ixderix.passport.listdelegate

import androidx.databinding.ViewDataBinding
import android.text.TextUtils
import cn.quarovik.javelin.base.binderrecyclerview.BaseDataBindingDelegate
import com.ixderix.passport.R
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.databinding.ItemSearchBinding
import com.ixderix.passport.models.ItemSearchEntity

class ItemSearchViewDataBindingDelegate : BaseDataBindingDelegate<ItemSearchEntity,ViewDataBinding>() {

    var listener: ItemClickListener<ItemSearchEntity>? = null

    override fun getLayoutId(viewType: Int): Int = R.layout.item_search

    override fun getItemViewType(position: Int): Int = 0


    override fun bindItem(dataBinding: ViewDataBinding?, item: ItemSearchEntity, position: Int) {
        val realBinding = dataBinding as? ItemSearchBinding
        realBinding?.setIsLast(item?.last ?: false)
        realBinding?.setIsSection(item?.isSection ?: false)
        // Section rows show text, and other rows show subject. A null or empty subject becomes "",
        // so a row with isSection false and subject null shows "".
        realBinding?.setText(if(realBinding.getIsSection()) item?.text else if(TextUtils.isEmpty(item?.subject)) "" else item?.subject)

        realBinding?.root?.setOnClickListener { view ->
            listener?.onItemClick(view, item, position)
        }
        realBinding?.executePendingBindings()
    }
}
