/*
 * Holds a private array of Class objects, empty at start.
 */
package com.ixderix.passport.utils

object Configs {

    private var excludedClasses = arrayOf<Class<*>>()
}
