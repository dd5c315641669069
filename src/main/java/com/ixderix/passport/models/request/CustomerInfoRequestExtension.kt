/*
 * Builds display names by joining name parts with an ideographic space (U+3000); a null part is
 * rendered as "null".
 */
package com.ixderix.passport.models.request

fun CustomerInfoRequest.getFullName(): String {
    return "${lastName}\u3000${firstName}"
}

fun CustomerInfoRequest.getFullNameKana(): String {
    return "${lastNameKana}\u3000${firstNameKana}"
}
