/*
 * Styles a link text can take: bold, underline, or both.
 */
package com.ixderix.passport.extensions

enum class LinkTextStyle {
    BOLD,
    UNDERLINE,
    BOLD_WITH_UNDERLINE,
}
