// Stand-in for the partner point SDK's carrier part of the compatibility request (outside SDK code).
package jp.co.valvilio.point.model.compatibility

import com.google.gson.annotations.SerializedName

class DeviceCarrierInfo(
    @SerializedName("operator_name") val operatorName: String?,
    @SerializedName("sim_operator") val simOperator: String?
)
