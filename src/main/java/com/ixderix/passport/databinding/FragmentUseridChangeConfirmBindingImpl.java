/*
 * Builds the userid-change-confirm binding. The constructor maps the root and seven views by ID
 * into an eight-slot array, passes the seven children to the base class and schedules one bind
 * pass. With no variables and no observed fields, the dirty flag only moves between 1 after
 * invalidateAll and 0 after executeBindings.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.views.CommonTextField;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class FragmentUseridChangeConfirmBindingImpl extends FragmentUseridChangeConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The index order here must match the casts in the private constructor. For example, index
        // 5 is cast to NestedScrollView, so moving scroll_view to another index would fail that
        // cast.
        sViewsWithIds.put(com.ixderix.passport.R.id.ctf_code, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.button, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.container, 3);
        sViewsWithIds.put(com.ixderix.passport.R.id.spacer, 4);
        sViewsWithIds.put(com.ixderix.passport.R.id.scroll_view, 5);
        sViewsWithIds.put(com.ixderix.passport.R.id.tv_confirm_not_received_note, 6);
        sViewsWithIds.put(com.ixderix.passport.R.id.tv_confirm_mail_filter_note, 7);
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
        // The base constructor is given 0 observable fields, so nothing ever changes here.
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // The layout declares no variables, so every id is refused, BR.viewModel included.
        return false;
    }

    public FragmentUseridChangeConfirmBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Size 8 is the root at index 0 plus the seven mapped IDs.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private FragmentUseridChangeConfirmBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (CommonTextField) objArr[1], (Button) objArr[2], (LinearLayout) objArr[3], (View) objArr[4], (NestedScrollView) objArr[5], (TextView) objArr[6], (TextView) objArr[7]);
        // -1 means all dirty until invalidateAll sets exactly 1.
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
