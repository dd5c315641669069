/*
 * Parcelable result holding the easyId string that Gson reads from the JSON key easyId; the value
 * can be null.
 */
package jp.co.valvilio.api.raeserver.idinformation.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class GetEncryptedEasyIdResult(
    @SerializedName("easyId")
    var easyId: String?
) : Parcelable
