/*
 * Shows a title and a value in one row, both taken from the registerInfoTitle and
 * registerInfoValue XML attributes. The constructor reads the attributes, then setupViews inflates
 * the layout into this view, binds the two TextViews and pushes the values through the property
 * setters. Those setters write straight to the lateinit TextViews, so setting either property
 * before setupViews has run would throw.
 */
package com.ixderix.passport.views

import android.content.Context
import androidx.annotation.AttrRes
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixderix.passport.R

class RegisterInfoItemView : RelativeLayout {

    lateinit var titleTextView: TextView
    lateinit var valueTextView: TextView

    var titleText: String? = ""
        set(value) {
            field = value; titleTextView.text = value
        }

    var valueText: String? = ""
        set(value) {
            field = value; valueTextView.text = value
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val apttributeArray = context.obtainStyledAttributes(attrs, R.styleable.RegisterInfoItemView)
        val title = apttributeArray.getString(R.styleable.RegisterInfoItemView_registerInfoTitle)
        val value = apttributeArray.getString(R.styleable.RegisterInfoItemView_registerInfoValue)

        // Both strings are read before recycling, because the typed array must not be used after
        // recycle.
        apttributeArray.recycle()

        setupViews(title, value)
    }

    private fun setupViews(title: String?, value: String?) {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search this view's own children.
        val contentView = inflate(context, R.layout.item_registerinfo_view, this)
        titleTextView = contentView.findViewById(R.id.text_title)
        valueTextView = contentView.findViewById(R.id.text_value)

        // Assigning through the properties, not the backing fields, is what copies the values into
        // the TextViews.
        titleText = title
        valueText = value
    }
}
