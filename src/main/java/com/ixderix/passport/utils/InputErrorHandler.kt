package com.ixderix.passport.utils

/**
 * Declares no members. Implementing it adds no methods to a type.
 */
interface InputErrorHandler
