/*
 * Concrete binding for the payment history layout; it locates the views by id and has no variables
 * or observed fields, so its binding work is only bookkeeping. The public constructor has
 * ViewDataBinding.mapBindings fill a six-slot array, with slot 0 holding the root LinearLayout and
 * slots 1 to 5 the ids in the static table, and hands those slots to the superclass. In this
 * class, mDirtyFlags records whether a rebind is pending.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixderix.passport.R;

public class FragmentPaymentHistoryBindingImpl extends FragmentPaymentHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Maps each view id to its slot in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.spinner, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.view_cart, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits are set at creation, so a new binding reports pending work until executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentPaymentHistoryBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private FragmentPaymentHistoryBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot indexes must match the static table; for example, list is put at slot 3 and cast
        // from bindings[3].
        super(component, view, 0, (ImageView) bindings[4], (RecyclerView) bindings[3], (Spinner) bindings[2], (TextView) bindings[1], (TextView) bindings[5]);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        // Clears the root's tag before setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
