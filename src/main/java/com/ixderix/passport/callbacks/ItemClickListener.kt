/*
 * Wraps a lambda that onItemClick calls with the view, the item's data and its position.
 */
package com.ixderix.passport.callbacks

import android.view.View

class ItemClickListener<Data>(
    private val listener: (View, Data, Int) -> Unit
) {
    fun onItemClick(view: View, data: Data, position: Int) = listener.invoke(view, data, position)
}
