package com.ixderix.passport.ui.organisms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ixderix.passport.R
import com.ixderix.passport.ui.theme.AppTheme

/**
 * AppBar関連のComposableラムダ
 *
 * このファイルは、AppBarコンポーネントで使用されるComposableラムダをキャッシュします。
 */
object ComposableSingletonsAppBarKt {

    /**
     * チェックインアイコンを表示
     */
    val checkInIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_check_in),
            contentDescription = null,
            tint = AppTheme.colors.iconTint,
        )
    }

    /**
     * 何も表示しないComposableラムダ
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * 何も表示しないRowScopeのComposableラムダ
     */
    val emptyActions: @Composable RowScope.() -> Unit = {}

    /**
     * 戻るボタン付きのAppBar
     */
    private val backButtonPreview: @Composable () -> Unit = {
        TopBarWithBackButton("Backボタン付き") {
        }
    }

    /**
     * 閉じるボタン付きのAppBar
     */
    private val closeButtonPreview: @Composable () -> Unit = {
        TopBarWithCloseButton("Closeボタン付き") {
        }
    }

    /**
     * ポイントアイコンを表示
     */
    val pointIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_point),
            contentDescription = null,
            tint = AppTheme.colors.iconTint
        )
    }

    /**
     * ボタンなしのAppBar
     */
    private val noButtonPreview: @Composable () -> Unit = {
        TopBarWithoutButton("ボタンなし")
    }

}
