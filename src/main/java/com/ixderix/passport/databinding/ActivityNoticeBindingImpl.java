/*
 * Concrete binding for the notice layout. mapBindings gathers four views into an array, with the
 * root at slot 0 and the three IDs from sViewsWithIds at slots 1 to 3, and the private constructor
 * casts them into the parent's fields. A single dirty flag records whether a rebind is pending:
 * invalidateAll sets it and requests one, executeBindings resets it, and hasPendingBindings reads
 * it.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ixderix.passport.R;

public class ActivityNoticeBindingImpl extends ActivityNoticeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Accessed under synchronized(this) in every method except the constructor.
     */
    private long mDirtyFlags;

    /**
     * The root ConstraintLayout, taken from slot 0.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // These slots must match the casts below: app_bar goes to 1, toolbar_custom to 2 and
        // fragment_container to 3.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar_custom, 2);
        sViewsWithIds.put(R.id.fragment_container, 3);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag; no view is updated.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has run after the last invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending.
            this.mDirtyFlags = 1L;
        }
        // Hands the rebind to ViewDataBinding's scheduling rather than running it inline.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Always false, because no observable fields are registered.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    public ActivityNoticeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 4 slots: the root plus three mapped IDs.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ActivityNoticeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 3 is passed before slot 2 because the parent constructor takes the fragment
        // container before the toolbar.
        super(dataBindingComponent, view, 0, (AppBarLayout) objArr[1], (FragmentContainerView) objArr[3], (Toolbar) objArr[2]);
        // Every bit is set here, until invalidateAll replaces the value with 1.
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        // Clears the root's tag after mapping has captured the view.
        constraintLayout.setTag(null);
        // Records this binding on the root so it can be retrieved from that view.
        setRootTag(view);
        // Marks bindings as pending and requests the first rebind.
        invalidateAll();
    }
}
