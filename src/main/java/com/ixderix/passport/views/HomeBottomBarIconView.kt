/*
 * A tab icon that adds Gaisho, app-Gaisho and tab-selected custom states to its drawable state, so
 * a state-list drawable can swap the image; HomeBottomBar sets these through setStatus and
 * setTabSelected.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ixderix.passport.R
import com.ixderix.passport.models.GaishoStatus

/**
 * Needs a non-null AttributeSet, as supplied when the view is inflated from a layout.
 */
class HomeBottomBarIconView(context: Context, attr: AttributeSet) : AppCompatImageView(context, attr) {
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
        // Three extra slots cover the three custom states merged below, even when all of them are
        // set.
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
     * At most one of the two Gaisho flags is ever true; statuses other than GAISHO and APP_GAISHO
     * leave both false.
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
        // Triggers onCreateDrawableState again so the image's state list re-resolves.
        refreshDrawableState()
    }

    fun setTabSelected(tabSelected: Boolean) {
        this.tabSelected = tabSelected
        refreshDrawableState()
    }
}
