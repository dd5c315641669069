/*
 * Binds a NoticeShopModel to a notification row with a checkbox. It keeps the model's
 * isNotification flag in step with the box and runs a callback, set by the caller, whenever the
 * box changes. A tap anywhere on the container flips the box.
 */
package com.ixderix.passport.listdelegate

import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ItemNoticeReceiveBinding
import com.ixderix.passport.models.response.NoticeShopModel
import com.ixderix.passport.views.base.BaseDataBindingDelegate

class NoticeShopDataBindingDelegate:
    BaseDataBindingDelegate<NoticeShopModel, ItemNoticeReceiveBinding>() {

    private var onToggled:() -> Unit = ::emptyCallback

    private fun emptyCallback(){}

    /** [listener] runs each time a row's notification state is toggled. */
    fun setOnSyncShopList(listener: () -> Unit) {
        onToggled = listener
    }
    override fun getLayoutResId(position: Int): Int = R.layout.item_notice_receive

    override fun getItemViewType(position: Int): Int = position

    override fun bindView(binding: ItemNoticeReceiveBinding?, data: NoticeShopModel, position: Int) {
        binding?.shop = data

        binding?.container?.setOnClickListener {
            // Setting isChecked fires the checkbox's change listener below when the state actually
            // changes, so onToggled also runs for container taps.
            val isChecked = !binding.notificationCheckBox.isChecked;
            binding.notificationCheckBox.isChecked = isChecked
            data.isNotification = isChecked
        }


        binding?.notificationCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            data.isNotification = isChecked
            onToggled()
        }

        // INVISIBLE rather than GONE hides the last row's separator but keeps its space in the
        // layout.
        binding?.separator?.visibility = if(data.isLast) View.INVISIBLE else View.VISIBLE
    }
}
