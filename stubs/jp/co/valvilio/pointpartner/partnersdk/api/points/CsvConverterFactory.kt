// Stand-in for the partner point SDK's CSV converter (outside SDK code): reads the point-info CSV, a
// header line and one data line, into a PointInfoItem.
package jp.co.valvilio.pointpartner.partnersdk.api.points

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class CsvConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type != PointInfoItem::class.java) return null
        return Converter<ResponseBody, PointInfoItem> { body ->
            val lines = body.string().lines().map { it.trim() }.filter { it.isNotEmpty() }
            val header = lines.firstOrNull()?.split(",")?.map { it.trim() } ?: emptyList()
            val values = lines.getOrNull(1)?.split(",")?.map { it.trim() } ?: emptyList()
            val row = header.zip(values).toMap()
            PointInfoItem(
                row["result_status"],
                row["normal_point"]?.toIntOrNull(),
                row["limited_point"]?.toIntOrNull(),
                row["cash_point"]?.toIntOrNull(),
                row["total_point"]?.toIntOrNull() ?: 0
            )
        }
    }
}
