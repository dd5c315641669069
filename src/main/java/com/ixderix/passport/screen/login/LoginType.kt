/*
 * Lists the ways the login screen can be opened, each with a flag for whether back navigation is
 * allowed and a flag for whether the mail address can be typed in.
 */
package com.ixderix.passport.screen.login

enum class LoginType(
    val canBack: Boolean,
    val enableInputMailAddress: Boolean,
) {
    NORMAL(
        canBack = true,
        enableInputMailAddress = true,
    ),
    MIGRATION_NEED_LOGIN(
        canBack = false,
        enableInputMailAddress = true,
    ),
    FROM_SIGN_UP(
        canBack = false,
        enableInputMailAddress = false,
    ),
    SESSION_EXPIRED(
        canBack = false,
        enableInputMailAddress = false,
    );
}
