/*
 * Concrete binding for the main layout. The public constructor asks ViewDataBinding.mapBindings
 * for a thirteen-slot array, with sViewsWithIds placing each ID at a fixed index, and the private
 * constructor casts those slots into the fields of ActivityMainBinding. mDirtyFlags tracks the
 * refresh cycle: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero. executeBindings updates no view from the view
 * model, so setViewModel only stores the value.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.screen.main.MainViewModel;
import com.ixderix.passport.views.HomeBottomBar;
import com.google.android.material.appbar.AppBarLayout;
import com.ixderix.passport.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view ID to its slot in the array that mapBindings returns; slot 0 is left for the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Read and written under synchronized(this) in every method here except the constructor.
     */
    private long mDirtyFlags;

    /**
     * The root FrameLayout, taken from slot 0.
     */
    @NonNull
    private final FrameLayout mboundView0;

    static {
        // Slots 1 to 12 must match the casts in the private constructor. For example,
        // content_frame goes to slot 8, which is cast to FrameLayout for contentFrame.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar_custom, 2);
        sViewsWithIds.put(R.id.content_layout_main, 3);
        sViewsWithIds.put(R.id.title_text_main, 4);
        sViewsWithIds.put(R.id.message_text, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.coordinator, 7);
        sViewsWithIds.put(R.id.content_frame, 8);
        sViewsWithIds.put(R.id.spacer, 9);
        sViewsWithIds.put(R.id.bottom_bar, 10);
        sViewsWithIds.put(R.id.footer_divider, 11);
        sViewsWithIds.put(R.id.divider_main, 12);
    }

    @Override // com.ixderix.passport.databinding.ActivityMainBinding
    public void setViewModel(@Nullable MainViewModel mainViewModel) {
        // Only stores the value; it neither touches mDirtyFlags nor requests a rebind.
        this.viewModel = mainViewModel;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags and pushes nothing to any view.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction or invalidateAll, and false once executeBindings has
            // run.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 2 is nonzero, so hasPendingBindings stays true until the next executeBindings.
            this.mDirtyFlags = 2L;
        }
        // Asks ViewDataBinding to schedule executeBindings rather than running it inline.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so a change is never reported.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Only variable ID 29 is accepted, and any other ID returns false. The cast throws
        // ClassCastException if obj is not a MainViewModel.
        if (29 == i) {
            setViewModel((MainViewModel) obj);
            return true;
        }
        return false;
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 13 is the array size: the root plus the twelve IDs in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The slot order must follow sViewsWithIds; for example, slot 12 holds divider_main for
        // divider and slot 11 holds footer_divider for footerDivider.
        super(dataBindingComponent, view, 0, (AppBarLayout) objArr[1], (FrameLayout) objArr[8], (CoordinatorLayout) objArr[7], (Space) objArr[9], (HomeBottomBar) objArr[10], (View) objArr[12], (Toolbar) objArr[2], (LinearLayout) objArr[3], (ProgressBar) objArr[6], (TextView) objArr[4], (TextView) objArr[5], (View) objArr[11]);
        // Every bit is set here, until invalidateAll replaces the value with 2.
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) objArr[0];
        this.mboundView0 = frameLayout;
        // Clears the tag on the root once mapBindings has captured the view.
        frameLayout.setTag(null);
        // Records this binding on the root view so it can later be retrieved from that view.
        setRootTag(view);
        // Marks bindings as pending and requests the first rebind.
        invalidateAll();
    }
}
