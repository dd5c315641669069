/*
 * Extension functions that switch a tab's label between bold and normal weight by swapping a style
 * span over the whole text. A null label is left alone.
 */
package com.ixderix.passport.views

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.google.android.material.tabs.TabLayout

private val BOLD_SPAN = StyleSpan(Typeface.BOLD)
private val NORMAL_SPAN = StyleSpan(Typeface.NORMAL)

fun TabLayout.Tab.setStyleBold() {
    text?.let { text ->
        val newText = if (text is SpannableString) text else SpannableString(text)
        newText.removeSpan(NORMAL_SPAN)
        newText.setSpan(BOLD_SPAN, 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        setText(newText)
    }
}

fun TabLayout.Tab.setStyleNormal() {
    text?.let { text ->
        val newText = if (text is SpannableString) text else SpannableString(text)
        newText.removeSpan(BOLD_SPAN)
        newText.setSpan(NORMAL_SPAN, 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        setText(newText)
    }
}
