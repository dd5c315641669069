// Stand-in for the partner point SDK's page indicator of the user guide (outside SDK code): one dot
// a page of its ViewPager, the current one filled.
package jp.co.valvilio.pointpartner.partnersdk.utility

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

class RPCCircleIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setViewPager(pager: ViewPager) {
        val count = pager.adapter?.count ?: 0
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        select(pager.currentItem)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) Color.DKGRAY else Color.LTGRAY)
            }
        }
    }
}
