/*
 * Holds one immutable snapshot of the shopping-site news screen: the items, plus loading and error
 * flags with their texts. The view model replaces it through copy.
 */
package com.ixderix.passport.screen.main.shoppingSite

import com.ixderix.passport.models.response.NewsModel

/**
 * 通販ニュースリストの状態を保持するデータクラス
 */
data class ShoppingSiteState(
    val newsList: List<NewsModel>,
    val isLoading: Boolean,
    val isError: Boolean,
    val errorTitle: String,
    val errorDescription: String
) {
    /**
     * Supplies the view model's initial state.
     */
    companion object {
        /**
         * 空の ShoppingSiteState を生成するファクトリーメソッド
         */
        fun empty(): ShoppingSiteState = ShoppingSiteState(
            newsList = emptyList(),
            isLoading = false,
            isError = false,
            errorTitle = "",
            errorDescription = ""
        )
    }
}
