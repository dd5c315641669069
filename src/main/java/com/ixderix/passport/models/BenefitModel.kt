/*
 * Holds one benefit entry read by Gson and derives its display state from the quantity and
 * availability fields. getEnableType sorts the entry into used, unavailable or available, and both
 * the icon color and the icon text branch on that result. The class also fills list rows that are
 * not benefits: the companion builds empty header and footer instances with only listItemType set.
 */
package com.ixderix.passport.models

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import com.ixderix.passport.R
import com.ixderix.passport.extensions.toOrdinal
import com.ixderix.passport.utils.DateUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import timber.log.Timber

class BenefitModel:Serializable{
    @SerializedName("benefit_id")
    /**
     * 特典ID
     */
    var benefitId: String? = null
    @SerializedName("shop_id")
    /**
     * 受付店舗ID
     */
    var shopId: String? = null
    @SerializedName("rank_id")
    /**
     * 会員ランクID
     */
    var rankId: Int = 0

    @SerializedName("rank_name")
    /**
     * ランク名
     */
    var rankName: String? = null

    @SerializedName("needs_passcode")
    /**
     * 認証要否フラグ
     */
    var isNeedsPassCode: Int = 0

    @SerializedName("name")
    /**
     * 特典名
     */
    var name: String? = null

    @SerializedName("description")
    /**
     * 概要
     */
    var description: String? = null

    @SerializedName("image_url")
    /**
     * 画像URL
     */
    var imageUrl: String? = null

    @SerializedName("valid_to")
    /**
     * 有効期日
     */
    var validTo: String? = null

    @SerializedName("is_available")
    /**
     * 受付可否
     */
    var isAvailable: Int = 0

    @SerializedName("stage")
    /**
     * 特典の有効期間
     */
    var stage: Int = 0

    @SerializedName("used_quantity")
    /**
     * 使用回数
     */
    var usedQuantity: Int? = null

    @SerializedName("remaining_quantity")
    /**
     * 残り利用回数
     */
    var remainingQuantity: Int? = null

    @SerializedName("original_quantity")
    /**
     * 付与回数
     */
    var originalQuantity: Int? = null

    @SerializedName("introduction_label")
    /**
     * 紹介モーダル表示文言
     */
    var introductionLabel: String? = null

    @SerializedName("introduction_url")
    /**
     * 紹介URL
     */
    var introductionUrl: String? = null

    @SerializedName("warning")
    /**
     * 警告文
     */
    var warning: String? = null

    @SerializedName("data_type")
    /**
     * データ作成方法種別
     */
    var dataType: Int = 0

    @SerializedName("link_url")
    /**
     * 特典リンクボタンのURL
     */
    var linkUrl: String? = null

    @SerializedName("is_inbound")
    /**
     * 外国人向け対象
     */
    var isInbound: Int = 0

    @SerializedName("sort")
    /**
     * 表示順序
     */
    var sort: Int? = null

    @SerializedName("products")
    /**
     * Products of the benefit, read by the older rank-up list; null when the key is absent.
     */
    var products: List<ProductsModel>? = null

    /** 一覧表示制御用の変数（APIのレスポンスよりは設定されない） */
    var isNew: Boolean = false

    /**
     * Stays TYPE_ITEM for deserialized benefits. createHeader and createFooter set the other
     * values and leave every API field at its default.
     */
    var listItemType: Int = TYPE_ITEM

    /**
     * Order matters here: a remainingQuantity of exactly 0 yields USED before isAvailable is
     * checked, so a used-up benefit reads as used even when isAvailable is 0. A null
     * remainingQuantity never equals 0 and falls through, so null with isAvailable 1 gives
     * AVAILABLE.
     */
    fun getEnableType(): IconEnableType {
        val isEnable = when {
            remainingQuantity == 0 -> {
                IconEnableType.USED
            }
            isAvailable == 0 -> {
                IconEnableType.UNAVAILABLE
            }
            else -> {
                IconEnableType.AVAILABLE
            }
        }
        Timber.d("getEnableType : id=$benefitId, name=$name, shop=$shopId, rank=$rankId, stage=$stage, inbound=$isInbound, available=$isAvailable, remain=$remainingQuantity, status=$isEnable")
        return isEnable
    }

    /**
     * Turns <br> or <BR> into newlines, but mixed case such as <Br> is kept. A null description
     * gives an empty string, not null.
     */
    val replacedDescription: String?
        get() = if (description != null) description!!.replace("<(br|BR)>".toRegex(), "\n") else ""

    val replacedWarning: String?
        get() = if (warning != null) warning!!.replace("<(br|BR)>".toRegex(), "\n") else ""

    /**
     * The when has no else branch, so a new IconEnableType value will not compile until it is
     * mapped here.
     */
    fun getIconBgColor(context: Context): ColorDrawable {
        val color = ContextCompat.getColor(context, when (getEnableType()) {
            IconEnableType.USED -> R.color.used
            IconEnableType.UNAVAILABLE -> R.color.unavailable
            IconEnableType.AVAILABLE -> R.color.primary
        })
        return ColorDrawable(color)
    }

    fun getIconString(context: Context): String {
        return when (getEnableType()) {
            IconEnableType.USED -> context.getString(R.string.benefit_disabled_text_used)
            // UNAVAILABLE passes rankName and then stage.toOrdinal() as the two format arguments,
            // and AVAILABLE falls to the empty string.
            IconEnableType.UNAVAILABLE -> String.format(context.getString(R.string.benefit_disabled_text_unavailable), rankName, stage.toOrdinal())
            else -> ""
        }
    }

    fun getValidDate(): String {
        // Reformats yyyy-MM-dd text as yyyy/MM/dd. A null or blank value gives "-", and so does a
        // null result from formatDate.
        return if (!validTo.isNullOrBlank()) DateUtils.formatDate(validTo!!, "yyyy-MM-dd", "yyyy/MM/dd") ?: "-" else "-"
    }

    fun hasUsesLeft(): Boolean {
        // A null remainingQuantity counts as 0, so an unknown quantity reports no uses left.
        return (0 < (remainingQuantity ?: 0))
    }

    fun getUsesLeftString(context: Context?): String {
        // Gives an empty string when context is null or no uses remain.
        return if (context != null && 0 < (remainingQuantity ?: 0)) String.format(context.getString(R.string.benefit_detail_uses_left_format), remainingQuantity) else ""
    }

    fun hasIntroduction(): Boolean {
        return !introductionLabel.isNullOrBlank() && !introductionUrl.isNullOrBlank()
    }

    fun hasWarning(): Boolean {
        return !warning.isNullOrBlank()
    }

    fun getRankString(context: Context?): String {
        val text = "${rankName} ${stage.toOrdinal()}"
        // Without a context the bare "rankName ordinal" text comes back. A null rankName shows as
        // the text null.
        return context?.getString(R.string.benefit_list_rank_format)?.let { String.format(it, text) } ?: text
    }

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_AVAILABLE_HEADER = 1
        const val TYPE_UNAVAILABLE_HEADER = 2
        const val TYPE_FOOTER = 3

        /**
         * The type is stored unchecked. getEnableType on a header yields UNAVAILABLE, because
         * isAvailable defaults to 0 and remainingQuantity to null.
         */
        fun createHeader(type: Int): BenefitModel {
            val header = BenefitModel()
            header.listItemType = type
            return header
        }

        fun createFooter(): BenefitModel {
            val footer = BenefitModel()
            footer.listItemType = TYPE_FOOTER
            return footer
        }
    }
}
