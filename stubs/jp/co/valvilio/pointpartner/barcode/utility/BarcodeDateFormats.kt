// Stand-in for the partner point SDK's client-clock format (outside SDK code): ISO date-time with a
// numeric offset ("+0900"), which the callers turn into "+09:00".
package jp.co.valvilio.pointpartner.barcode.utility

import java.text.SimpleDateFormat
import java.util.Locale

object BarcodeDateFormats {
    val dateTimeFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPAN)
}
