// Stand-in for the partner point SDK's level-1 beginner-limit texts (outside SDK code), written and
// read by Gson under the content file's keys.
package jp.co.valvilio.point.model.beginnerlimit

import com.google.gson.annotations.SerializedName

class Level1(
    @SerializedName("msg") var msg: String?,
    @SerializedName("primary_title") var primaryTitle: String?,
    @SerializedName("primary_body") var primaryBody: String?,
    @SerializedName("secondary_title") var secondaryTitle: String?,
    @SerializedName("secondary_body") var secondaryBody: String?,
    @SerializedName("details_url") var detailsUrl: String?,
    @SerializedName("link") var link: String?
)
