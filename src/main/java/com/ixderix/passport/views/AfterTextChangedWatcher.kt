package com.ixderix.passport.views

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that hands each afterTextChanged to the given function. */
class AfterTextChangedWatcher(
    private val afterTextChanged: (Editable?) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {/* Do nothing. */}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {/* Do nothing. */}

    override fun afterTextChanged(editable: Editable?) {
        afterTextChanged.invoke(editable)
    }
}
