/*
 * Concrete binding for the news fragment layout. The public constructor has mapBindings walk the
 * inflated tree into a seven-slot array. The private constructor then hands slots 1 to 6 to the
 * base class and keeps slot 0 as the root LinearLayout. The layout binds no variables and observes
 * no fields, so the dirty flags are its only state: invalidateAll sets them and asks for a rebind,
 * and executeBindings clears them.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class FragmentNewsBindingImpl extends FragmentNewsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Seven slots: the root at 0, the two included layouts at 1 and 3, and the four id-mapped
        // views at 2, 4, 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Both includes sit under the root (index 0). view_common_offline fills slot 1 and
        // include_loading_with_white_bg fills slot 3, so those slots hold child bindings rather
        // than raw views.
        sIncludes.setIncludes(0, new String[] {"view_common_offline", "include_loading_with_white_bg"}, new int[] {1, 3}, new int[] {com.ixderix.passport.R.layout.view_common_offline, com.ixderix.passport.R.layout.include_loading_with_white_bg});
        // Views found by resource id; each id maps to the slot that the private constructor casts,
        // e.g. swipe_refresh to 4 and then to SwipeRefreshLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.container, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.swipe_refresh, 4);
        sViewsWithIds.put(com.ixderix.passport.R.id.tab_layout, 5);
        sViewsWithIds.put(com.ixderix.passport.R.id.view_pager, 6);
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
        return false;
    }

    public FragmentNewsBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private FragmentNewsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle. The slot order here must match the indices in the static block, or a cast fails
        // at construction.
        super(dataBindingComponent, view, 0, (ViewCommonOfflineBinding) objArr[1], (LinearLayout) objArr[2], (IncludeLoadingWithWhiteBgBinding) objArr[3], (SwipeRefreshLayout) objArr[4], (TabLayout) objArr[5], (ViewPager2) objArr[6]);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        // Clearing the tag stops the root from being read again as an unmapped binding tag;
        // setRootTag then links this binding to the view so it can be found from it.
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
