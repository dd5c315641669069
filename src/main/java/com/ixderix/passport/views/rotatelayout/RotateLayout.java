package com.ixderix.passport.views.rotatelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixderix.passport.R;

/**
 * Rotates its single child component by a given angle
 */
public class RotateLayout extends ViewGroup {

    /**
     * Degrees, any int. Measuring uses only angle % 180; drawing and touch mapping use the full
     * value.
     */
    private int angle;
    private final Matrix matrix = new Matrix();
    private final Rect roundedBounds = new Rect();
    private final RectF viewBounds = new RectF();
    private final RectF rotatedBounds = new RectF();
    private final float[] touchPointsIn = new float[2];
    private final float[] touchPointsOut = new float[2];
    /**
     * Starts true so the first onLayout builds the rotation matrix.
     */
    private boolean layoutDirty = true;

    public RotateLayout(Context context) {
        this(context, null);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RotateLayout);
        // Reads the first RotateLayout styleable attribute and defaults to 0 degrees, meaning no
        // rotation.
        angle = ta.getInt(R.styleable.RotateLayout_angle, 0);
        ta.recycle();
        // Clears the ViewGroup default that skips onDraw for this view.
        setWillNotDraw(false);
    }

    /**
     * Fetch the angle (in degrees) that this view is rotating its contents
     *
     * @return the angle (in degrees) that this view is rotating
     */
    public int getAngle() {
        return angle;
    }

    /**
     * Method to set the angle to rotate the components inside of this container. Use getAngle
     * to figure out the current angle of rotation from this class.
     *
     * @param angle the angle to rotate the contents of this container
     */
    public void setAngle(int angle) {
        // Setting the same angle does nothing, so repeated calls never force a layout.
        if (this.angle != angle) {
            this.angle = angle;
            // Makes onLayout rebuild the matrix even when the bounds have not changed.
            layoutDirty = true;
            requestLayout();
            invalidate();
        }
    }

    public View getView() {
        // Only the first child is measured, laid out, drawn rotated and given touch events.
        if (getChildCount() > 0) {
            return getChildAt(0);
        } else {
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getView();
        if (child != null) {
            // At 90 or 270 degrees the width and height swap, so the child gets the specs
            // transposed. Java % keeps the sign (-270 % 180 = -90), hence abs.
            if (Math.abs(angle % 180) == 90) {
                measureChild(child, heightMeasureSpec, widthMeasureSpec);
                setMeasuredDimension(
                        View.resolveSize(child.getMeasuredHeight(), widthMeasureSpec),
                        View.resolveSize(child.getMeasuredWidth(), heightMeasureSpec)
                );
            } else if (Math.abs(angle % 180) == 0) {
                // At 0 or 180 degrees the footprint equals the child's own, so the specs pass
                // straight through.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                setMeasuredDimension(
                        View.resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
                        View.resolveSize(child.getMeasuredHeight(), heightMeasureSpec)
                );
            } else {
                // measure the child unconstrained, then size to the bounds of the rotated child
                measureChild(child,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                );

                // Bounding box of the rotated child is w|cos|+h|sin| by w|sin|+h|cos|. For
                // example, 100x50 at 45 degrees gives 150*0.7071 = 106.07, which ceil makes 107
                // for both sides.
                int measuredWidth = (int) Math.ceil(child.getMeasuredWidth() * Math.abs(Math.cos(angleRadians()))
                        + child.getMeasuredHeight() * Math.abs(Math.sin(angleRadians())));
                int measuredHeight = (int) Math.ceil(child.getMeasuredWidth() * Math.abs(Math.sin(angleRadians()))
                        + child.getMeasuredHeight() * Math.abs(Math.cos(angleRadians())));

                setMeasuredDimension(
                        View.resolveSize(measuredWidth, widthMeasureSpec),
                        View.resolveSize(measuredHeight, heightMeasureSpec)
                );
            }
        } else {
            // With no child, the default ViewGroup measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private Double angleRadians() {
        // Degrees to radians: 90 gives PI/2, and 45 gives PI/4.
        return (angle * 2 * Math.PI) / 360.0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;

        // The matrix is rebuilt only after an angle change or new bounds. dispatchTouchEvent
        // reuses the last one.
        if (layoutDirty || changed) {
            // capture view rect
            viewBounds.set(0, 0, width, height);
            RectF rTemp = rotatedBounds;

            // rotate a matrix to the specified angle to see what the bounds would be
            matrix.setRotate(angle, viewBounds.centerX(), viewBounds.centerY());

            // use the matrix to transform the current bounds, writing the result in to a temporary rectangle
            matrix.mapRect(rTemp, viewBounds);

            // Round into a rect
            rTemp.round(roundedBounds);

            // clear the dirty flag since we have just laid out
            layoutDirty = false;
        }

        // Perform layout
        View child = getView();
        if (child != null) {
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            // The child is centred by its unrotated measured size, and rotation happens only at
            // draw time. A child wider than this view gets a negative offset: 100 inside 50 gives
            // -25.
            int childL = (width - childW) / 2;
            int childT = (height - childH) / 2;
            child.layout(childL, childT, childL + child.getMeasuredWidth(), childT + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Rotates about the view centre by -angle, the opposite sign of the matrix built in
        // onLayout.
        canvas.rotate(-angle, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Store the original points and then inject the rotated points
        touchPointsIn[0] = event.getX();
        // Touch mapping uses the matrix from the last onLayout. Before any layout it is still the
        // identity, so points pass through unchanged.
        touchPointsIn[1] = event.getY();

        // Map the point by the rotation, the reverse of the rotation used for drawing
        matrix.mapPoints(touchPointsOut, touchPointsIn);

        // Inject a new location
        event.setLocation(touchPointsOut[0], touchPointsOut[1]);

        // Call the parent
        boolean result = super.dispatchTouchEvent(event);

        // return the original points to the event
        event.setLocation(touchPointsIn[0], touchPointsIn[1]);

        // The event goes back to the caller with its original coordinates.
        return result;
    }
}
