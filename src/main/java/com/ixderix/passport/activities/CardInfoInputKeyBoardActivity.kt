/*
 * Manual entry screen for a 16-character card number split across four fields, plus an optional
 * promotion code. setupViews pre-fills the fields from the code extra, wires the text watchers,
 * and hides the promotion row when isFromMain is set. Every edit to a code field or to the
 * promotion field re-runs isFormValid, which turns the confirm button on or off. On confirm, the
 * joined number, the promotion text and isFromMain are passed on to IdentificationActivity_.
 */
package com.ixderix.passport.activities

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.quarovik.javelin.util.Exclusive

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

@EActivity
open class CardInfoInputKeyBoardActivity : SBaseAppCompatActivity() {

    @ViewById(R.id.text_description)
    lateinit var textDescription: TextView

    @ViewById(R.id.edit_code1)
    lateinit var editCode1: EditText

    @ViewById(R.id.edit_code2)
    lateinit var editCode2: EditText

    @ViewById(R.id.edit_code3)
    lateinit var editCode3: EditText

    @ViewById(R.id.edit_code4)
    lateinit var editCode4: EditText

    @ViewById(R.id.edit_promotion_code)
    lateinit var editPromotionCode: EditText

    @ViewById(R.id.button_to_next)
    lateinit var btnConfirm: Button

    @ViewById(R.id.layout_promotion_code)
    lateinit var layoutPromotionCode: LinearLayout

    /**
     * Filled in from the intent extras. When true, the promotion row is hidden, and the flag is
     * also passed on to the next screen.
     */
    @Extra
    @JvmField
    var isFromMain = false

    /**
     * Optional card number used for pre-filling, expected to be 16 characters or 19 with a prefix;
     * any other length leaves the fields empty.
     */
    @Extra
    @JvmField
    var code: String? = null

    /**
     * Attached only to the promotion field; the four code fields re-run validation through
     * linkCodeInputs instead.
     */
    private val codeTextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            btnConfirm.isEnabled = isFormValid()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    }

    /**
     * Empties the hint while the field has focus and puts the placeholder back when focus leaves.
     */
    private fun setupFocusHint(editText: EditText) {
        editText.setOnFocusChangeListener {
            view, hasFocus ->
            if (hasFocus) {
                (view as EditText).hint = ""
            } else {
                (view as EditText).hint = getString(R.string.point_card_input_placeholder)

            }
        }
    }

    // Moves focus to the next field once four digits are entered, and back when the field is emptied
    private fun linkCodeInputs(text: EditText, next: EditText?, previous: EditText?) {
        text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                btnConfirm.isEnabled = isFormValid()
                // Focus moves only at a length of exactly 4, so a field holding 5 characters keeps
                // focus.
                if (s?.length == 4) next?.requestFocus()
                if (s?.length == 0) {
                    previous?.requestFocus()
                    // Puts the cursor at the end of the previous field; for example, clearing
                    // editCode2 while editCode1 holds "1234" leaves the cursor after the "4".
                    previous?.setSelection(previous.text?.toString()!!.length)
                }
            }
        })
    }

    /**
     * Only the combined length is checked, so fields of 5+4+4+3 characters still reach 16 and
     * pass. The promotion code passes when it is empty or has 3 or more characters; 1 or 2
     * characters fail.
     */
    private fun isFormValid(): Boolean {
        val sb = StringBuilder()
        sb.append(editCode1.text.toString())
        sb.append(editCode2.text.toString())
        sb.append(editCode3.text.toString())
        sb.append(editCode4.text.toString())
        if (sb.toString().length != 16) return false
        if (editPromotionCode.text.length == 0) return true
        if (editPromotionCode.text.length < 3) return false
        return true
    }

    @AfterViews
    fun setupViews() {
        setToolbarTitleRes(R.string.point_card_input_nav_title)
        code?.let { code ->

            // A 19-character code has a 3-character prefix before the 16 digits
            val start = code.length == 19

            // Example: a 19-character code drops its first 3 characters and leaves 16; a code of
            // any other length is used unchanged.
            val str =   if (start) code.substring(3) else code

            if (str.length == 16) {
                editCode1.setText(str.subSequence(0, 4))
                editCode2.setText(str.subSequence(4, 8))
                editCode3.setText(str.subSequence(8, 12))
                editCode4.setText(str.subSequence(12, 16))
            }

            // This is set for any non-null code, even one whose length stopped the pre-fill.
            textDescription.text = getString(R.string.point_card_input_capture_description)
        }

        layoutPromotionCode.visibility = if (isFromMain) View.GONE else View.VISIBLE

        btnConfirm.setOnClickListener {
            // Validity is checked again inside the runnable, so a click is ignored when the form
            // is no longer valid.
            Exclusive.getInstance().execute(Runnable {
                if (isFormValid()) {
                    // The four Editable values are joined with no separator, giving the same 16
                    // characters that isFormValid measured.
                    val codeNumber = "${editCode1.text}${editCode2.text}${editCode3.text}${editCode4.text}"
                    val promotion = editPromotionCode.text.toString()
                    IdentificationActivity_.intent(this).cardNumber(codeNumber).promoCode(promotion).fromMain(isFromMain).start()
                }
            })
        }
        // The pre-fill above happens before any watcher is attached, so it moves no focus; the
        // button state therefore has to be computed here once.
        btnConfirm.isEnabled = isFormValid()
        linkCodeInputs(editCode1, editCode2, null)
        linkCodeInputs(editCode2, editCode3, editCode1)
        linkCodeInputs(editCode3, editCode4, editCode2)
        // The first field has no previous field and the last has no next, so focus stops at both
        // ends.
        linkCodeInputs(editCode4, null, editCode3)
        editPromotionCode.addTextChangedListener(codeTextWatcher)

        setupFocusHint(editCode1)
        setupFocusHint(editCode2)
        setupFocusHint(editCode3)
        setupFocusHint(editCode4)

        lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.CARD_MANUAL_INPUT))
    }
}
