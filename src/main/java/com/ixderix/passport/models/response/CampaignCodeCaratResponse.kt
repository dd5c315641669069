/*
 * Gson-mapped, Serializable response for a carat campaign code, carrying customer id, title, rups
 * amount and code type, each left null when its key is absent.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CampaignCodeCaratResponse : Serializable {

    /**
     * 顧客ID
     */
    @SerializedName("customer_id")
    var customerId: String? = null

    /**
     * キャラットタイトル
     */
    @SerializedName("title")
    var title: String? = null

    /**
     * エントリーキャラット付与RUPS
     */
    @SerializedName("rups")
    var rups: Int? = null

    /**
     * キャラットコード種別
     */
    @SerializedName("type")
    var type: Int? = null
}
