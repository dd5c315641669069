package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixderix.passport.R

/**
 * Header of one card on the point card detail screen: the card type icon, its title and the
 * "unregistered" mark. The screen sets all three; the views are found by tag in
 * view_common_card_detail.
 */
class CardDetailCommonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var imageView: ImageView? = null
    var title: TextView? = null
    var unregistered: View? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_common_card_detail, this)
        imageView = findViewWithTag("image_view")
        title = findViewWithTag("title")
        unregistered = findViewWithTag("unregistered")
    }
}
