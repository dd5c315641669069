/*
 * Data class pairing a customer id with shop notification entries, serialized under "customer_id"
 * and "shops".
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

data class NoticeShopRequest(

        @SerializedName("customer_id")
        var customerId: String,

        @SerializedName("shops")
        var shops: List<NoticeShopModel>

)
