/*
 * Each sign-up variant pairs a back-control type with a flag for showing the later button.
 */
package com.ixderix.passport.screen.signup

enum class SignUpType(
    val backType: BackType,
    val showLaterButton: Boolean,
) {
    NORMAL(BackType.BACK, true),
    FROM_HOME(BackType.CLOSE, true),
    /**
     * Only this variant hides the later button.
     */
    SESSION_EXPIRED(BackType.BACK, false),
    MIGRATION_TEMP_USER(BackType.NONE, true),
    ;

    enum class BackType {
        NONE,
        BACK,
        CLOSE,
    }
}
