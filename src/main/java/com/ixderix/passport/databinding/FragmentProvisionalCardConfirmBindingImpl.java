/*
 * Builds fragment_provisional_card_confirm's binding from its root. mapBindings returns six slots,
 * and the constructor casts slot 0 to the LinearLayout root and slots 1 to 5 to four TextViews and
 * the back button, then marks the binding dirty. setVariable sends the viewModel id to
 * setViewModel, which stores the model and wires the back button's click listener. A model set
 * either directly or by id therefore gets the listener.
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
import com.ixderix.passport.screen.pointcard.provisional.ProvisionalCardConfirmViewModel;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags; the view
 * model only takes the register button's clicks.
 */
public class FragmentProvisionalCardConfirmBindingImpl extends FragmentProvisionalCardConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means pending: -1 at construction, 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.first_field, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.second_field, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.third_field, 3);
        sViewsWithIds.put(com.ixderix.passport.R.id.fourth_field, 4);
        sViewsWithIds.put(com.ixderix.passport.R.id.back_button, 5);
    }

    /**
     * Calling it again replaces the listener with one on the new model; passing null removes the
     * listener, so back button clicks then do nothing.
     */
    @Override
    public void setViewModel(@Nullable ProvisionalCardConfirmViewModel viewModel) {
        // Stored for getViewModel; no dirty bit is set, since the listener is the model's only use
        // here.
        this.mViewModel = viewModel;
        // the layout's onClick: the register button registers the shown card number
        this.backButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onRegisterClick());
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
            // Locked like the writers, so a reader on another thread sees the latest flag.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The flag is set first, so the scheduled pass finds it nonzero and clears it.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // With a local-field count of 0 nothing is observed, so no change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Routing through setViewModel means a model set by id gets the click listener too; any
        // other id returns false.
        if (com.ixderix.passport.BR.viewModel == i) {
            // The cast throws ClassCastException if the object is not a
            // ProvisionalCardConfirmViewModel; null passes and clears the listener.
            setViewModel((ProvisionalCardConfirmViewModel) obj);
            return true;
        }
        return false;
    }

    public FragmentProvisionalCardConfirmBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Six slots: the root at 0, first_field to fourth_field at 1 to 4, and back_button at 5.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private FragmentProvisionalCardConfirmBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 5, back_button, must be a Button, because backButton is the field setViewModel
        // attaches the listener to.
        super(dataBindingComponent, view, 0, (TextView) objArr[1], (TextView) objArr[2], (TextView) objArr[3], (TextView) objArr[4], (Button) objArr[5]);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        // Clears the root's layout tag once mapping is done.
        root.setTag(null);
        // Stores this binding on the root view.
        setRootTag(view);
        // Run last, so every field is set before the rebind request.
        invalidateAll();
    }
}
