package com.ixderix.passport.extensions

import com.google.android.material.textfield.TextInputEditText

/**
 * Only the first text.length characters of the current content are replaced. If the field holds
 * fewer characters, replace throws IndexOutOfBoundsException and setText is used instead. Any
 * other failure is ignored.
 */
fun TextInputEditText.replaceText(text: String) {
    runCatching {
        this.text?.replace(0, text.length, text)
    }.onFailure {
        if (it is IndexOutOfBoundsException) {
            setText(text)
        }
    }
}
