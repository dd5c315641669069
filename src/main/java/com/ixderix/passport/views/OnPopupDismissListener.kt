/*
 * Single-method callback interface that receives one boolean dismissed flag.
 */
package com.ixderix.passport.views

interface OnPopupDismissListener {
    fun onDismiss(dismissed: Boolean)
}
