package com.ixderix.passport.models.response

import com.ixderix.passport.extensions.sha256Base64

// デバイスIDをハッシュ化した値が is_successful と一致すると認証成功とする。
fun CommonRemainCountResponse.isSuccess(deviceId: String) = deviceId.sha256Base64() == isSuccessful
