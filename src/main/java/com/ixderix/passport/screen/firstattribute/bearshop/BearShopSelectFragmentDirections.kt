/*
 * Empty navigation directions holder: private constructor, only an empty companion.
 */
package com.ixderix.passport.screen.firstattribute.bearshop

class BearShopSelectFragmentDirections private constructor() {
    companion object
}
