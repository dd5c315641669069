package com.ixderix.passport.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import com.journeyapps.barcodescanner.ViewfinderView

/**
 * QRコードリーダーのカスタムView
 */
class CustomViewfinderView(context: Context, attrs: AttributeSet?) :
    ViewfinderView(context, attrs) {
    private val frameColor = Color.WHITE
    override fun onDraw(canvas: Canvas) {
        // Overrides the parent's onDraw without calling it. The color changes only when both framingRect and
        // previewSize are non-null.
        this.refreshSizes()
        if (this.framingRect != null && this.previewSize != null) {
            this.paint.color = this.maskColor
            this.paint.color = frameColor
        }
    }
}
