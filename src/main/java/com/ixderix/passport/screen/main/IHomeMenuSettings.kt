/*
 * Declares which home menu entries are enabled, each by its own Boolean query; onShopSelected does
 * nothing unless an implementation overrides it.
 */
package com.ixderix.passport.screen.main

interface IHomeMenuSettings {
    fun isCouponMenuEnabled(): Boolean
    fun isMapMenuEnabled(): Boolean
    fun isStoreMenuEnabled(): Boolean
    fun isPassportMenuEnabled(): Boolean
    fun isNotificationMenuEnabled(): Boolean
    fun isQrMenuEnabled(): Boolean
    fun isSettingsMenuEnabled(): Boolean

    fun onShopSelected(shopId: String) {}
}
