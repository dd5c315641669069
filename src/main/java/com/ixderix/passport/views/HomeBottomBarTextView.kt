/*
 * A tab label that carries the same Gaisho, app-Gaisho and tab-selected custom states, so colour
 * or drawable selectors can restyle the text; HomeBottomBar updates it alongside the matching
 * icon.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixderix.passport.R
import com.ixderix.passport.models.GaishoStatus

/**
 * The AttributeSet parameter is non-null, matching construction by layout inflation.
 */
class HomeBottomBarTextView(context: Context, attr: AttributeSet) : AppCompatTextView(context, attr) {
    private var gaisho = false
    private var appGaisho = false
    private var tabSelected = false

    companion object {
        private val gaishoStateSet = intArrayOf(
            R.attr.state_gaisho
        )
        private val appGaishoStateSet = intArrayOf(
            R.attr.state_app_gaisho
        )

        private val tabSelectedStateSet = intArrayOf(
            R.attr.state_tab_selected
        )
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Adds room for the three custom states so that merging all of them fits in the returned
        // array.
        val drawableState = super.onCreateDrawableState(extraSpace + 3)
        if (gaisho) {
            mergeDrawableStates(drawableState, gaishoStateSet)
        }
        if (appGaisho) {
            mergeDrawableStates(drawableState, appGaishoStateSet)
        }
        if (tabSelected) {
            mergeDrawableStates(drawableState, tabSelectedStateSet)
        }
        return drawableState
    }

    /**
     * Sets one Gaisho flag and clears the other; an unmatched status clears both.
     */
    fun setStatus(gaishoStatus: GaishoStatus) {
        when (gaishoStatus) {
            GaishoStatus.GAISHO -> {
                gaisho = true
                appGaisho = false
            }
            GaishoStatus.APP_GAISHO -> {
                gaisho = false
                appGaisho = true
            }
            else -> {
                gaisho = false
                appGaisho = false
            }
        }
        refreshDrawableState()
    }

    /**
     * Selection is kept separately from status, so either can change without resetting the other.
     */
    fun setTabSelected(tabSelected: Boolean) {
        this.tabSelected = tabSelected
        refreshDrawableState()
    }
}
