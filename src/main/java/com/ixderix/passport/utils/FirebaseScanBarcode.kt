package com.ixderix.passport.utils

/**
 * バーコードを読み取った時
 * @property category スキャンしたバーコードの種類
 * @property detail どのような方法でスキャンを行ったか
 */
sealed class FirebaseScanBarcode(
    val category: EventParameter.Category,
    val detail: EventParameter.Detail
)
