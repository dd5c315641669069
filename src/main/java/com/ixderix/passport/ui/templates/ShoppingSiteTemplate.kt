/*
 * Renders a shopping news screen as either an error view, a full-screen loading indicator or a
 * two-column grid of news cells under a header. The public template picks the error view first and
 * otherwise hands everything except the error fields to the private content composable, which then
 * picks between loading and the grid. In the grid state, a ScrollStateConnector is attached as the
 * nested-scroll connection of the enclosing Box, and its offsetDp shifts both the header and the
 * grid. Taps on a cell return the tapped NewsModel through onNewsClick.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.ui.molecules.FullScreenLoadingIndicator
import com.ixderix.passport.ui.molecules.NewsListCell
import com.ixderix.passport.ui.organisms.ShoppingSiteHeader
import com.ixderix.passport.ui.utility.ScrollStateConnector

@Composable
fun ShoppingSiteTemplate(
    modifier: Modifier = Modifier,
    newsList: List<NewsModel> = listOf(),
    isLoading: Boolean = false,
    hasError: Boolean = false,
    errorTitle: String = "",
    errorMessage: String = "",
    onSearchClick: () -> Unit = {},
    onMenuClick: () -> Unit = {},
    onNewsClick: (NewsModel) -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // hasError is checked before isLoading is ever looked at, so an error view replaces the screen
    // even while loading is still true; its button reports through onBackClick.
    when {
        hasError -> {
            ErrorTemplate(
                errorTitle,
                errorMessage,
                modifier,
                onButtonClicked = onBackClick,
            )
        }
        else -> {
            ShoppingSiteContent(
                modifier,
                newsList,
                isLoading,
                onSearchClick,
                onMenuClick,
                onNewsClick,
            )
        }
    }
}

@Composable
private fun ShoppingSiteContent(
    modifier: Modifier = Modifier,
    newsList: List<NewsModel> = listOf(),
    isLoading: Boolean = false,
    onSearchClick: () -> Unit = {},
    onMenuClick: () -> Unit = {},
    onNewsClick: (NewsModel) -> Unit = {},
) {
    // This height is used both to build the scroll connector and to place the header, so the two
    // must change together.
    val headerHeight = 130.dp
    val density = LocalDensity.current
    // With no keys, remember keeps the first connector for as long as this composable stays in the
    // composition, so its scroll offset survives recomposition.
    val scrollConnector = remember {
        ScrollStateConnector(headerHeight, headerHeight, density)
    }
    when {
        isLoading -> {
            FullScreenLoadingIndicator()
        }
        else -> {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .nestedScroll(scrollConnector.nestedScrollConnector),
                contentAlignment = Alignment.TopCenter,
            ) {
                // The header slides in from above as the content scrolls
                ShoppingSiteHeader(
                    Modifier.offset(y = -headerHeight + scrollConnector.offsetDp),
                    onSearchClick,
                    onMenuClick,
                )
                // The grid moves by offsetDp while the header moves by offsetDp minus 130dp, so
                // the header sits right above the grid: at 0dp the header is at -130dp and the
                // grid at 0dp, and at 130dp the header is at 0dp and the grid at 130dp.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.offset(y = scrollConnector.offsetDp),
                    contentPadding = PaddingValues(
                        start = 16.dp, top = 20.dp,
                        end = 16.dp, bottom = 20.dp,
                    ),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    items(newsList) { news ->
                        news.apply {
                            // A null title is shown as an empty string, and the click hands back
                            // the same model object that filled this cell.
                            NewsListCell(
                                imageUrl = this.thumbNailUrl,
                                contentText = this.title ?: "",
                                isRead = this.readed,
                                onClick = {
                                    onNewsClick(this)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
