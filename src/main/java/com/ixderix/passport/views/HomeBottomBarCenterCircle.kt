/*
 * The bar's center button, which exposes Gaisho status and tab selection as custom drawable states
 * so that XML selectors can restyle it; HomeBottomBar drives it through setStatus and
 * setTabSelected.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ixderix.passport.R
import com.ixderix.passport.models.GaishoStatus

/**
 * Takes a non-null AttributeSet, matching the two-argument constructor that layout inflation
 * calls.
 */
class HomeBottomBarCenterCircle(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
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
        // Reserves three extra slots, one for each state that may be merged below; merging more
        // states than reserved would overflow the array.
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
     * GAISHO and APP_GAISHO are kept mutually exclusive, and any other status clears both flags.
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
        // Makes the framework rebuild the drawable state so that selectors pick up the new flags.
        refreshDrawableState()
    }

    fun setTabSelected(tabSelected: Boolean) {
        this.tabSelected = tabSelected
        refreshDrawableState()
    }
}
