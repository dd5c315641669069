// Stand-in for the partner point SDK's XML answer of the v1 SMS-auth check (outside SDK code):
// <root><result_status>..</result_status><result_detail>..</result_detail><auth_status/><lock_type/></root>.
package jp.co.valvilio.point.model.smsauth

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.TextContent
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "root")
class RootResponse {
    @Xml
    class Value {
        @TextContent
        var value: String? = null
    }

    @Element(name = "result_status") var resultStatus: Value? = null
    @Element(name = "result_detail") var resultDetail: Value? = null
    @PropertyElement(name = "auth_status") var authStatus: String? = null
    @PropertyElement(name = "lock_type") var lockType: String? = null
}
