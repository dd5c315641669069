package com.ixderix.passport.utils

/**
 * An empty singleton object with no members or state.
 */
object CryptUtils
