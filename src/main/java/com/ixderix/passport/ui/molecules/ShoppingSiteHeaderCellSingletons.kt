package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable
import com.ixderix.passport.R

/**
 * Both cells pass isEnabled false. accessibleName is a string resource id, not text, so the cell
 * resolves it.
 */
object ShoppingSiteHeaderCellSingletons {
    val domesticHeaderCell = @Composable {
        ShoppingSiteHeaderCell(
            imageId = R.drawable.domes_logo,
            accessibleName = R.string.shopping_domestic_accessible_name,
            isEnabled = false
        )
    }

    val overseasHeaderCell = @Composable {
        ShoppingSiteHeaderCell(
            imageId = R.drawable.dos_logo,
            accessibleName = R.string.shopping_overseas_accessible_name,
            isEnabled = false
        )
    }
}
