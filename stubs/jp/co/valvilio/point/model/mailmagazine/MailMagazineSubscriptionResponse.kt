// Stand-in for the partner point SDK's mail-magazine subscription result (outside SDK code).
package jp.co.valvilio.point.model.mailmagazine

import com.google.gson.annotations.SerializedName

class MailMagazineSubscriptionResponse(
    @SerializedName("subscribed") var subscribed: Boolean? = null
)
