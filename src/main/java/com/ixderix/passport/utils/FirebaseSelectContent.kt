package com.ixderix.passport.utils

/**
 * 画面上で選択肢をユーザーが選択したときに飛ばす
 * ＊ＤＭページのカテゴリー、ホームのサマリーリンクなど
 *
 * @property contentType コンテンツの種類の分類
 * @property itemId どのような状態でコンテンツを選ばれたかの分類
 */
sealed class FirebaseSelectContent(
    val contentType: EventParameter.ContentType,
    val itemId: EventParameter.ItemId,
    val parameters: List<EventParameter>? = null,
    val userProperties: List<UserProperty>? = null
)
