/*
 * Final subclass of AAPrefUtils that adds no members of its own.
 */
package com.ixderix.passport.utils;

public final class AAPrefUtils_
    extends AAPrefUtils {
}
