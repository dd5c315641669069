/*
 * Compound list row that inflates customer_info_item_view into itself and shows a title, a value
 * and an optional trailing image over a background that can be made clickable. XML attributes are
 * read once in init and pushed through the property setters, which also keep the child views in
 * sync on every later assignment. Click listeners are forwarded to the inner background view
 * rather than kept on this layout.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixderix.passport.R

class CustomerInfoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Bound in initView; every setter below touches these views, so assigning a property before
     * initView has run throws UninitializedPropertyAccessException.
     */
    lateinit var background: View
    lateinit var titleTextView: TextView
    lateinit var valueTextView: TextView
    lateinit var endImageView: ImageView

    var titleText: String? = ""
        set(value) {
            field = value
            titleTextView.text = value
        }

    var valueText: String? = ""
        set(value) {
            field = value
            valueTextView.text = value
            // The value is compared with the localized R.string.text_email_not_entry text; a match
            // is drawn in colorAccent, anything else, null included, in colorTextDarkGray.
            if (value == context.getString(R.string.text_email_not_entry)) {
                valueTextView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            } else {
                valueTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTextDarkGray))
            }
        }

    var endImage: Int? = null
        set(value) {
            field = value
            // getResourceId returns 0 when the attribute is absent, so both null and 0 hide the
            // image with GONE, which also removes its space from the layout.
            if (value != null && value != 0) {
                endImageView.setImageResource(value)
                endImageView.visibility = View.VISIBLE
            } else {
                endImageView.visibility = View.GONE
            }
        }

    var enableClick: Boolean = false
        set(value) {
            field = value
            // Clickability goes on the inner background, the same view that receives listeners
            // from setOnClickListener, so false here stops taps even when a listener is set.
            background.isClickable = value
            background.isFocusable = value
            if (value) {
                background.setBackgroundResource(R.drawable.click_list_item_selector)
            } else {
                background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            }
        }

    init {
        // Attributes are copied into locals and passed to initView, and recycle runs only after
        // the last read.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomerInfoItemView)
        val titleText = typeArray.getString(R.styleable.CustomerInfoItemView_customer_info_item_title)
        val valueText = typeArray.getString(R.styleable.CustomerInfoItemView_customer_info_item_value)
        val enableClick = typeArray.getBoolean(R.styleable.CustomerInfoItemView_customer_info_item_enable_click,false)
        val endImage = typeArray.getResourceId(R.styleable.CustomerInfoItemView_customer_info_item_endImage, 0)

        initView(titleText, valueText, endImage, enableClick)
        typeArray.recycle()
    }

    private fun initView(titleText: String?, valueText: String?, endImage: Int?, enableClick: Boolean) {
        val view = View.inflate(context, R.layout.customer_info_item_view, this)
        background = view.findViewById(R.id.background)
        titleTextView = view.findViewById(R.id.titleTextView)
        valueTextView = view.findViewById(R.id.valueTextView)
        endImageView = view.findViewById(R.id.endImageView)

        // Assigning through the properties runs each setter, so the freshly inflated views get
        // their text, colour, visibility and background.
        this.titleText = titleText
        this.valueText = valueText
        this.endImage = endImage
        this.enableClick = enableClick
    }

    /**
     * Forwarding to background lets the selector applied when enableClick is true show the pressed
     * state.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        background.setOnClickListener(onClickListener)
    }

}
