// Stand-in for card.io's io.card.payment.OverlayView, package-private in the served io.card:android-sdk:5.5.1
// and so out of reach of activities/CreditCardScanActivity; this public copy sits beside the real AAR in
// the same package, with the members the activity calls. It draws the guide frame over the camera
// preview: each side in the "found" colour when the scanner saw that card edge, else in the guide colour.
package io.card.payment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {

    public interface OnFirstDrawListener {
        void onFirstDraw();
    }

    private final Paint mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect mGuide;
    private Rect mCameraPreviewRect;
    private DetectionInfo mDInfo;
    private int guideColor = Color.GREEN;
    private int foundColor = Color.GREEN;
    private OnFirstDrawListener onFirstDrawListener;
    private boolean drawn;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGuidePaint.setStyle(Paint.Style.STROKE);
    }

    public void setGuideRect(Rect guide) {
        mGuide = guide;
        invalidate();
    }

    public void setGuideStroke(float width) {
        mGuidePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setGuideColor(int color, int foundColor) {
        this.guideColor = color;
        this.foundColor = foundColor;
        invalidate();
    }

    public void setCameraPreviewRect(Rect rect) {
        mCameraPreviewRect = rect;
    }

    public void setDetectionInfo(DetectionInfo dInfo) {
        mDInfo = dInfo;
        invalidate();
    }

    public void setOnFirstDrawListenter(OnFirstDrawListener listener) {
        onFirstDrawListener = listener;
    }

    /** Forgets the edges found so far. */
    public void clear() {
        mDInfo = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGuide != null) {
            canvas.save();
            if (mCameraPreviewRect != null) {
                canvas.clipRect(mCameraPreviewRect);
            }
            DetectionInfo info = mDInfo;
            drawSide(canvas, mGuide.left, mGuide.top, mGuide.right, mGuide.top, info != null && info.topEdge);
            drawSide(canvas, mGuide.left, mGuide.bottom, mGuide.right, mGuide.bottom, info != null && info.bottomEdge);
            drawSide(canvas, mGuide.left, mGuide.top, mGuide.left, mGuide.bottom, info != null && info.leftEdge);
            drawSide(canvas, mGuide.right, mGuide.top, mGuide.right, mGuide.bottom, info != null && info.rightEdge);
            canvas.restore();
        }
        if (!drawn) {
            drawn = true;
            if (onFirstDrawListener != null) {
                onFirstDrawListener.onFirstDraw();
            }
        }
    }

    private void drawSide(Canvas canvas, int x1, int y1, int x2, int y2, boolean found) {
        mGuidePaint.setColor(found ? foundColor : guideColor);
        canvas.drawLine(x1, y1, x2, y2, mGuidePaint);
    }
}
