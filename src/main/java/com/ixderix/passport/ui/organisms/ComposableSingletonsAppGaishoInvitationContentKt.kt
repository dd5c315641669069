package com.ixderix.passport.ui.organisms

import androidx.compose.runtime.Composable

/**
 * アプリ外商招待コンテンツ関連のComposableラムダ
 *
 * このファイルは、AppGaishoInvitationContentコンポーネントで使用されるComposableラムダをキャッシュします。
 */
object ComposableSingletonsAppGaishoInvitationContentKt {

    /**
     * 1ページ目のComposableラムダ
     */
    private val firstPagePreview: @Composable () -> Unit = {
        AppGaishoInvitationContent(AppGaishoInvitationPageInfo.First, {}, {})
    }

    /**
     * 2ページ目のComposableラムダ
     */
    private val secondPagePreview: @Composable () -> Unit = {
        AppGaishoInvitationContent(AppGaishoInvitationPageInfo.Second, {}, {})
    }

    /**
     * 3ページ目のComposableラムダ
     */
    private val thirdPagePreview: @Composable () -> Unit = {
        AppGaishoInvitationContent(AppGaishoInvitationPageInfo.Third, {}, {})
    }

    /**
     * 最後のページのComposableラムダ
     */
    private val lastPagePreview: @Composable () -> Unit = {
        AppGaishoInvitationContent(AppGaishoInvitationPageInfo.Last, {}, {})
    }

}
