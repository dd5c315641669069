/*
 * Builds styled or clickable text for a TextView. The link functions find linkText at its first
 * occurrence in fullText. When it is not found, they style the last linkText.length characters
 * instead: for "Read terms" and "policy" the start is 10 - 6 = 4, so " terms" is styled. If
 * linkText is longer than fullText, the start is negative and setSpan throws
 * IndexOutOfBoundsException.
 */
package com.ixderix.passport.extensions

import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

/**
 * TextViewの拡張
 */
fun TextView.setImageSpan(start: Int, end: Int, drawable: Drawable) {
    val text = text ?: return
    val string = (text as? SpannableString) ?: SpannableString(text)
    // Without bounds the drawable would be drawn at zero size.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    // The characters from start up to, but not including, end are drawn as the image; for example,
    // start 0 and end 1 replaces the first character.
    string.setSpan(
        ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
        start,
        end,
        SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.text = string
}

fun TextView.setBoldLinkText(fullText: String, linkText: String) {
    val builder = SpannableStringBuilder()

    builder.append(fullText)
    var startIndex = fullText.indexOf(linkText)

    if(startIndex == -1) startIndex = fullText.length - linkText.length

    builder.setSpan(
        StyleSpan(Typeface.BOLD),
        startIndex,
        startIndex + linkText.length,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )

    // Setting the text replaces the view's whole text with fullText.
    this.text = builder
}

fun TextView.setClickableLink(fullText: String, linkText: String, style: LinkTextStyle = LinkTextStyle.BOLD, onClickEvent: () -> Unit) {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickEvent()
        }

        override fun updateDrawState(ds: TextPaint) {
            // super sets the link colour and turns the underline on, so this line turns it back
            // off for BOLD.
            super.updateDrawState(ds)
            ds.isUnderlineText = style == LinkTextStyle.UNDERLINE || style == LinkTextStyle.BOLD_WITH_UNDERLINE
        }
    }

    var startIndex = fullText.indexOf(linkText)

    if (startIndex == -1) startIndex = fullText.length - linkText.length

    val spannableString = SpannableString(fullText)

    // link text style bold
    if (style == LinkTextStyle.BOLD || style == LinkTextStyle.BOLD_WITH_UNDERLINE) {
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            startIndex + linkText.length,
            0
        )
    }

    // link text clickable
    spannableString.setSpan(
        clickableSpan,
        startIndex,
        startIndex + linkText.length,
        0
    )

    // ClickableSpan only gets taps when the view has LinkMovementMethod; without it, onClick is
    // never called.
    movementMethod = LinkMovementMethod.getInstance()
    text = spannableString
}

fun TextView.setUnderlinedClickableText(text: String, onClickEvent: () -> Unit) {
    this.text = text
    // The OR keeps the existing paint flags and underlines all of the text, and the click listener
    // covers the whole view.
    this.paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    setOnClickListener { onClickEvent() }
}
