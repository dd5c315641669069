/*
 * Verification reply; the isSuccess extension compares isSuccessful with deviceId.sha256Base64(),
 * and remainFailureCount is returned alongside it.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class CommonRemainCountResponse(
  // 成功時はデバイスIDをハッシュ化した文字列が返却される
  @SerializedName("is_successful")
  var isSuccessful: String,
  @SerializedName("remain_failure_count")
  var remainFailureCount: Int? = null)
