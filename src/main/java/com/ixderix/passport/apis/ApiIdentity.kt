/*
 * Declares an empty singleton with no members.
 */
package com.ixderix.passport.apis

object ApiIdentity
