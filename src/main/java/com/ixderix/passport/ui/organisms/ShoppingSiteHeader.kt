/*
 * Shows two stacked shopping-site cells, overseas first and domestic second. Each cell is built
 * from a logo drawable and an accessible-name string, and a tap on it goes to the matching
 * callback. Both callbacks default to doing nothing.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixderix.passport.R
import com.ixderix.passport.ui.molecules.ShoppingSiteHeaderCell

/**
 * [ShoppingSiteHeader] オンラインショッピングサイトへのリンクを縦に並べて表示するヘッダー
 */
@Composable
fun ShoppingSiteHeader(
    modifier: Modifier = Modifier,
    onFirstClick: () -> Unit = {},
    onSecondClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
    ) {
        // 引数は描画リソースID、文字列リソースID
        ShoppingSiteHeaderCell(
            R.drawable.dos_logo,
            R.string.shopping_overseas_accessible_name,
            false,
        ) {
            onFirstClick()
        }

        // Only the second cell gets a 1dp top padding, which leaves a thin gap between the two
        // cells.
        ShoppingSiteHeaderCell(
            R.drawable.domes_logo,
            R.string.shopping_domestic_accessible_name,
            false,
            Modifier.padding(top = 1.dp),
        ) {
            onSecondClick()
        }
    }
}
