/*
 * LinearLayoutManager defaults to vertical orientation, so refusing vertical scrolling stops the
 * RecyclerView from scrolling on its own.
 */
package com.ixderix.passport.views.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 縦スクロール無効
 */
class NonScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean = false

}
