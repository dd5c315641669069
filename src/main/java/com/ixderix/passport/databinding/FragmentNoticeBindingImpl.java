/*
 * Concrete binding for the notice list layout. mapBindings fills a five-slot array: the root at 0,
 * three id-mapped views at 1 to 3 and the included offline layout's binding at 4. The private
 * constructor hands slots 1 to 4 to the base class. No variables are bound and no fields are
 * observed, so invalidateAll and executeBindings only set and clear the dirty flags.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class FragmentNoticeBindingImpl extends FragmentNoticeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slot 4 belongs to view_common_offline, included directly under the root (index 0). The
        // size 5 matches the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"view_common_offline"}, new int[] {4}, new int[] {com.ixderix.passport.R.layout.view_common_offline});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.recycler_view, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.swipe_refresh, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.list_container, 3);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
        // Returns false for every id, as the layout declares no variables.
        return false;
    }

    public FragmentNoticeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private FragmentNoticeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The casts must follow the static block: id slots 1 to 3 become views and slot 4 an
        // include binding. A mismatch throws ClassCastException at construction.
        super(dataBindingComponent, view, 0, (RecyclerView) objArr[1], (SwipeRefreshLayout) objArr[2], (LinearLayout) objArr[3], (ViewCommonOfflineBinding) objArr[4]);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        setRootTag(view);
        // Called last, after every field is set, so the scheduled pass sees a complete binding.
        invalidateAll();
    }
}
