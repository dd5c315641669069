package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.models.response.SystemInfoModel;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class FragmentNoticeDetailBindingImpl extends FragmentNoticeDetailBinding {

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
        sViewsWithIds.put(com.ixderix.passport.R.id.content_text, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.container, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.frame, 3);
    }

    @Override
    public void setSystemInfo(@Nullable SystemInfoModel systemInfo) {
        this.mSystemInfo = systemInfo;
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

    public FragmentNoticeDetailBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private FragmentNoticeDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (com.ixderix.passport.views.LinkedTextView) objArr[1], (LinearLayout) objArr[2], (LinearLayout) objArr[3]);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
