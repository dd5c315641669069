/*
 * Hosts a Compose screen built by AppGaishoInvitationTemplate and turns the template's callbacks
 * into Firebase analytics events and navigation. The template gets four callbacks. Two take a page
 * index and log either a screen view or a next-button tap mapped from that index. The other two
 * log which button was chosen and then close this activity; the ConnaissLigne one first opens
 * SsoWebViewActivity with SsoType.CONNAISSLIGNE. The Koin-provided ViewModel is read only when
 * that ConnaissLigne tap is logged.
 */
package com.ixderix.passport.screen.appGaishoInvitation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.screen.sso.SsoType
import com.ixderix.passport.screen.sso.SsoWebViewActivity
import com.ixderix.passport.ui.templates.AppGaishoInvitationTemplate
import com.ixderix.passport.ui.theme.PassportAppTheme
import com.ixderix.passport.utils.FirebaseScreenView
import com.ixderix.passport.utils.FirebaseSelectContent
import com.ixderix.passport.utils.ScreenLoyalMemberInvitation1
import com.ixderix.passport.utils.ScreenLoyalMemberInvitation2
import com.ixderix.passport.utils.ScreenLoyalMemberInvitation3
import com.ixderix.passport.utils.ScreenLoyalMemberInvitation4
import com.ixderix.passport.utils.SelectLoyalMemberInvitation1NextButton
import com.ixderix.passport.utils.SelectLoyalMemberInvitation2NextButton
import com.ixderix.passport.utils.SelectLoyalMemberInvitation3NextButton
import com.ixderix.passport.utils.SelectLoyalMemberInvitationRegisterConnaissLigneButton
import com.ixderix.passport.utils.SelectLoyalMemberInvitationRegisterNotNowButton

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * アプリ限定 外商招待画面のアクティビティ
 */
class AppGaishoInvitationActivity : BaseActivity() {

    /** ViewModel */
    private val viewModel by viewModel<AppGaishoInvitationViewModel>()

    // region Lifecycle

    /**
     * onCreate
     *
     * @param savedInstanceState Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before setContent so the window lets content draw behind the system bars; the
        // padding in surfaceContent then keeps the content itself clear of them.
        enableEdgeToEdge()

        setContent {
            themedContent()
        }
    }

    // endregion

    /**
     * テーマ適用
     */
    @Composable
    private fun themedContent() {
        PassportAppTheme {
            surfaceContent()
        }
    }

    /**
     * 画面描画部。
     * 端末のシステムバー（ステータスバー/ナビゲーションバー）と重ならないよう safeDrawing に合わせる
     */
    @Composable
    private fun surfaceContent() {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .safeDrawingPadding()
        ) {
            screenContent()
        }
    }

    /**
     * 画面内容描画部
     */
    @Composable
    private fun screenContent() {
        // Callbacks are passed by position, so their order must match the template's parameters:
        // screen view, content select, ConnaissLigne tap, not-now tap.
        AppGaishoInvitationTemplate(
            ::onScreenViewSelected,
            ::onContentSelected,
            ::onConnaissLigneClicked,
            ::onNotNowClicked,
        )
    }

    /**
     * ScreenViewログ記録
     */
    private fun onScreenViewSelected(index: Int) {
        logScreenView(index)
    }

    /**
     * SelectContentログ記録
     */
    private fun onContentSelected(index: Int) {
        logSelectContent(index)
    }

    /**
     * コネッサラインボタンタップ
     */
    private fun onConnaissLigneClicked() {
        // The event carries getInvitationText(), which is the repository's ConnaissLigne URL
        // value, or an empty string when that value is null.
        firebaseAnalytics.logSelectContent(
            SelectLoyalMemberInvitationRegisterConnaissLigneButton(
                viewModel.getInvitationText()
            )
        )
        startActivity(
            SsoWebViewActivity.createIntent(
                context = this,
                ssoType = SsoType.CONNAISSLIGNE,
            )
        )
        // Finishing right after starting the SSO screen drops this screen from the back stack, so
        // Back from the web view does not return here.
        finish()
    }

    /**
     * 今はしないボタンタップ
     */
    private fun onNotNowClicked() {
        firebaseAnalytics.logSelectContent(SelectLoyalMemberInvitationRegisterNotNowButton)
        // Closes without opening anything else, which returns the user to whatever screen launched
        // this one.
        finish()
    }

    /**
     * SelectContentログ記録（次へボタンタップ用）
     *
     * @param index インデックス
     */
    private fun logSelectContent(index: Int) {
        // Only indices 0 to 2 have next-button events. For example, index 3 (the fourth page) or
        // any other value maps to null, and nothing is logged.
        val event: FirebaseSelectContent? = when (index) {
            0 -> SelectLoyalMemberInvitation1NextButton
            1 -> SelectLoyalMemberInvitation2NextButton
            2 -> SelectLoyalMemberInvitation3NextButton
            else -> null
        }
        event?.let { firebaseAnalytics.logSelectContent(it) }
    }

    /**
     * ScreenViewログ記録
     *
     * @param index インデックス
     */
    private fun logScreenView(index: Int) {
        // Covers four pages, indices 0 to 3. Any other index maps to null and is silently not
        // logged.
        val event: FirebaseScreenView? = when (index) {
            0 -> ScreenLoyalMemberInvitation1
            1 -> ScreenLoyalMemberInvitation2
            2 -> ScreenLoyalMemberInvitation3
            3 -> ScreenLoyalMemberInvitation4
            else -> null
        }
        event?.let { firebaseAnalytics.logScreenView(it) }
    }

    companion object {
        /**
         * インテント取得
         *
         * @param context : Context
         * @return Intent
         */
        fun createIntent(context: Context): Intent {
            // No extras are added, so the screen starts with no input from the caller.
            return Intent(context, AppGaishoInvitationActivity::class.java)
        }
    }
}
