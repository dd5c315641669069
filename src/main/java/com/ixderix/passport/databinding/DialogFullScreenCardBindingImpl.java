/*
 * Backs the full-screen card binding. A static table maps six view ids to slots 1 to 6, and
 * mapBindings fills a seven-slot array with slot 0 for the root. The private constructor passes
 * those slots to the base class. A single dirty flag drives the rebind cycle: the constructor and
 * invalidateAll set it, hasPendingBindings reports it, and executeBindings clears it without
 * touching any view.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class DialogFullScreenCardBindingImpl extends DialogFullScreenCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor; for example,
        // view_dismiss_area goes to slot 3 and is read as objArr[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.img_barcode, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.btn_dismiss, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.view_dismiss_area, 3);
        sViewsWithIds.put(com.ixderix.passport.R.id.card_animation_view, 4);
        sViewsWithIds.put(com.ixderix.passport.R.id.toolbar, 5);
        sViewsWithIds.put(com.ixderix.passport.R.id.content, 6);
    }

    @Override
    public void setFormatNumber(@Nullable String formatNumber) {
        this.mFormatNumber = formatNumber;
    }

    @Override
    public void setPoint(@Nullable String point) {
        this.mPoint = point;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Uses the same lock as hasPendingBindings and invalidateAll, so the flag is read and
            // written consistently.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return false;
    }

    public DialogFullScreenCardBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 7 is the array size: the root plus the six mapped views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private DialogFullScreenCardBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (ImageView) objArr[1], (Button) objArr[2], (View) objArr[3], (LottieAnimationView) objArr[4], (Toolbar) objArr[5], (ComposeView) objArr[6]);
        // Marks everything dirty until invalidateAll below resets the flag to 1 and schedules the
        // first rebind.
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        // Clears the root's tag before setRootTag stores this binding on the view, so the binding
        // can later be found from the view.
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
