/*
 * Wraps the JSON "messages" array; it stays null when the key is absent.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

class NoticeModel {
    @SerializedName("messages")
    var messages: List<MessageModel>? = null
}
