package com.ixderix.passport.models

/**
 * The when is exhaustive, so a new LockStatus value will not compile until it is mapped here.
 */
fun FailureGroup.getFailureMessage(status: LockStatus): FailureMessage? {
    return when (status) {
        LockStatus.NONE -> failureMessage
        LockStatus.WILL_BE_LOCK -> willBeLockMessage
        LockStatus.LOCKED -> lockedMessage
        LockStatus.ALREADY_LOCKED -> alreadyLockMessage
    }
}
