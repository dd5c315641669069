/*
 * Shows one news entry with the item_news_large layout; getLayout and initializeViewBinding must
 * name the same layout, and both bind paths set the binding's news variable.
 */
package com.ixderix.passport.screen.main.news

import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ItemNewsLargeBinding
import com.ixderix.passport.models.response.NewsModel

class NewsListLargeItem internal constructor(
    largeNews: NewsModel, isLarge: Boolean,
) :
    NewsListItem<ItemNewsLargeBinding>(newsModel = largeNews, isLarge = isLarge) {

    override fun bind(viewBinding: ItemNewsLargeBinding, position: Int) {
        viewBinding.apply {
            news = newsModel
            // With isLarge false, the shop name's visibility is left as the layout or an earlier
            // bind set it.
            if (isLarge) shopNameView.visibility = View.VISIBLE
        }
    }

    override fun bind(viewBinding: ItemNewsLargeBinding, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full bind. Otherwise only the first payload counts, and a payload
        // that is not a NewsModel changes nothing.
        if (payloads.isEmpty()) {
            bind(viewBinding, position)
        } else {
            val payload = payloads[0]
            when (payload) {
                is NewsModel -> {
                    viewBinding.news = payload
                }
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemNewsLargeBinding {
        return ItemNewsLargeBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_news_large
    }
}
