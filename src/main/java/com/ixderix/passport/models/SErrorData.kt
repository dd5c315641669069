/*
 * Serializable holder for a nullable list of ErrorModel entries, null until set.
 */
package com.ixderix.passport.models

import java.io.Serializable

class SErrorData : Serializable {
    var errors: List<ErrorModel>? = null
}
