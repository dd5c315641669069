/*
 * Holds one preview lambda that builds a PopupModel with its no-argument constructor, then fills
 * the shop name, thumbnail and title through apply.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.runtime.Composable
import com.ixderix.passport.models.response.PopupModel

/**
 * お知らせダイアログアイテムコンポーネントのComposableラムダをキャッシュするシングルトンクラス
 *
 * このクラスは、NoticeDialogItemコンポーネントのプレビュー用のComposableラムダを提供します。
 */
object ComposableSingletonsNoticeDialogItemKt {

    /**
     * お知らせダイアログアイテムのプレビュー
     */
    private val noticeDialogItemPreview: @Composable () -> Unit = {
        NoticeDialogItem(
            popup = PopupModel().apply {
                // Only these three properties are set; every other PopupModel property keeps its
                // constructor default.
                shopName = "心斎橋店"
                thumbnailUrl = "https://picsum.photos/600"
                title = "タイトル"
            }
        )
    }

}
