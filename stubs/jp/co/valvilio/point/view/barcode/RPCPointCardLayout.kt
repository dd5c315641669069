// Stand-in for the partner point SDK's point-card view of the barcode screen (outside SDK code): the
// card layout (rpcsdk_pointcard_layout) with the one-time barcode drawn as CODE 128, its number in
// groups of four, the "points not usable" notice and the beginner-limit message.
package jp.co.valvilio.point.view.barcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import jp.co.valvilio.pointpartner.partnersdk.R

class RPCPointCardLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var fragment: BarcodeFragment? = null
    private val barcodeView: View
    private val numberView: TextView
    private val warningView: View
    private val beginnerLimitView: TextView
    var pointsUsable: Boolean = true
        private set

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.rpcsdk_pointcard_layout, this, true)
        barcodeView = findViewById(R.id.rpdsdk_barcode_image)
        numberView = findViewById(R.id.barcode_number)
        warningView = findViewById(R.id.rpcsdk_barcode_point_card_warning)
        beginnerLimitView = TextView(context).also {
            it.visibility = View.GONE
            addView(it)
        }
        findViewById<View>(R.id.rpcsdk_pointcard_refresh).setOnClickListener { fragment?.refreshToken(true) }
    }

    fun setFragment(fragment: BarcodeFragment) {
        this.fragment = fragment
    }

    fun setBarcodeNumber(barcode: String?) {
        numberView.text = barcode?.replace(Regex(".{4}"), "$0    ")?.trimEnd()
        barcodeView.background = if (barcode.isNullOrEmpty()) null else BitmapDrawable(resources, render(barcode))
    }

    fun setPointsUsable(usable: Boolean) {
        pointsUsable = usable
    }

    fun setPointsNotUsableVisibility(visibility: Int) {
        warningView.visibility = visibility
    }

    fun setBeginnerLimitVisibility(visibility: Int) {
        beginnerLimitView.visibility = visibility
    }

    fun setBeginnerLimitMessage(message: String?) {
        beginnerLimitView.text = message
    }

    private fun render(barcode: String): Bitmap {
        val matrix = MultiFormatWriter().encode(barcode, BarcodeFormat.CODE_128, 600, 160)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }
}
