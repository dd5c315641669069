// Stand-in for the partner point SDK's banner list (outside SDK code): the JSON of a banner/information file.
package jp.co.valvilio.point.model.listcontent

import com.google.gson.annotations.SerializedName

class BannerResponse(
    @SerializedName("items") var items: List<Item>? = null
) {
    class Item(
        @SerializedName("image_url") var imageUrl: String? = null,
        @SerializedName("link_url") var linkUrl: String? = null,
        @SerializedName("title") var title: String? = null
    )
}
