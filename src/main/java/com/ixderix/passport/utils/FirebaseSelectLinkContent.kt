/*
 * Select-content event for a tapped link, whose parameters are the URL split at "?"; the whole URL
 * stays in linkUrl.
 */
package com.ixderix.passport.utils

/**
 * 画面上のリンクをタップしたときに飛ばすタイプのイベント
 * @param type
 * @param id
 * @property linkUrl
 */
sealed class FirebaseSelectLinkContent(
    type: EventParameter.ContentType,
    id: EventParameter.ItemId,
    url: String
) : FirebaseSelectContent(
    type, id,
    url.split("?").let {
        listOf(
            EventParameter.LinkUrl(it[0]),
            EventParameter.LinkUrlParameter(it.getOrNull(1) ?: "")
        )
    }
) {
    val linkUrl: String = url
}
