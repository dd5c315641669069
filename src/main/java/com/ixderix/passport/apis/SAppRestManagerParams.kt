/*
 * Singleton Koin parameter supplier: each invoke builds a ParametersHolder that holds the single
 * value true.
 */
package com.ixderix.passport.apis

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class SAppRestManagerParams private constructor() : () -> ParametersHolder {
    companion object {
        val instance: SAppRestManagerParams = SAppRestManagerParams()
    }

    override fun invoke(): ParametersHolder {
        return parametersOf(true)
    }
}
