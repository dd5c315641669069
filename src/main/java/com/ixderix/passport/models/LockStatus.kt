/*
 * Lock states whose locked flag holds only for LOCKED and ALREADY_LOCKED.
 */
package com.ixderix.passport.models

enum class LockStatus(val locked: Boolean) {
    NONE(false),
    WILL_BE_LOCK(false),
    LOCKED(true),
    ALREADY_LOCKED(true)
}
