/*
 * Connects the phone number change layout to its view fields and a PhoneNumberChangeViewModel
 * slot. The constructor runs mapBindings over the root with six slots, casts slot 0 to the
 * LinearLayout root and slots 1 to 5 to a button, three text fields and an error text, then marks
 * the binding dirty and requests a rebind. mDirtyFlags, guarded by this, is the only state the
 * binding methods share: invalidateAll sets it and hasPendingBindings reports it.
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
import com.ixderix.passport.screen.creditcard.changephonenumber.PhoneNumberChangeViewModel;
import com.ixderix.passport.views.CommonTextField;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class FragmentPhoneNumberChangeBindingImpl extends FragmentPhoneNumberChangeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root,
     * so the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 (all bits) by the constructor, 1 by invalidateAll and 0 once a binding pass runs;
     * any nonzero value counts as pending.
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.submit_button, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.first_input_field, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.second_input_field, 3);
        sViewsWithIds.put(com.ixderix.passport.R.id.third_input_field, 4);
        sViewsWithIds.put(com.ixderix.passport.R.id.error_text, 5);
    }

    @Override
    public void setViewModel(@Nullable PhoneNumberChangeViewModel viewModel) {
        // Only stores the reference for getViewModel; no dirty bit is set and no rebind is
        // requested, since nothing in the layout reads it.
        this.mViewModel = viewModel;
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
            // The flag is set before the request, so hasPendingBindings reports true until the
            // scheduled pass clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * The 0 local-field count given to the super constructor means no observable is registered, so
     * there is never a change to report.
     */
    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Any other variable id returns false and is ignored.
        if (com.ixderix.passport.BR.viewModel == i) {
            setViewModel((PhoneNumberChangeViewModel) obj);
            return true;
        }
        return false;
    }

    public FragmentPhoneNumberChangeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Six slots: the root at 0 plus the five ids in sViewsWithIds at 1 to 5.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private FragmentPhoneNumberChangeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Each cast must match the view type in the layout, or construction fails with
        // ClassCastException; for example slot 1, submit_button, must be a Button.
        super(dataBindingComponent, view, 0, (Button) objArr[1], (CommonTextField) objArr[2], (CommonTextField) objArr[3], (CommonTextField) objArr[4], (TextView) objArr[5]);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        // Clears the tag the layout gave the root view, which was only needed while mapping.
        root.setTag(null);
        // Stores this binding on the root view.
        setRootTag(view);
        // Called last, once every field is assigned, because it schedules the pass that runs
        // executeBindings.
        invalidateAll();
    }
}
