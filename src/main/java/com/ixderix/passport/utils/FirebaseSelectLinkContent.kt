package com.ixderix.passport.utils

/**
 * 画面上のリンクをタップしたときに飛ばすタイプのイベント
 * @property linkContentType
 * @property linkItemId
 * @property linkUrl
 */
sealed class FirebaseSelectLinkContent(
    private val linkContentType: EventParameter.ContentType,
    private val linkItemId: EventParameter.ItemId,
    val linkUrl: String
) : FirebaseSelectContent(
    linkContentType, linkItemId,
    linkUrl.split("?").let {
        /**
         * The query goes in LinkUrlParameter: "a?b=1" gives "a" and "b=1". With no "?" it is "".
         */
        listOf(
            EventParameter.LinkUrl(it[0]),
            EventParameter.LinkUrlParameter(it.getOrNull(1) ?: "")
        )
    }
)
