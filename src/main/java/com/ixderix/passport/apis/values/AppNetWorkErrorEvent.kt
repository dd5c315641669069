/*
 * Pairs the error data of a failed call with that call's wrapper, which may be null.
 */
package com.ixderix.passport.apis.values

import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.models.ErrorData

// 通信エラーイベント管理用
class AppNetWorkErrorEvent(val errorData: ErrorData, val dataCallWrapper: DataCallWrapper<*>?) {
    companion object
}
