package com.ixderix.passport.ui.templates

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.height
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.ui.molecules.HomeNewsListCell
import com.ixderix.passport.ui.templates.passport.HomeColorType

/**
 * The home news row of PassportTemplateBoxContent: one HomeNewsListCell per news item. A news item
 * without a thumbnail shows defaultImageUrl; special mode uses the gold colours. Unread news is bold.
 */
internal fun LazyListScope.NewsItems(
    newsList: List<NewsModel>,
    defaultImageUrl: String,
    isShowSpecial: Boolean,
    onClickNews: (news: NewsModel) -> Unit
) {
    items(newsList) { news ->
        HomeNewsListCell(
            modifier = Modifier.height(216.dp),
            imageUrl = news.thumbNailUrl ?: defaultImageUrl,
            titleText = news.title ?: "",
            shopListText = news.shops?.take(3)?.joinToString(", ") { it.shopName.orEmpty() }.orEmpty(),
            homeColorType = if (isShowSpecial) HomeColorType.GOLD else HomeColorType.WHITE,
            isBold = !news.readed,
            onClick = { onClickNews(news) }
        )
    }
}
