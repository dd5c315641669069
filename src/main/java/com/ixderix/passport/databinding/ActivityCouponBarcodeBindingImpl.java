/*
 * Pushes the view model and the variant into the barcode view, the variant as its using number.
 * Each setter sets a dirty bit and requests a rebind. executeBindings then reads and clears the
 * bits under the lock and updates only what they mark. Bit 0x1 is the view model, 0x2 the variant
 * and 0x4 a full rebind.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.ixderix.passport.screen.coupon.barcode.CouponBarcodeViewModel;
import com.ixderix.passport.views.CouponBarcodeView;

/**
 * Hands the view model and the number of coupons used (the variant) on to the barcode view.
 */
public class ActivityCouponBarcodeBindingImpl extends ActivityCouponBarcodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Each id maps to its slot in the array that mapBindings fills. Slot 0, the root, has no
        // entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.app_bar_layout, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.barcode_view, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.frame_layout, 3);
        sViewsWithIds.put(com.ixderix.passport.R.id.toolbar, 4);
    }

    @Override
    public void setViewModel(@Nullable CouponBarcodeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setVariant(@Nullable Integer variant) {
        this.mVariant = variant;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared while locked, so a setter that runs during this
            // pass sets a fresh bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // 0x5 matches the view model bit or the full-rebind bit, and 0x6 below matches the variant
        // bit or the full-rebind bit. After invalidateAll (flags 4), both branches run.
        if ((dirtyFlags & 0x5L) != 0) {
            this.barcodeView.setViewModel(this.mViewModel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.barcodeView.setUsingNumber(this.mVariant != null ? this.mVariant : 0);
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
            // Overwrites the flags rather than ORing them, since bit 0x4 alone makes every branch
            // run.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Any other id returns false, so the variant is set only through setVariant.
        if (com.ixderix.passport.BR.viewModel == i) {
            setViewModel((CouponBarcodeViewModel) obj);
            return true;
        }
        return false;
    }

    public ActivityCouponBarcodeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The 5 slots are the root plus the four ids above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ActivityCouponBarcodeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (AppBarLayout) objArr[1], (CouponBarcodeView) objArr[2], (FrameLayout) objArr[3], (Toolbar) objArr[4]);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        setRootTag(view);
        // Replaces the -1 set above with the full-rebind bit and schedules the first binding.
        invalidateAll();
    }
}
