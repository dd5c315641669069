// Stand-in for the partner point SDK's beginner-limit content file (outside SDK code): the JSON at
// .../rpc_app_content_json_file.json, `{"data": {"level_1": {...}, "level_2": {...}}}`.
package jp.co.valvilio.point.model.beginnerlimit

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class BeginnerLimitInfo(
    @SerializedName("data") var data: JsonObject? = null
)
