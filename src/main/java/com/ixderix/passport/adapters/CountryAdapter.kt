/*
 * Supplies spinner rows showing each CountryModel's countryName, in the same way as the shop
 * adapter: every row is inflated from the given resource, wrapped in a ViewHolder around
 * android.R.id.text1, filled from items and returned as that text view. Values such as
 * selectedPosition, pendingPosition and drawable come from BaseSpinnerAdapter.
 */
package com.ixderix.passport.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixderix.passport.base.BaseSpinnerAdapter
import com.ixderix.passport.models.CountryModel

class CountryAdapter(list: MutableList<CountryModel>?) :
    BaseSpinnerAdapter<CountryModel>(list) {

    inner class ViewHolder {
        val textView: TextView

        constructor(view: View) {
            textView = view.findViewById(android.R.id.text1)
        }

        /**
         * Drop-down only: for position 0 the value selectedPosition is applied as the text color,
         * so the first entry is styled apart from the rest.
         */
        constructor(view: View, position: Int, selectedPosition: Int) {
            textView = view.findViewById(android.R.id.text1)

            if (position == 0) {
                textView.setTextColor(selectedPosition)
            }
        }
    }

    override fun createItemView(position: Int, convertView: View?, parent: ViewGroup?, resource: Int, isDropDown : Boolean): View {
        val view = LayoutInflater.from(parent?.context).inflate(resource, parent, false)
        // A tagged convertView yields its holder (or none if the tag is of another type)
        val holder = if (convertView?.tag != null) convertView?.tag as? ViewHolder else if (isDropDown) ViewHolder(view, position, selectedPosition) else ViewHolder(view)

        holder?.apply {
            this.textView.text = items?.get(position)?.countryName
        }
        if (position == pendingPosition) {
            holder?.textView?.background = drawable
        }

        return holder?.textView as View
    }
}
