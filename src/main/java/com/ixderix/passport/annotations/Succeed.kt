/*
 * Runtime-retained function annotation carrying a Stage.Type, BG by default.
 */
package com.ixderix.passport.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Succeed(val value: Stage.Type = Stage.Type.BG)
