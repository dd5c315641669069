/*
 * Shows one news entry with the item_news_normal layout in a single grid span, and updates it
 * either by a full bind or by swapping in a NewsModel payload; the layout id and the binding
 * factory below must match.
 */
package com.ixderix.passport.screen.main.news

import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ItemNewsNormalBinding
import com.ixderix.passport.models.response.NewsModel

class NewsListNormalItem internal constructor(
    normalNews: NewsModel,
    isLarge: Boolean,
) :
    NewsListItem<ItemNewsNormalBinding>(newsModel = normalNews, isLarge = isLarge) {

    /**
     * This is one span regardless of spanCount, so with a spanCount of 2, two normal items share a
     * row.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return 1
    }

    override fun bind(viewBinding: ItemNewsNormalBinding, position: Int) {
        viewBinding.apply {
            news = newsModel
            if (isLarge) shopNameView.visibility = View.VISIBLE
        }
    }

    override fun bind(viewBinding: ItemNewsNormalBinding, position: Int, payloads: MutableList<Any>) {
        // A partial update replaces only the news variable from the first payload and leaves
        // shopNameView's visibility as it was.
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

    override fun initializeViewBinding(view: View): ItemNewsNormalBinding {
        return ItemNewsNormalBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_news_normal
    }
}
