package com.ixderix.passport.utils

import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import com.ixderix.passport.models.SErrorData

/**
 * Reading an error event of the older layer: the first server error of its [SErrorData] payload,
 * else the code and message the event's ErrorData was made with.
 */
fun errorCode(event: AppRestErrorEvent): String =
        (event.errorData.extra as? SErrorData)?.errors?.firstOrNull()?.code ?: event.errorData.code.orEmpty()

fun errorMessage(event: AppRestErrorEvent): String =
        (event.errorData.extra as? SErrorData)?.errors?.firstOrNull()?.message ?: event.errorData.message.orEmpty()

fun isNetworkError(event: AppRestErrorEvent): Boolean = NetWorkUtils.isNetworkError(errorCode(event))

/** The status the older layer's error handler gives a call whose session has expired. */
val AppRestErrorEvent.isSessionExpired: Boolean get() = statusCode == -99

/** The server answered with errors of its own ([SErrorData]), the ones showServerErrors shows. */
fun hasServerErrors(event: AppRestErrorEvent): Boolean =
        (event.errorData.extra as? SErrorData)?.errors?.isNotEmpty() == true
