// Stand-in for the partner point SDK's level-2 beginner-limit texts (outside SDK code), written and
// read by Gson under the content file's keys.
package jp.co.valvilio.point.model.beginnerlimit

import com.google.gson.annotations.SerializedName

class Level2(
    @SerializedName("msg") var msg: String?,
    @SerializedName("secondary_title") var secondaryTitle: String?,
    @SerializedName("secondary_body") var secondaryBody: String?,
    @SerializedName("details_url") var detailsUrl: String?,
    @SerializedName("link") var link: String?
)
