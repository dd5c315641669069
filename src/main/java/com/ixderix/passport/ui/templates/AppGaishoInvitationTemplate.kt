/*
 * Builds a four-page app-linking guide: a horizontal pager shows each page's content, and a bottom
 * strip shows a page indicator and a "next" text button. The public composable owns the pager
 * state and a coroutine scope. It hands the state to the pager and the current index to the bottom
 * strip, so swipes and button taps move one shared position. Each change of the current page is
 * reported through onSwipePage, and a next tap reports the page it was pressed on before animating
 * forward. The next button is hidden on the last page.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.molecules.PagerIndicator
import com.ixderix.passport.ui.organisms.AppGaishoInvitationContent
import com.ixderix.passport.ui.organisms.AppGaishoInvitationPageInfo
import com.ixderix.passport.ui.theme.AppTheme

import kotlinx.coroutines.launch

/**
 * アプリ紐づけ案内 テンプレート
 *
 * @param onSwipePage ページ切り替えイベント処理
 * @param onNextButtonClick 次へボタンタップイベント処理
 * @param onRegisterButtonClick アプリ紐づけ登録ボタンタップイベント処理
 * @param onStopNowButtonClick 後から設定するボタンタップイベント処理
 */
@Composable
fun AppGaishoInvitationTemplate(
    onSwipePage: (currentPage: Int) -> Unit,
    onNextButtonClick: (currentPage: Int) -> Unit,
    onRegisterButtonClick: () -> Unit,
    onStopNowButtonClick: () -> Unit
) {
    //region Pager制御用の設定
    val pages = listOf(
        AppGaishoInvitationPageInfo.First,
        AppGaishoInvitationPageInfo.Second,
        AppGaishoInvitationPageInfo.Third,
        AppGaishoInvitationPageInfo.Last
    )
    // The page-count lambda returns pages.size, so the pager has indices 0 to 3 and opens on the
    // first page with no partial offset.
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f
    ) {
        pages.size
    }
    // The scope is tied to this composition and is needed because animateScrollToPage suspends
    // while the click handler does not.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on currentPage, so the effect restarts and reports every new index, and it also fires
    // once with 0 on first composition.
    LaunchedEffect(pagerState.currentPage) {
        onSwipePage(pagerState.currentPage)
    }

    //endregion

    // Scaffold内にPagerによるページ、その下にページインジゲーター・次へボタンの下部エリアを配置
    Scaffold { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(
                    color = AppTheme.colors.primaryContainer
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ページ部分
            AppGaishoInvitationPager(
                modifier = Modifier.weight(
                    weight = 1f
                ),
                pages = pages,
                pagerState = pagerState,
                onStopNowButtonClick = onStopNowButtonClick,
                onRegisterButtonClick = onRegisterButtonClick,
            )

            // 下部エリア(次へボタン)
            AppGaishoInvitationBottomArea(
                pageCount = pages.size,
                currentPage = pagerState.currentPage,
                showNext = pagerState.currentPage != pages.size - 1,
            ) {
                // Reads currentPage before the scroll starts, so the callback gets the page the
                // tap happened on; tapping on page 1 reports 1 and then animates to 2.
                onNextButtonClick(pagerState.currentPage)
                coroutineScope.launch {
                    // Because showNext is false on index pages.size - 1, the target computed here
                    // stays within 1 to 3 while the button can be tapped.
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }

        }
    }
}

@Composable
private fun AppGaishoInvitationPager(
    modifier: Modifier,
    pages: List<AppGaishoInvitationPageInfo>,
    pagerState: PagerState,
    onStopNowButtonClick: () -> Unit,
    onRegisterButtonClick: () -> Unit
) {
    // Each page index selects the matching pages entry, and every page receives the same register
    // and stop-now callbacks.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) { page ->
        AppGaishoInvitationContent(
            invitationPage = pages[page],
            onRegisterButtonClick = onRegisterButtonClick,
            onStopNowButtonClick = onStopNowButtonClick,
        )
    }
}

@Composable
private fun AppGaishoInvitationBottomArea(
    pageCount: Int,
    currentPage: Int,
    showNext: Boolean,
    onClick: () -> Unit
) {
    // The strip is a fixed 42dp high with 24dp side padding, and TopEnd alignment puts the next
    // text at the top right, layered over the indicator column.
    Box(
        modifier = Modifier
            .height(42.dp)
            .fillMaxWidth()
            // 左右パディング設定
            .padding(
                horizontal = 24.dp,
                vertical = 0.dp
            )
            .background(AppTheme.colors.primaryContainer),
        contentAlignment = Alignment.TopEnd,
    ) {
        // The indicator and the spacer below it are centred together, which lifts the indicator
        // toward the top of the 42dp strip.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ページインジゲーター
            PagerIndicator(
                count = pageCount,
                selectedIndex = currentPage,
            )

            // Without this spacer, the indicator would sit in the vertical middle of the strip
            // rather than near the top.
            Spacer(modifier = Modifier.height(32.dp))
        }

        // 次へボタン
        if(showNext) {
            // Plain text made clickable with onClick, composed only while showNext is true, so the
            // last page shows no next control.
            Text(
                text = stringResource(id = R.string.app_gaisho_invitation_next_button_title),
                modifier = Modifier
                    .clickable(onClick = onClick),
                color = AppTheme.colors.onPrimaryContainer,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp
            )
        }
    }
}
