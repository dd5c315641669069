/*
 * Feeds the strings of a resource array to a spinner. The closed view and the drop-down row each
 * inflate their own layout and reuse convertView when one is offered.
 */
package com.ixderix.passport.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ixderix.passport.R

/**
 * クーポン一覧の並び替えスピナー
 */
class CouponSortSpinnerAdapter(context: Context) : BaseAdapter() {
    /**
     * Loaded once at construction; later changes to the resource are not seen.
     */
    private val items = context.resources.getStringArray(R.array.coupon_sort_array).toList()
    override fun getCount() = items.size
    override fun getItem(position: Int) = items[position]
    /**
     * Every item reports the same ID, 0.
     */
    override fun getItemId(position: Int) = 0L
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null) {
            val layoutId = R.layout.layout_spinner_item
            // Inflated with no parent, so the view is not attached here; the spinner adds it
            // itself.
            view = LayoutInflater.from(parent?.context).inflate(layoutId, null)
        }
        // At this point view is non-null, either reused or just inflated.
        view!!.findViewById<TextView>(R.id.text_item).text = items[position]
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null) {
            val layoutId = R.layout.layout_spinner_dropdown_item
            view = LayoutInflater.from(parent?.context).inflate(layoutId, null)
        }
        // The drop-down layout uses a different TextView ID than the closed view,
        // text_item_dropdown rather than text_item.
        view!!.findViewById<TextView>(R.id.text_item_dropdown).text = items[position]
        return view
    }
}
