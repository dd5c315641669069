// Stand-in for the partner point SDK's content answer (outside SDK code): the JSON of
// POST /point-partner/web/tt/get/v3 (banner entries of a content id).
package jp.co.valvilio.point.model.listcontent

import com.google.gson.annotations.SerializedName

class ListContentResponse(
    @SerializedName("result_status") var resultStatus: String? = null,
    @SerializedName("contents") var contents: List<BannerResponse.Item>? = null
)
