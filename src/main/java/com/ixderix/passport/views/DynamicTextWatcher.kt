/*
 * Text watcher that calls onChanged only when the text after an edit differs from the text seen on
 * the previous call.
 */
package com.ixderix.passport.views

import android.text.Editable
import android.text.TextWatcher

class DynamicTextWatcher(
    private val onChanged: (Editable?) -> Unit
) : TextWatcher {

    private var lastText: String = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {/* Do nothing. */}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {/* Do nothing. */}

    override fun afterTextChanged(editable: Editable?) {
        val newText = editable.toString()
        // lastText starts empty, so an edit leaving the field empty is skipped; a null editable
        // compares as "null".
        if (lastText == newText) return
        onChanged(editable)
        lastText = newText
    }
}
