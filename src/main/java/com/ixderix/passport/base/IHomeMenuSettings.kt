/*
 * Read-only flags an implementer exposes: three menu visibilities and postLazyLoad.
 */
package com.ixderix.passport.base

interface IHomeMenuSettings {
    val isQrMenuVisible: Boolean
    val isShopSelectMenuVisible: Boolean
    val isShopMenuVisible: Boolean

    val postLazyLoad: Boolean
}
