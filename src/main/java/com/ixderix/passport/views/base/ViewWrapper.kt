/*
 * Holder that keeps its item view typed as V, so getView needs no cast.
 */
package com.ixderix.passport.views.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

@Deprecated("")
class ViewWrapper<V : View>(private val view: V) : RecyclerView.ViewHolder(view) {
    fun getView(): V {
        return view
    }
}
