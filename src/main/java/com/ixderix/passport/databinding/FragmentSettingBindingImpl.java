/*
 * Wires fragment_setting with no bound variables, so executeBindings only resets the flags. The
 * static tables tell mapBindings to fill an 8-slot array. One slot holds the binding of an
 * included layout, the others hold views found by id. The constructor casts each slot into the
 * base class, clears the root tag and calls invalidateAll once.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        // The count 8 matches the mapBindings size. setIncludes(0, ...) says that the view at
        // index 0, the root, contains one include of view_common_offline whose binding goes to
        // slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"view_common_offline"}, new int[] {5}, new int[] {com.ixderix.passport.R.layout.view_common_offline});
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 4, 6 and 7. Slot 5 is left out because the include fills it.
        sViewsWithIds.put(com.ixderix.passport.R.id.retry_button, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.title_text, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.message_text, 3);
        sViewsWithIds.put(com.ixderix.passport.R.id.recycler_view, 4);
        sViewsWithIds.put(com.ixderix.passport.R.id.error_layout, 6);
        sViewsWithIds.put(com.ixderix.passport.R.id.setting_list_view, 7);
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

    public FragmentSettingBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 8 is one more than the highest slot index, 7. Adding a view means raising this count and
        // the IncludedLayouts size together.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private FragmentSettingBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 5 holds a ViewCommonOfflineBinding object rather than a View, so its cast differs
        // from the others.
        super(dataBindingComponent, view, 0, (Button) objArr[1], (TextView) objArr[2], (TextView) objArr[3], (RecyclerView) objArr[4], (ViewCommonOfflineBinding) objArr[5], (LinearLayout) objArr[6], (View) objArr[7]);
        // All bits set means hasPendingBindings is true until the first executeBindings clears the
        // flags to 0.
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
