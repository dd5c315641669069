package com.ixderix.passport.extensions

import java.text.Normalizer

/**
 * The typed text in Unicode NFKC form, so full-width letters, digits and signs count as their
 * half-width forms.
 */
fun String.normalize(): String = Normalizer.normalize(this, Normalizer.Form.NFKC)
