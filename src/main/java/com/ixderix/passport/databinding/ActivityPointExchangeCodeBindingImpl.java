/*
 * Fills ActivityPointExchangeCodeBinding from the inflated view and tracks a single dirty bit. The
 * constructor maps the views, stores the root and calls invalidateAll, which sets the bit and
 * schedules a rebind. executeBindings then only clears the bit, so hasPendingBindings turns false.
 * setVariable routes the viewModel id to setViewModel, which stores the model without marking
 * anything dirty.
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
import com.ixderix.passport.screen.pointexchangecode.PointExchangeCodeViewModel;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class ActivityPointExchangeCodeBindingImpl extends ActivityPointExchangeCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Maps each id to its slot in the array that mapBindings returns. Slot 0 is the root, so
        // the six ids take slots 1 to 6 and the array is sized 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.second_text_view, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.submit_button, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.second_content_layout, 3);
        sViewsWithIds.put(com.ixderix.passport.R.id.first_content_layout, 4);
        sViewsWithIds.put(com.ixderix.passport.R.id.third_text_view, 5);
        sViewsWithIds.put(com.ixderix.passport.R.id.exchange_card_view, 6);
    }

    @Override
    public void setViewModel(@Nullable PointExchangeCodeViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and written only under this object's lock, which is shared with
        // hasPendingBindings and invalidateAll.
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
        // The constructor registers no observed fields (it passes 0), so there is no change to
        // react to and the method always reports none.
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        if (com.ixderix.passport.BR.viewModel == i) {
            setViewModel((PointExchangeCodeViewModel) obj);
            return true;
        }
        // Returning false tells the caller that the id is not a variable of this layout.
        return false;
    }

    public ActivityPointExchangeCodeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ActivityPointExchangeCodeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (TextView) objArr[1], (Button) objArr[2], (LinearLayout) objArr[3], (LinearLayout) objArr[4], (TextView) objArr[5], (com.ixderix.passport.views.PointExchangeCardView) objArr[6]);
        // Every bit is set here until invalidateAll below replaces the value with 1.
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        // Clears the tag by which mapBindings found the root. setRootTag then ties this binding to
        // the view.
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
