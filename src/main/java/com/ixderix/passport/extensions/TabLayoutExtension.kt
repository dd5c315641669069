/*
 * Restyles a tab's label by turning its text into a SpannableString and attaching spans to it. The
 * bold and normal setters apply a style and a colour over the whole text and swap between the two
 * shared style spans, while setImageSpan puts a drawable over a chosen range. Each function writes
 * the string back to the tab, and all of them do nothing when the tab has no text.
 */
package com.ixderix.passport.extensions

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan

import com.google.android.material.tabs.TabLayout

/**
 * TabLayoutの拡張
 */
private val boldSpan = StyleSpan(Typeface.BOLD)
/**
 * removeSpan only removes the exact object passed, so these two shared instances let each setter
 * find and remove the style span that the other setter added.
 */
private val normalSpan = StyleSpan(Typeface.NORMAL)

fun TabLayout.Tab.setBoldWithColor(color: Int) {
    val text = text ?: return
    // An existing SpannableString is kept, so spans added earlier, such as an image, stay; any
    // other text is copied into a new one.
    val string = text as? SpannableString ?: SpannableString(text)
    string.removeSpan(normalSpan)
    string.setSpan(boldSpan, 0, text.length, SPAN_INCLUSIVE_INCLUSIVE)
    // Each call adds a new colour span without removing earlier ones.
    string.setSpan(ForegroundColorSpan(color), 0, text.length, SPAN_INCLUSIVE_INCLUSIVE)
    this.text = string
}

fun TabLayout.Tab.setNormalWithColor(color: Int) {
    val text = text ?: return
    val string = (text as? SpannableString) ?: SpannableString(text)
    string.removeSpan(boldSpan)
    string.setSpan(normalSpan, 0, text.length, SPAN_INCLUSIVE_INCLUSIVE)
    string.setSpan(ForegroundColorSpan(color), 0, text.length, SPAN_INCLUSIVE_INCLUSIVE)
    this.text = string
}

fun TabLayout.Tab.setImageSpan(start: Int, end: Int, drawable: Drawable) {
    val text = text ?: return
    val string = (text as? SpannableString) ?: SpannableString(text)
    // ImageSpan draws the drawable within its bounds, so they are set to its natural size.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    string.setSpan(
        ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
        start,
        end,
        SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.text = string
}
