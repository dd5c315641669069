package com.ixderix.passport.ui.atoms

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * [FontResizeText] の fontSizeRange に渡すフォントサイズの範囲指定
 *
 * [min]〜[max] の範囲を [step] ずつ刻んでフォントサイズを試行する。
 *
 * @param min 最小フォントサイズ（これ以下には縮小しない）
 * @param max 最大フォントサイズ（初期サイズ。ここから縮小を開始する）
 * @param step 縮小時の刻み幅
 */
data class FontSizeRange(
    val min: TextUnit,
    val max: TextUnit,
    val step: TextUnit = DEFAULT_STEP,
) {
    /**
     * With the default 1 sp, each sp of shrink costs one relayout.
     */
    companion object {
        private val DEFAULT_STEP = 1.sp
    }
}
