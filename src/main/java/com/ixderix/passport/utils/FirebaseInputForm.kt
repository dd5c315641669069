package com.ixderix.passport.utils

/**
 * 画面上で何か入力した時
 * ユーザーが形式的に取得された情報の場合はscreenView内にUserPropertyで取得を推奨しております
 *
 * ex) ISDMマイページ画面でカテゴリーを選択したり
 * @property category 画面の区分
 * @property detail 利用されたUI
 * @property parameters その他のイベントパラメータ指定がある場合は設定する
 */
sealed class FirebaseInputForm(
    val category: EventParameter.Category,
    val detail: EventParameter.Detail,
    val parameters: List<EventParameter>? = null
)
