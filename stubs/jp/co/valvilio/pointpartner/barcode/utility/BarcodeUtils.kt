// Stand-in for the partner point SDK's barcode-screen helpers (outside SDK code).
package jp.co.valvilio.pointpartner.barcode.utility

import android.content.Context

object BarcodeUtils {
    /** The cash notice of the barcode screen is not shown again. */
    @JvmStatic
    fun disableCashInfo(context: Context) {
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putBoolean("rpc.barcode.rakuten.cash.info", false).apply()
    }
}
