/*
 * Supplies preview samples as (image URL, text, isRead) triples that match NewsListCell's first
 * three parameters.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class NewsListCellPreviewParameterProvider : PreviewParameterProvider<Triple<String, String, Boolean>> {
    /**
     * The sample texts come in three lengths, and each length appears once unread and once read,
     * which exercises bold versus normal weight and the three-line ellipsis.
     */
    override val values: Sequence<Triple<String, String, Boolean>> = sequenceOf(
        Triple("https://picsum.photos/600", "１行テキスト未読", false),
        Triple("https://picsum.photos/600", "１行テキスト既読", true),
        Triple("https://picsum.photos/500", "２行テキスト未読２行テキスト未読２行テキスト未読", false),
        Triple("https://picsum.photos/500", "２行テキスト未読２行テキスト既読２行テキスト未読", true),
        Triple("https://picsum.photos/500", "3行テキスト未読3行テキスト未読3行テキスト未読3行テキスト未読3行テキスト未読3行テキスト未読3行テキスト未読3行テキスト未読3行テキスト未読3行テキスト未読3行テキスト未読3行テキスト未読3行テキスト未読3行テキスト未読", false),
        Triple("https://picsum.photos/500", "3行テキスト既読3行テキスト既読3行テキスト既読3行テキスト既読3行テキスト既読3行テキスト既読3行テキスト既読3行テキスト既読3行テキスト既読3行テキスト既読3行テキスト既読3行テキスト既読3行テキスト既読3行テキスト既読", true),
    )
}
