/*
 * A TabLayout that pads its tab strip after every layout pass, so that the first and last tabs can
 * scroll to the horizontal middle of the view.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout

class CenterTabLayout: TabLayout {
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr)


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Child 0 is taken to be the tab strip; with no tabs yet there is nothing to pad.
        val tabStrip = getChildAt(0) as ViewGroup
        if (tabStrip.childCount == 0) return
        val firstTab = tabStrip.getChildAt(0)
        val lastTab = tabStrip.getChildAt(tabStrip.childCount - 1)
        // Each padding is half the view width minus half the end tab's width. For a 1080 px view
        // and a 200 px first tab, the start padding is 540 - 100 = 440.
        val start = width / 2 - firstTab.width / 2
        val end = width / 2 - lastTab.width / 2
        ViewCompat.setPaddingRelative(tabStrip, start, 0, end, 0)
    }
}
