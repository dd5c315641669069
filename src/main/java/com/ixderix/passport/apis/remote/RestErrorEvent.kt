/*
 * Carries a failed call's error data, numeric code, originating call wrapper and optional dialog
 * listener.
 */
package com.ixderix.passport.apis.remote

import android.content.DialogInterface
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.models.ErrorData

class RestErrorEvent(val errorMessage: ErrorData, val errorCode: Int, val apiCallBack: DataCallWrapper<Any>?, val callback: DialogInterface.OnClickListener?)
