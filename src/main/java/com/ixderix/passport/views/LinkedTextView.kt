/*
 * Shows text with each http or https URL in it turned into a clickable span. setText finds URLs by
 * regex, wraps each one in a LinkSpan and enables link movement. A click goes to
 * onClickLinkListener when one is set, and otherwise opens the browser.
 */
package com.ixderix.passport.views

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.TransferUtils
import org.koin.java.KoinJavaComponent
import java.util.regex.Pattern

class LinkedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    var onClickLinkListener: OnClickLinkListener? = null

    /**
     * メソッドのオーバーライド(TextView.setText())してテキストに書かれたURLが文字列の一部にあればリンク文字列に変換する
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        // Only the plain string is kept, so any spans already on the incoming text are dropped,
        // and null becomes empty text.
        val value = text?.toString() ?: ""
        val spannableString = SpannableString(value)
        val pattern = Pattern.compile("https?://[\\w/:%#\\$&\\?\\(\\)~\\.=\\+\\-]+")
        val matcher = pattern.matcher(value)
        // テキストの中のURLをさがす
        while (matcher.find()) {
            val url = matcher.group(0)
            val start = matcher.start(0)
            val end = matcher.end(0)
            // リンク表示/ハイパーリンク設定(独自クラス)を追加する
            spannableString.setSpan(LinkSpan(url), start, end, SPAN_FLAGS)
        }
        super.setText(spannableString, type)
        // Without this movement method, clicks on a ClickableSpan are not delivered.
        super.setMovementMethod(LinkMovementMethod())
    }

    /**
     * ハイパーリンクを設定するクラス
     * ClickableSpan を継承しているのでリンク表示とクリックアクションのコールバックを自動的に提供されます。
     */
    inner class LinkSpan(private val url: String) : ClickableSpan() {

        /**
         * クリックしたときの動作
         * @param v ClickableSpan が定義されているView
         */
        override fun onClick(v: View) {
            // onLinkClick returns Unit, so the browser fallback runs only when no listener is set.
            onClickLinkListener?.onLinkClick(url) ?: let {
                TransferUtils.openBrowser(v.context, url, KoinJavaComponent.get(FirebaseAnalyticsUtils::class.java))
            }
        }
    }

    interface OnClickLinkListener {
        fun onLinkClick(url: String)
    }

    companion object {
        private const val SPAN_FLAGS = 0
    }
}
