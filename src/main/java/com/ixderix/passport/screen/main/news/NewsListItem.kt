/*
 * Base row type keyed by newsId: the stable id and hashCode both come from newsId's hash, or 0
 * when it is null.
 */
package com.ixderix.passport.screen.main.news

import androidx.viewbinding.ViewBinding
import com.ixderix.passport.models.response.NewsModel
import com.xwray.groupie.viewbinding.BindableItem

abstract class NewsListItem<T : ViewBinding> constructor (val newsModel: NewsModel, val isLarge: Boolean)  : BindableItem<T> ((newsModel.newsId?.hashCode() ?: 0).toLong()) {
    /**
     * Equality compares whole models, not only ids.
     */
    override fun equals(other: Any?): Boolean {
        if (other is NewsListItem<*>) {
            return other.newsModel == newsModel
        }
        return false
    }
    override fun hashCode(): Int {
        return newsModel.newsId?.hashCode() ?: 0
    }
}
