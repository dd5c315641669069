/*
 * Implements the sign-up confirmation binding, which has no bound variables. A 7-slot mapBindings
 * array holds the root at slot 0 and six views keyed by id at slots 1 to 6. The constructor casts
 * them into the base class, clears the root tag and calls invalidateAll. The dirty flags are
 * guarded by synchronized(this) and only ever set to -1, 1 or 0, since executeBindings has nothing
 * to bind.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.views.CommonTextField;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class FragmentSignUpConfirmBindingImpl extends FragmentSignUpConfirmBinding {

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
        // Slots run 1 to 6 in the same order as the base constructor's parameters.
        sViewsWithIds.put(com.ixderix.passport.R.id.ctf_code, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.ctf_password, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.ctf_password_repeat, 3);
        sViewsWithIds.put(com.ixderix.passport.R.id.submit_button, 4);
        sViewsWithIds.put(com.ixderix.passport.R.id.tv_resend_note, 5);
        sViewsWithIds.put(com.ixderix.passport.R.id.agree_check_box, 6);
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

    public FragmentSignUpConfirmBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 7 equals the root slot plus the six mapped views; it must stay above the highest slot
        // index, 6.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private FragmentSignUpConfirmBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Each cast must match the view type in the layout for its id, or construction throws
        // ClassCastException.
        super(dataBindingComponent, view, 0, (CommonTextField) objArr[1], (CommonTextField) objArr[2], (CommonTextField) objArr[3], (Button) objArr[4], (TextView) objArr[5], (CheckBox) objArr[6]);
        // All bits set, so a pending rebind is reported before invalidateAll runs.
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        setRootTag(view);
        // Sets the flags to 1 and requests a rebind, whose executeBindings then clears them to 0.
        invalidateAll();
    }
}
