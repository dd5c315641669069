/*
 * Holds one private composable lambda that renders CouponUseConfirmDialogTemplate with the single
 * argument 5.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.runtime.Composable

@Suppress("ClassName")
object ComposableSingletonsCouponUseConfirmDialogTemplateKt {
    private val lambda: @Composable () -> Unit = {
        CouponUseConfirmDialogTemplate(5)
    }
}
