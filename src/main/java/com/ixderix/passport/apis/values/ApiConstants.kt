/*
 * Empty singleton with no constants or members.
 */
package com.ixderix.passport.apis.values

object ApiConstants {
}
