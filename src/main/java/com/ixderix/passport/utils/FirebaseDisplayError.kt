package com.ixderix.passport.utils

/**
 * 力不足かエラーがあったときに画面に表示して知る場合
 * ここでfirebaseにデータを飛ばすように実装してほしい
 *
 * ex) アラートやプログレスを出したり、エラー画面に飛ばしたり.
 *
 */
sealed class FirebaseDisplayError(
    val category: EventParameter.ErrorCategory,
    val detail: EventParameter.ErrorDetail,
    val errorMessage: EventParameter.ErrorMessage
)
