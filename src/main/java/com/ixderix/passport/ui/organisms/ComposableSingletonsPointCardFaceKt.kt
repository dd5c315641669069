package com.ixderix.passport.ui.organisms

import androidx.compose.runtime.Composable

/**
 * PointCardFaceコンポーネントのComposableラムダをキャッシュするシングルトンクラス
 *
 * このクラスは、PointCardFaceコンポーネントのプレビュー用のComposableラムダを提供します。
 * 各ラムダは異なるパラメータの組み合わせでポイントカードの外観を表示します。
 */
object ComposableSingletonsPointCardFaceKt {

    /**
     * ポイントカードのプレビュー（フラグなし）
     */
    private val defaultPointCardFace: @Composable () -> Unit = {
        PointCardFace("123,456,789", "---- ---- ---- ----", null, false, false, false)
    }

    /**
     * ポイントカードのプレビュー（海外ユーザー）
     */
    private val overseaUserPointCardFace: @Composable () -> Unit = {
        PointCardFace("123,456,789", "---- ---- ---- ----", null, false, true, false)
    }

}
