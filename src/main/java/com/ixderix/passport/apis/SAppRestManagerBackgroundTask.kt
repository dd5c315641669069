/*
 * Wraps a lambda as an AndroidAnnotations background task. Anything the lambda throws is passed to
 * the default uncaught-exception handler instead of leaving execute.
 */
package com.ixderix.passport.apis

import org.androidannotations.api.BackgroundExecutor

class SAppRestManagerBackgroundTask(private val action: () -> Unit, name: String, s1: String, l: Long, s2: String) :
    BackgroundExecutor.Task(s1, l, s2) {
    override fun execute() {
        try {
            action()
        } catch (th: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), th)
        }
    }
}
