/*
 * Holds a public placeholder-text composable and a private lambda that renders
 * CouponPasscodeInputDialogTemplate with its default arguments.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ixderix.passport.ui.theme.AppTheme

@Suppress("ClassName")
object ComposableSingletonsCouponPasscodeInputDialogTemplateKt {
    /**
     * Public, unlike the other lambdas, so it can be referenced from outside this object; it draws
     * the literal 000000 in the theme's placeholder color at 15 sp.
     */
    val placeholderText: @Composable () -> Unit = {
        Text(
            "000000",
            color = AppTheme.colors.placeholder,
            fontSize = 15.sp
        )
    }
    private val dialogPreview: @Composable () -> Unit = {
        CouponPasscodeInputDialogTemplate()
    }
}
