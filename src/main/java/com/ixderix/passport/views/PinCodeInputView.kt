/*
 * Four-character PIN entry view: an edit field holds the typed text, and after every change four
 * text slots show one dot per entered character. When the text reaches exactly four characters,
 * the registered listener receives it. Tapping the container focuses the field and opens the soft
 * keyboard after a short delay.
 */
package com.ixderix.passport.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.ixderix.passport.databinding.ViewPinCodeInputBinding
import timber.log.Timber

class PinCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    companion object {}

    private val binding =
        ViewPinCodeInputBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Until setOnInputPinCodeListener is called, a completed PIN is not reported to anyone.
     */
    private var onInputPinCodeListener: OnInputPinCodeListener? = null

    init {
        binding.pinContainer.setOnClickListener {
            showKeyboardDelayed()
        }

        binding.editCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                Timber.d("PinCodeInputView.textChanged - text:$editable")
                // A null editable counts as length 0. Example: length 2 fills the first two slots
                // and blanks the last two. Only a length of exactly 4 fires the listener, so a
                // longer text would show four dots but report nothing.
                val length = editable?.length ?: 0
                binding.primaryText.text = if (length >= 1) "●" else ""
                binding.secondaryText.text = if (length >= 2) "●" else ""
                binding.tertiaryText.text = if (length >= 3) "●" else ""
                binding.footerText.text = if (length >= 4) "●" else ""
                if (length == 4) {
                    val pinCode = editable.toString()
                    onInputPinCodeListener?.onPinCodeEntered(pinCode)
                }
            }
        })
    }

    fun getPinCode(): String {
        return binding.editCode.text.toString()
    }

    fun setOnInputPinCodeListener(listener: OnInputPinCodeListener) {
        onInputPinCodeListener = listener
    }

    /**
     * Setting empty text goes through afterTextChanged, which blanks all four dot slots.
     */
    fun clearPinCode() {
        binding.editCode.setText("")
    }

    fun showKeyboardDelayed() {
        // Focus and the keyboard request run 200 ms later on the UI thread, not at the moment of
        // the call.
        binding.editCode.postDelayed({
            binding.editCode.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.editCode, InputMethodManager.SHOW_FORCED)
        }, 200)
    }

    interface OnInputPinCodeListener {
        fun onPinCodeEntered(pinCode: String)
    }
}
