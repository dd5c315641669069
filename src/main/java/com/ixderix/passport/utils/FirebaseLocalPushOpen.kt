/*
 * Abstract class with no constructor parameters, fields or members.
 */
package com.ixderix.passport.utils

abstract class FirebaseLocalPushOpen()
