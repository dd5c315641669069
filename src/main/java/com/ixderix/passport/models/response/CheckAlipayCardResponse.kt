/*
 * Reply to an Alipay card check, carrying only a gender ID.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class CheckAlipayCardResponse(
  @SerializedName("gender_id")
  var genderId: Int? = null)
