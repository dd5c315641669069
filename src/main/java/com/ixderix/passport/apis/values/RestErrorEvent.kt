package com.ixderix.passport.apis.values

import android.content.DialogInterface
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.models.ErrorData

// 通信エラーイベント管理用
class RestErrorEvent(val errorMessage: ErrorData, val statusCode: Int, val dataCallWrapper: DataCallWrapper<*>?, val clickListener: DialogInterface.OnClickListener?)
