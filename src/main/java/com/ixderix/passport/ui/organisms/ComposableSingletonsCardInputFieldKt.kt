package com.ixderix.passport.ui.organisms

import androidx.compose.runtime.Composable

/**
 * カード入力フィールド関連のComposableラムダ
 *
 * このファイルは、CardInputFieldコンポーネントで使用されるComposableラムダをキャッシュします。
 */
object ComposableSingletonsCardInputFieldKt {

    /**
     * カード番号入力フィールドのComposableラムダ
     */
    private val cardNumberInputFieldsPreview: @Composable () -> Unit = {
        CardNumberInputFields {
        }
    }

}
