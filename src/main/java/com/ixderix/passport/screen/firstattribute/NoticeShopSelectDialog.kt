/*
 * Presents a full-screen dialog that lists shops from the activity-scoped FirstAttributeViewModel,
 * grouped under one header per shop type. The list is built once in onCreateDialog from the
 * current value of shopListEvent, so later changes to that value do not refresh it. Closing
 * through the toolbar navigation cancels the dialog, which reaches both the cancel and the dismiss
 * listeners. The complete menu item only dismisses, so it reaches the dismiss listener alone.
 */
package com.ixderix.passport.screen.firstattribute

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ActivityNoticeShopSelectBinding
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NoticeShopSelectDialog : DialogFragment() {

    private lateinit var binding: ActivityNoticeShopSelectBinding
    private lateinit var adapter: GroupAdapter<GroupieViewHolder<*>>

    private var onCancelListener: DialogInterface.OnCancelListener? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Scoped to the hosting activity, so this dialog and each list item use the same instance that
     * the activity holds.
     */
    private val viewModel: FirstAttributeViewModel by activityViewModel()





    /**
     * Returns this so the call can be chained with setOnDismissListener; passing null removes a
     * listener set earlier.
     */
    fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener?): NoticeShopSelectDialog {
        this.onCancelListener = onCancelListener
        return this
    }

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?): NoticeShopSelectDialog {
        this.onDismissListener = onDismissListener
        return this
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.onCancel(dialog)
    }    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = Dialog(requireContext())
        val layoutInflater = LayoutInflater.from(context)
        binding = ActivityNoticeShopSelectBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        adapter = GroupAdapter()
        binding.recyclerView.adapter = adapter

        // Only shopType 1 and 2 are shown, in that order; shops of any other type are dropped, and
        // a null list value leaves both groups null.
        val departmentStoreList =
            viewModel.shopListEvent.value?.filter { it.shopType == 1 }

        val streetShopList =
            viewModel.shopListEvent.value?.filter { it.shopType == 2 }

        val shopList = mutableListOf<Group>()

        departmentStoreList?.let { departmentStoreList ->
            if (departmentStoreList.isNotEmpty()) {
                // The header text comes from the first shop in the group, or an empty string when
                // its shopTypeName is null; an empty group adds neither a header nor rows.
                shopList.add(NoticeShopSelectHeaderItem(departmentStoreList[0].shopTypeName ?: ""))
                shopList.addAll(departmentStoreList.map { NoticeShopSelectListItem(it, viewModel) })
            }
        }

        streetShopList?.let { streetShopList ->
            if (streetShopList.isNotEmpty()) {
                shopList.add(NoticeShopSelectHeaderItem(streetShopList[0].shopTypeName ?: ""))
                shopList.addAll(streetShopList.map { NoticeShopSelectListItem(it, viewModel) })
            }
        }

        adapter.update(shopList)

        binding.toolbar.setNavigationOnClickListener {
            dialog.cancel()
        }
        binding.toolbar.inflateMenu(R.menu.menu_notice_shop_select)
        binding.toolbar.menu.findItem(R.id.completeItem).setOnMenuItemClickListener {
            dialog.dismiss()
            true
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }
}
