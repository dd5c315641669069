/*
 * Pairs an error type with an error code that may be null.
 */
package com.ixderix.passport.models

class RegisterCreditCardError(val errorType: RegisterCreditCardErrorType, val errorCode: String?)
