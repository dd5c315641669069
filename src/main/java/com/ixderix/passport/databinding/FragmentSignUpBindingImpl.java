/*
 * Implements the sign-up binding with no bound variables. A 3-slot mapBindings array gives the
 * root LinearLayout at slot 0, the text field at slot 1 and the submit button at slot 2, found
 * through sViewsWithIds. Those views go to the base class, then the root tag is cleared and one
 * rebind is scheduled. The check box and footer text are not in this table, which is why the base
 * class looks them up by id.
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

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class FragmentSignUpBindingImpl extends FragmentSignUpBinding {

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
        // Slot numbers here must match the casts in the private constructor.
        sViewsWithIds.put(com.ixderix.passport.R.id.text_field, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.submit_button, 2);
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

    public FragmentSignUpBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 3 is the array size: the root plus the two mapped views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private FragmentSignUpBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // 0 observed local fields; nothing in this layout is watched for changes.
        super(dataBindingComponent, view, 0, (com.ixderix.passport.views.CommonTextField) objArr[1], (Button) objArr[2]);
        // -1 marks every bit dirty, so hasPendingBindings stays true until executeBindings runs.
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        // Removes the tag that mapBindings read from the root view.
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
