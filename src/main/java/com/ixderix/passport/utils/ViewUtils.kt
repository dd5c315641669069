/*
 * Collects stateless helpers for density conversion, touch hit testing, form error reset and
 * RecyclerView setup, so each can be called alone in any order.
 */
package com.ixderix.passport.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.views.CommonTextField
import com.ixderix.passport.views.base.BaseDataBindingDelegate
import com.ixderix.passport.views.base.BindingRecyclerViewAdapterBase

object ViewUtils {
    /**
     * Keeps the fractional result: 3 dp at density 1.5 gives 4.5f.
     */
    fun dpToPx(dp: Int, context: Context): Float {
        val density = context.resources.displayMetrics.density
        return dp.times(density)
    }

    /**
     * Truncates toward zero instead of rounding, so 3 dp at density 1.5 gives 4 where dpToPx gives
     * 4.5.
     */
    fun dpToPixels(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (dp.toFloat() * density).toInt()
    }

    /**
     * Compares screen coordinates with raw screen coordinates. A touch exactly on an edge counts
     * as outside. A null or non-EditText view always gives false.
     */
    fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            val w = x + v.width
            val h = y + v.height
            // For an EditText at screen x 100 with width 50, only a rawX strictly between 100 and
            // 150 counts as inside.
            return event.rawX <= x || event.rawX >= w || event.rawY <= y || event.rawY >= h
        }
        return false
    }

    fun clearErrors(vararg fields: CommonTextField) {
        // Fields whose error is already null are skipped, so only fields showing an error get
        // reassigned.
        fields.filter { it.error != null }.forEach {
            it.error = null
        }
    }

    @SuppressLint("WrongConstant")
    fun <Data, Binding : ViewDataBinding> setupAdapter(recyclerView: RecyclerView, viewDataDelegate: BaseDataBindingDelegate<Data, Binding>)
            : BindingRecyclerViewAdapterBase<Data> {

        // Replaces any layout manager already on the list with a vertical linear one.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        val adapter = BindingRecyclerViewAdapterBase<Data>()
        // Stable IDs are set before the adapter is attached, because RecyclerView rejects changing
        // this once the adapter has observers.
        adapter.setHasStableIds(true)
        adapter.setDelegate(viewDataDelegate)
        recyclerView.adapter = adapter
        return adapter
    }
}
