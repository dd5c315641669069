/*
 * Concrete binding for the notice detail layout that writes a SystemInfoModel into three text
 * views. setSystemInfo stores the model, sets dirty bit 1 and requests a rebind. executeBindings
 * then takes and clears the flags under the lock and, if any bit was set, pushes the title, date
 * string and content through TextViewBindingAdapter. The two TextViews at slots 4 and 5 are
 * reached through binding tags rather than ids, so they are kept here as private fields.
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
import com.ixderix.passport.models.response.SystemInfoModel;

/**
 * Binds the notice's title (binding_4), date (binding_5) and content into the native view.
 */
public class FragmentNoticeDetailBindingImpl extends FragmentNoticeDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;

    static {
        // The id map covers slots 1 to 3; slots 4 and 5 come from their binding tags, which gives
        // six slots counting the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.content_text, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.container, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.frame, 3);
    }

    @Override
    public void setSystemInfo(@Nullable SystemInfoModel systemInfo) {
        this.mSystemInfo = systemInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setSystemInfo call during this pass sets
            // the flag again and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read after the lock is released; a null model writes null to all three views.
        SystemInfoModel info = this.mSystemInfo;
        if (dirtyFlags != 0) {
            // Any nonzero flag refreshes all three texts together, e.g. after invalidateAll (1) or
            // setSystemInfo (bit 1).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, info != null ? info.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, info != null ? info.getDateString() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, info != null ? info.getContent() : null);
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
        // 6 is the slot count: the root, three id views and the two tagged TextViews.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private FragmentNoticeDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (com.ixderix.passport.views.LinkedTextView) objArr[1], (LinearLayout) objArr[2], (LinearLayout) objArr[3]);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        // Tags are cleared once read so that these views are not mapped again.
        this.mboundView4 = (TextView) objArr[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) objArr[5];
        this.mboundView5.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
