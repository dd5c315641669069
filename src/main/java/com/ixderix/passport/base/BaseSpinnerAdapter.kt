/*
 * Base spinner adapter over a nullable list, where a null list counts as zero items. Both the
 * closed view and the drop-down views are built by createItemView, each with its own layout. The
 * setup flag is true only for the closed view.
 */
package com.ixderix.passport.base

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.ixderix.passport.R

abstract class BaseSpinnerAdapter<T>(var items: List<T>?) : BaseAdapter() {

    var selectedPosition = 0

    var drawable: Drawable? = null

    var pendingPosition = -1

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return createItemView(position, convertView, parent, R.layout.spinner_item_drop_down, false)
    }

    override fun getItem(position: Int): T? {
        // Indexes the list directly, so a position outside it throws; the result is null only when
        // the list itself is null.
        return items?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        return createItemView(position, convertView, parent, R.layout.spinner_item, true)
    }

    abstract fun createItemView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?,
            resource: Int,
            setup: Boolean
    ): View

}
