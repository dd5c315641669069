package com.ixderix.passport.extensions

import com.google.android.material.textfield.TextInputEditText

/**
 * The whole current content is replaced in place. If replace throws IndexOutOfBoundsException,
 * setText is used instead. Any other failure is ignored.
 */
fun TextInputEditText.replaceText(text: String) {
    runCatching {
        this.text?.replace(0, length(), text)
    }.onFailure {
        if (it is IndexOutOfBoundsException) {
            setText(text)
        }
    }
}
