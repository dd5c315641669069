/*
 * Fills a menu item's custom action view with an icon and a label, and sends clicks on its layout
 * to a callback.
 */
package com.ixderix.passport.extensions

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixderix.passport.R

fun MenuItem.setupActionView(@DrawableRes iconRes: Int, @StringRes textRes: Int, listener: () -> Unit) {
    // The function does nothing when the item has no action view, and it throws if the view lacks
    // any of the three ids.
    actionView?.let { view ->

        view.findViewById<ImageView>(R.id.act_view_icon)!!.setImageResource(iconRes)
        view.findViewById<TextView>(R.id.act_view_desc)!!.text = view.context.getString(textRes)
        view.findViewById<View>(R.id.act_view_layout)!!.setOnClickListener {
            listener()
        }
    }
}
