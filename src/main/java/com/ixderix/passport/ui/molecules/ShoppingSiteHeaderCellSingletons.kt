/*
 * Holds two composable lambdas that draw ShoppingSiteHeaderCell, one domestic and one overseas.
 * Each passes its own logo drawable and accessible-name string resource, and both set isWebLink =
 * false.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable
import com.ixderix.passport.R

object ShoppingSiteHeaderCellSingletons {
    val domesticHeaderCell = @Composable {
        ShoppingSiteHeaderCell(
            imageRes = R.drawable.domes_logo,
            titleRes = R.string.shopping_domestic_accessible_name,
            isWebLink = false
        )
    }

    /**
     * Differs from the domestic cell only in its two resource IDs.
     */
    val overseasHeaderCell = @Composable {
        ShoppingSiteHeaderCell(
            imageRes = R.drawable.dos_logo,
            titleRes = R.string.shopping_overseas_accessible_name,
            isWebLink = false
        )
    }
}
