/*
 * Completes the card input binding. A static table maps eight view ids to slots 1 to 8, and
 * mapBindings fills a nine-slot array with slot 0 for the root. The private constructor casts each
 * slot into the matching base field. With no variables, the class only runs the dirty-flag cycle:
 * the constructor and invalidateAll set the flag, hasPendingBindings reports it and
 * executeBindings clears it.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class FragmentAlipayCardInputBindingImpl extends FragmentAlipayCardInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Each slot here is cast in the private constructor at the same index; for example,
        // input_field at slot 6 becomes the CommonTextField.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.title_text, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.card_number_edit, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.edit_code2, 3);
        sViewsWithIds.put(com.ixderix.passport.R.id.edit_code3, 4);
        sViewsWithIds.put(com.ixderix.passport.R.id.edit_code4, 5);
        sViewsWithIds.put(com.ixderix.passport.R.id.input_field, 6);
        sViewsWithIds.put(com.ixderix.passport.R.id.agreement_check_box, 7);
        sViewsWithIds.put(com.ixderix.passport.R.id.submit_button, 8);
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
            // Reads under the same lock that executeBindings and invalidateAll use to write the
            // flag.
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
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // The base class declares no variables, so every id is rejected.
        return false;
    }

    public FragmentAlipayCardInputBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 9 is the array size: the root plus eight mapped views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private FragmentAlipayCardInputBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (TextView) objArr[1], (EditText) objArr[2], (EditText) objArr[3], (EditText) objArr[4], (EditText) objArr[5], (com.ixderix.passport.views.CommonTextField) objArr[6], (CheckBox) objArr[7], (Button) objArr[8]);
        // -1 marks every bit dirty; invalidateAll right after sets the flag to 1 and requests the
        // first rebind.
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        // Clears the root's tag before setRootTag stores this binding on the view.
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
