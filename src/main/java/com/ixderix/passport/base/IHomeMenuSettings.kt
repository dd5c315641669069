package com.ixderix.passport.base

/**
 * Read-only flags; each implementer supplies every value.
 */
interface IHomeMenuSettings {
    val handler: Boolean
    val isHomeMenuOption3: Boolean
    val isHomeMenuOption4: Boolean

    val postLazyLoad: Boolean
}
