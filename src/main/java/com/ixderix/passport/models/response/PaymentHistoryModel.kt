/*
 * Holds one payment history entry that Gson fills from the JSON keys named in each
 * @SerializedName. Amounts are Long and the three filler fields are nullable. Turning the raw
 * timestamp into display text is left to DateUtils. The month and year fields sit outside the
 * constructor and are set separately.
 */
package com.ixderix.passport.models.response

import com.ixderix.passport.utils.DateUtils
import com.google.gson.annotations.SerializedName

data class PaymentHistoryModel(
    // 取引年月日時分秒
    @SerializedName("torihiki_datetime") val torihikiDatetime: String,

    // 店舗コード
    @SerializedName("shop_id") val shopId: String,

    // 店舗名
    @SerializedName("shop_name") val shopName: String,

    // POS番号
    @SerializedName("posno") val posNo: String,

    // 取引通番
    @SerializedName("torihiki_tuban") val torihikiTsuban: String,

    // 取引種別
    @SerializedName("torihiki_syubetu") val torihikiSyubetu: String,

    // 取引種別名
    @SerializedName("torihiki_syubetu_mei") val torihikiSyubetuName: String,

    // 取引金額
    @SerializedName("torihiki_kingaku") val torihikiKingaku: Long,

    // ポイント利用額
    @SerializedName("point_riyogaku") val pointRiyogaku: Long,

    // クーポン利用額
    @SerializedName("coupon_riyogaku") val couponRiyogaku: Long,

    // クレジットカード顧客ＩＤ
    @SerializedName("credit_card_customer_id") val creditCardCustomerId: String,

    // カード区分
    @SerializedName("cardkbn") val cardKubun: String,

    // フィラー１
    @SerializedName("filler1") val filler1: String? = null,

    // フィラー２
    @SerializedName("filler2") val filler2: String? = null,

    // フィラー３
    @SerializedName("filler3") val filler3: String? = null
) {
    /**
     * Each call passes the raw timestamp to DateUtils.formatIsoToDisplay again; the result is not
     * cached.
     */
    fun convertDatetime(): String {
        return DateUtils.formatIsoToDisplay(torihikiDatetime)
    }

    /**
     * Because month and year are declared in the class body, the data-class equals, hashCode,
     * toString and copy ignore them, and both read 0 until assigned.
     */
    var month: Int = 0
    var year: Int = 0

    companion object {
        /**
         * Both type codes are Strings, so compare them with torihikiSyubetu as text, not as
         * numbers.
         */
        const val SYUBETU_PROFIT = "1" // 利用時
        const val SYUBETU_REFUND = "2" // 取消時
    }
}
