/*
 * Shows up to two shop groups, each a name label plus a shop text, in a list layout (variant 0) or
 * a grid layout chosen from XML attributes. The property setters push values straight into the
 * child views. Shop text is wrapped by putting line breaks between separator-delimited entries so
 * each line fits the available width. The width is only known after layout, so wrapShops returns
 * text unchanged until a one-shot global layout listener sets laidOut and rewraps both groups.
 * onLayout then stretches each divider to the height of its shop text.
 */
package com.ixderix.passport.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.ixderix.passport.R

/**
 * クーポン該当店舗
 */
class CouponDetailShopsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {
    /**
     * Read once from attributes: 0 means the list layout with bracketed names and hidden dividers;
     * any other value means the grid layout with visible dividers.
     */
    private val variant: Int
    private val grid: GridLayout
    private val nameDaimaruView: TextView
    private val shopsDaimaruView: TextView
    private val nameMatsuzakayaView: TextView
    private val shopsMatsuzakayaView: TextView
    /**
     * Nullable, so every use goes through a safe call or a smart cast.
     */
    private val daimaruDivider: View?
    private val matsuzakayaDivider: View?

    private var separator: String? = null
    /**
     * Stays false until a layout pass sees a grid with nonzero width; while false, wrapShops
     * passes text through untouched.
     */
    private var laidOut = false
    var enableDaimaru = false
        set(value) {
            field = value
            if (value) {
                nameDaimaruView.visibility = View.VISIBLE
                shopsDaimaruView.visibility = View.VISIBLE
            } else {
                nameDaimaruView.visibility = View.GONE
                shopsDaimaruView.visibility = View.GONE
            }
        }

    var nameDaimaru: String? = null
        set(value) {
            field = value
            // Runs on every assignment, including the ones in init, so variant must be read before
            // the name is set.
            nameDaimaruView.text = when (variant) {
                0 -> String.format(context.getString(R.string.format_brackets), value)
                else -> value
            }
        }

    var shopsDaimaru: String? = null
        set(value) {
            field = value
            // Before layout this shows the raw string; the layout listener wraps it again later
            // from the stored field.
            shopsDaimaruView.text = wrapShops(value)
        }

    var enableMatsuzakaya = false
        set(value) {
            field = value
            if (value) {
                nameMatsuzakayaView.visibility = View.VISIBLE
                shopsMatsuzakayaView.visibility = View.VISIBLE
            } else {
                nameMatsuzakayaView.visibility = View.GONE
                shopsMatsuzakayaView.visibility = View.GONE
            }
        }

    var nameMatsuzakaya: String? = null
        set(value) {
            field = value
            nameMatsuzakayaView.text = when (variant) {
                0 -> String.format(context.getString(R.string.format_brackets), value)
                else -> value
            }
        }

    var shopsMatsuzakaya: String? = null
        set(value) {
            field = value
            shopsMatsuzakayaView.text = wrapShops(value)
        }

    lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    init {
        // Order here matters: variant picks the layout, and the child views must be found before
        // any property setter runs, since the setters write into them.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CouponDetailShopsView, defStyleAttr, 0)
        variant = typedArray.getInt(R.styleable.CouponDetailShopsView_variant, 0)

        val view = View.inflate(
            context, when (variant) {
                0 -> R.layout.layout_coupon_detail_shops_list
                else -> R.layout.layout_coupon_detail_shops_grid
            }, this
        )

        grid = view.findViewById(R.id.grid)
        nameDaimaruView = view.findViewById(R.id.name_daimaru)
        shopsDaimaruView = view.findViewById(R.id.shops_daimaru)
        nameMatsuzakayaView = view.findViewById(R.id.name_matsuzakaya)
        shopsMatsuzakayaView = view.findViewById(R.id.shops_matsuzakaya)
        daimaruDivider = view.findViewById(R.id.daimaru_divider)
        matsuzakayaDivider = view.findViewById(R.id.matsuzakaya_divider)

        enableDaimaru = typedArray.getBoolean(R.styleable.CouponDetailShopsView_enable_daimaru, false)
        nameDaimaru = typedArray.getString(R.styleable.CouponDetailShopsView_name_daimaru)
        // separator is not read until after this line, but wrapping does not run yet because
        // laidOut is still false.
        shopsDaimaru = typedArray.getString(R.styleable.CouponDetailShopsView_shops_daimaru)

        enableMatsuzakaya = typedArray.getBoolean(R.styleable.CouponDetailShopsView_enable_matsuzakaya, false)
        nameMatsuzakaya = typedArray.getString(R.styleable.CouponDetailShopsView_name_matsuzakaya)
        shopsMatsuzakaya = typedArray.getString(R.styleable.CouponDetailShopsView_shops_matsuzakaya)

        separator = typedArray.getString(R.styleable.CouponDetailShopsView_separator)

        if (variant == 0) {
            daimaruDivider?.visibility = View.GONE
            matsuzakayaDivider?.visibility = View.GONE
        } else {
            daimaruDivider?.visibility = View.VISIBLE
            matsuzakayaDivider?.visibility = View.VISIBLE
        }
        // Every attribute is read before the typed array is recycled.
        typedArray.recycle()

        // レイアウト決定後にwidthが確定するため、店舗名と店舗を確定させるためにonLayoutのタイミングで店舗テキストを読み替える
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Passes with zero width are ignored and the listener stays registered, so wrapping
            // waits for a real width.
            if (grid.width != 0) {
                laidOut = true
                shopsDaimaruView.text = wrapShops(shopsDaimaru)
                shopsMatsuzakayaView.text = wrapShops(shopsMatsuzakaya)

                // oneShot
                viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * After super places the children, each enabled group's divider keeps its horizontal bounds
     * but takes the top and bottom of its shop text.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // 縦罫線の上下位置を店舗テキストに合わせる
        if (enableDaimaru) daimaruDivider?.layout(
            daimaruDivider.left, shopsDaimaruView.top, daimaruDivider.right, shopsDaimaruView.bottom
        )
        if (enableMatsuzakaya) matsuzakayaDivider?.layout(
            matsuzakayaDivider.left,
            shopsMatsuzakayaView.top,
            matsuzakayaDivider.right,
            shopsMatsuzakayaView.bottom
        )
    }

    /**
     * 表示幅に収まるよう、separator区切りの店舗の間に改行を挿入する
     */
    private fun wrapShops(shops: String?): String? = if (shops != null && laidOut) {
        // Picks one shop TextView by child index to measure with: in variant 0, index 1 if
        // enableDaimaru is set and 3 otherwise; in the grid layout, index 2 or 5. Both groups are
        // then wrapped against this one view.
        val view = when (variant) {
            0 -> if (enableDaimaru) grid.getChildAt(1) else grid.getChildAt(3)
            else -> if (enableDaimaru) grid.getChildAt(2) else grid.getChildAt(5)
        } as TextView

        // The line width is the distance from the chosen view's left edge to the grid's right
        // edge.
        val textWidth = grid.right - view.left
        val paint = Paint().apply { textSize = view.textSize }
        // Uses the separator from XML and falls back to the default string resource when none was
        // given.
        val separator = separator ?: context.getString(R.string.shops_separator_default)
        val currentText = StringBuilder()
        var lineWidth = 0f
        // Newlines in the input are dropped, so only the computed breaks remain.
        val shopList = shops.replace("\n", "").split(separator)

        shopList.forEachIndexed { index, value ->
            var shop = value
            // Every entry except the last keeps its trailing separator, so the separator's width
            // counts toward the line.
            if (index < shopList.size - 1) {
                shop += separator
            }
            val shopWidth = paint.measureText(shop)
            // Example: with textWidth 100 and entries 40, 40 and 40 wide, the running widths are
            // 40 and 80, then 120 exceeds 100, so a break goes before the third entry. An entry
            // wider than textWidth is never split and still gets a break before it, even when it
            // is the first entry.
            if (lineWidth + shopWidth > textWidth) {
                currentText.append("\n")
                lineWidth = 0f
            }
            currentText.append(shop)
            lineWidth += shopWidth
        }
        currentText.toString()
    } else shops
}
