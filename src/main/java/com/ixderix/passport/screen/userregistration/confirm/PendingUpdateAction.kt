/*
 * Wraps a deferred call as a no-argument function whose invocation forwards five captured
 * Ref.ObjectRef holders, in order, to performPendingUpdate.
 */
package com.ixderix.passport.screen.userregistration.confirm

import kotlin.jvm.internal.Ref

class PendingUpdateAction(
    val viewModel: CustomerInfoInputConfirmViewModel,
    val creditCardInfo: Ref.ObjectRef<*>,
    val customerRequest: Ref.ObjectRef<*>,
    val errorMessage: Ref.ObjectRef<*>,
    val cardInfo: Ref.ObjectRef<*>,
    val originalRequest: Ref.ObjectRef<*>,
) : Function0<Any?> {
    /**
     * The holders are passed themselves rather than their contents, so performPendingUpdate reads
     * whatever element values they hold at call time.
     */
    override fun invoke(): Any? {
        return viewModel.performPendingUpdate(
            creditCardInfo,
            customerRequest,
            errorMessage,
            cardInfo,
            originalRequest
        )
    }
}
