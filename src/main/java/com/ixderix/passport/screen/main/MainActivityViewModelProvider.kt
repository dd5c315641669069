/*
 * Resolves MainViewModel through Koin when invoked, storing it in the activity's ViewModelStore so
 * later invocations get the stored instance instead of building a new one.
 */
package com.ixderix.passport.screen.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

/**
 * mainActivityのViewModelを生成するためのdelegate
 */
class MainActivityViewModelProvider internal constructor(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<MainViewModel> {

    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): MainViewModel {
        val viewModelStore = activity.viewModelStore
        // Caller-supplied CreationExtras win; without a producer the activity's default creation
        // extras are used.
        val extras = extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
        // Koin scope tied to the activity if it provides one, otherwise the root scope.
        val scope = activity.getKoinScope()
        // Qualifier and parameters are passed through unchanged to select and construct the
        // definition.
        return resolveViewModel(
            MainViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
