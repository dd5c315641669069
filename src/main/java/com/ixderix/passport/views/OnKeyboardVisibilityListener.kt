/*
 * Single-method callback interface that receives one boolean visibility flag.
 */
package com.ixderix.passport.views

interface OnKeyboardVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
