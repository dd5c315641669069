/*
 * Runtime-retained function annotation with a Type, a RestEvent number (default -1) and an order
 * (default 0).
 */
package com.ixderix.passport.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Stage(
    val value: Type = Type.BG,
    val RestEvent: Int = -1,
    val order: Int = 0
) {
    enum class Type {
        UI, BG, AC
    }
}
