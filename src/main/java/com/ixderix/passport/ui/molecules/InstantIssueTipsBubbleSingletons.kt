/*
 * Wraps InstantIssueTipsBubble in an argument-free lambda with an arrow drawable and fixed title
 * and body text.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable
import com.ixderix.passport.R

object InstantIssueTipsBubbleSingletons {
    val tipsBubble = @Composable {
        InstantIssueTipsBubble(
            iconId = R.drawable.bubble_arrow,
            title = "申し込み開始！",
            text = "「クレジットカードを申し込む」ボタンをタップして、画面の指示に従ってお進みください。"
        )
    }
}
