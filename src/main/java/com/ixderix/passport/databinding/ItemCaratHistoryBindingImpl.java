/*
 * Keeps the three text views of a carat history row in step with the CaratHistory variable.
 * setCaratHistory and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and, when bit 0x1 or 0x2 is set, writes the
 * date, action and carat values, or null for each when no history is set.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ixderix.passport.models.CaratHistory;

/**
 * Binds a CaratHistory into a history row: the date (slot 1), the action (slot 2) and the carats (slot 3).
 */
public class ItemCaratHistoryBindingImpl extends ItemCaratHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 means the CaratHistory changed and bit 0x2 means invalidate all. executeBindings
     * tests both through the mask 0x3.
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
    }

    @Override
    public void setCaratHistory(@Nullable CaratHistory caratHistory) {
        this.mCaratHistory = caratHistory;
        synchronized (this) {
            // OR keeps any bit already pending, e.g. 0x2 from invalidateAll becomes 0x3, and one
            // pass serves both.
            this.mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one synchronized block means a setter call that lands during
            // the writes below sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local, so all three views come from the same object even if the setter
        // runs meanwhile.
        CaratHistory caratHistory = this.mCaratHistory;
        // invalidateAll replaces the constructor's -1 with 2 before any pass runs, so the first
        // pass takes this branch through bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, caratHistory != null ? caratHistory.getEarnedDate() : null);
            TextViewBindingAdapter.setText(this.mboundView2, caratHistory != null ? caratHistory.getAction() : null);
            TextViewBindingAdapter.setText(this.mboundView3, caratHistory != null ? caratHistory.getCarat() : null);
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
            // Assigns rather than ORs. 0x2 alone already makes executeBindings rewrite all three
            // views, so a dropped 0x1 loses nothing.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Rejects every id, so the history can only be set through setCaratHistory.
        return false;
    }

    public ItemCaratHistoryBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Four slots: the root at 0 and the three text views at 1 to 3. sViewsWithIds is empty, so
        // no slot comes from a view id.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ItemCaratHistoryBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0);
        // All bits set until invalidateAll below narrows the mask to 2.
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        this.mboundView1 = (TextView) objArr[1];
        // Each bound view's tag is cleared once mapBindings has placed it.
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) objArr[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) objArr[3];
        this.mboundView3.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
