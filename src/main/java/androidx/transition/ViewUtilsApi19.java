/*
 * Adjusts view properties and maps points between coordinate spaces, each time either through
 * direct platform calls or through reflective access to hidden View members. Transition alpha goes
 * through the platform methods in Api29Impl until one throws NoSuchMethodError. After that, a
 * static flag routes every later call to plain alpha. The hidden setFrame method and mViewFlags
 * field are each looked up at most once and cached in static fields. A null cache means the lookup
 * failed, and the matching setter then does nothing. The two matrix methods walk up the parent
 * chain recursively and build or undo the mapping between a view's local space and its outermost
 * View ancestor.
 */
package androidx.transition;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ViewUtilsApi19 {
    // Set once the platform transition alpha methods turn out to be missing.
    private static boolean sTransitionAlphaUnavailable;
    /**
     * A 9-element scratch buffer for setAnimationMatrix, allocated on first use and reused on
     * later calls on this instance.
     */
    private float[] mMatrixValues;

    /**
     * Holds the reflective handle to mViewFlags, or null if the lookup failed; the fetched flag
     * below stops the lookup from being retried.
     */
    private static Field sViewFlagsField;
    private static boolean sViewFlagsFieldFetched;

    /**
     * Cached handle to the hidden setFrame(int, int, int, int); it stays null if the lookup threw,
     * and its fetched flag stops any retry.
     */
    private static Method sSetFrameMethod;
    private static boolean sSetFrameMethodFetched;

    /**
     * Calls the platform methods directly. When the runtime lacks them, the call throws
     * NoSuchMethodError, and the outer methods catch it.
     */
    @RequiresApi(29)
    static class Api29Impl {
        private Api29Impl(){
        }
        @DoNotInline
        static float getTransitionAlpha(@NonNull View view) {
            return view.getTransitionAlpha();
        }

        @DoNotInline
        static void setTransitionAlpha(@NonNull View view, float alpha) {
            view.setTransitionAlpha(alpha);
        }
    }

    @SuppressLint("NewApi")
    public void setTransitionAlpha(@NonNull View view, float alpha) {
        // The first NoSuchMethodError sets the static flag, so this call and every later one on
        // any instance use setAlpha.
        if (!sTransitionAlphaUnavailable) {
            try {
                Api29Impl.setTransitionAlpha(view, alpha);
            } catch (NoSuchMethodError e) {
                sTransitionAlphaUnavailable = true;
                view.setAlpha(alpha);
            }
        } else {
            view.setAlpha(alpha);
        }
    }

    @SuppressLint("NewApi")
    public float getTransitionAlpha(@NonNull View view) {
        // Once the flag is set, the platform call is never tried again and the plain view alpha is
        // returned.
        if (!sTransitionAlphaUnavailable) {
            try {
                return Api29Impl.getTransitionAlpha(view);
            } catch (NoSuchMethodError e) {
                sTransitionAlphaUnavailable = true;
            }
        }
        return view.getAlpha();
    }

    /**
     * Has no body, so calling it leaves the view unchanged.
     */
    public void clearNonTransitionAlpha(@NonNull View view) {
    }

    public void saveNonTransitionAlpha(@NonNull View view) {
    }

    public void setAnimationMatrix(@NonNull View view, @Nullable Matrix matrix) {
        // Integer division centres the pivot, for example width 101 gives pivot 50.
        if (matrix == null || matrix.isIdentity()) {
            // If the matrix is null or identity, reset the view properties
            view.setPivotX(view.getWidth() / 2);
            view.setPivotY(view.getHeight() / 2);
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setRotation(0);
        } else {
            if (mMatrixValues == null) {
                mMatrixValues = new float[9];
            }
            matrix.getValues(mMatrixValues);
            // Split the matrix into translation, rotation and scale
            float sin = mMatrixValues[Matrix.MSKEW_Y];
            float cos = (float) Math.sqrt(1 - sin * sin)
                    * (mMatrixValues[Matrix.MSCALE_X] < 0 ? -1 : 1);
            float rotation = (float) Math.toDegrees(Math.atan2(sin, cos));
            float scaleXFinal = mMatrixValues[Matrix.MSCALE_X] / cos;
            float scaleYFinal = mMatrixValues[Matrix.MSCALE_Y] / cos;
            float tx = mMatrixValues[Matrix.MTRANS_X];
            float ty = mMatrixValues[Matrix.MTRANS_Y];
            // The matrix maps around the origin, so the pivot goes to 0,0 for the translation,
            // rotation and scale to match it.
            view.setPivotX(0);
            view.setPivotY(0);
            view.setTranslationX(tx);
            view.setTranslationY(ty);
            view.setRotation(rotation);
            view.setScaleX(scaleXFinal);
            view.setScaleY(scaleYFinal);
        }
    }

    @SuppressLint("BanUncheckedReflection")
    public void setLeftTopRightBottom(@NonNull View view, int left, int top, int right, int bottom) {
        // If the lookup failed, the method returns without moving the view. An exception thrown
        // inside setFrame is rethrown wrapped, with its original cause.
        fetchSetFrameMethod();
        if (sSetFrameMethod != null) {
            try {
                sSetFrameMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException ex) {
                // Nothing to do
            } catch (InvocationTargetException ex) {
                throw new RuntimeException(ex.getCause());
            }
        }
    }

    @SuppressLint("SoonBlockedPrivateApi")
    public void setTransitionVisibility(@NonNull View view, int visibility) {
        // The flag is set even when the field is absent, so a failed lookup costs only one
        // attempt.
        if (!sViewFlagsFieldFetched) {
            try {
                sViewFlagsField = View.class.getDeclaredField("mViewFlags");
                sViewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // Field not available
            }
            sViewFlagsFieldFetched = true;
        }
        if (sViewFlagsField != null) {
            try {
                int currentVisibility = sViewFlagsField.getInt(view);
                // Replace the visibility bits of the view flags
                int mask = View.VISIBLE | View.GONE | View.INVISIBLE;
                sViewFlagsField.setInt(view, (currentVisibility & ~mask) | visibility);
            } catch (IllegalAccessException ex) {
                // Ignore
            }
        }
    }

    @SuppressLint({"PrivateApi", "SoonBlockedPrivateApi"})
    private void fetchSetFrameMethod() {
        // Runs the reflective lookup only on the first call, whether or not it succeeds.
        if (!sSetFrameMethodFetched) {
            try {
                sSetFrameMethod = View.class.getDeclaredMethod("setFrame", int.class, int.class,
                        int.class, int.class);
                sSetFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException ex) {
                // Nothing to do
            }
            sSetFrameMethodFetched = true;
        }
    }

    /**
     * Recursing first puts the ancestors' mapping in place. Each pre-operation then applies closer
     * to the point: view matrix, offset, parent scroll, then the parent's mapping. For example, a
     * view at left 10, top 20 in a root scrolled by 0,5 maps local 0,0 to 10,15.
     */
    public void transformMatrixToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            final View vp = (View) parent;
            transformMatrixToGlobal(vp, matrix);
            matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());

        final Matrix vm = view.getMatrix();
        if (!vm.isIdentity()) {
            matrix.preConcat(vm);
        }
    }

    /**
     * Mirrors transformMatrixToGlobal with post-operations in reverse order, so 10,15 in the
     * example maps back to 0,0. A view matrix that cannot be inverted, such as scale 0, is
     * skipped.
     */
    public void transformMatrixToLocal(@NonNull View view, @NonNull Matrix matrix) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            final View vp = (View) parent;
            transformMatrixToLocal(vp, matrix);
            matrix.postTranslate(vp.getScrollX(), vp.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());

        final Matrix vm = view.getMatrix();
        if (!vm.isIdentity()) {
            Matrix inverted = new Matrix();
            if (vm.invert(inverted)) {
                matrix.postConcat(inverted);
            }
        }
    }

}
