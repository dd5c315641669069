/*
 * Concrete binding for the point-use payment dialog, whose layout binds no variables or
 * expressions. The constructor uses mapBindings to collect the root CardView and eleven id-bearing
 * views into an array, then passes them to the base class by slot index. Its dirty-flag methods
 * only track whether the first, empty rebind has happened.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public class DialogPaymentUsePointBindingImpl extends DialogPaymentUsePointBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * The root CardView, kept here only so its tag can be cleared.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to the slot that mapBindings fills in the bindings array. Slot 0 is
        // reserved for the root, so ids take slots 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.message_text_payment_use_point, 1);
        sViewsWithIds.put(R.id.radio_group, 2);
        sViewsWithIds.put(R.id.no_used_button, 3);
        sViewsWithIds.put(R.id.coupon_button, 4);
        sViewsWithIds.put(R.id.point_input_layout, 5);
        sViewsWithIds.put(R.id.title_text_payment_use_point, 6);
        sViewsWithIds.put(R.id.all_used_button, 7);
        sViewsWithIds.put(R.id.coupon_layout, 8);
        sViewsWithIds.put(R.id.point_edit_text, 9);
        sViewsWithIds.put(R.id.dialog_action_button, 10);
        sViewsWithIds.put(R.id.positive_button, 11);
    }

    public DialogPaymentUsePointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots means the root plus the eleven ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogPaymentUsePointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are turned into fields by position. For example, dialog_action_button sits in slot
        // 10, which is the second argument and so becomes negativeButton. positive_button sits in
        // slot 11 and becomes positiveButton. no_used_button in slot 3 becomes radioOption1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to root, so
        // DataBindingUtil can later find the binding from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class uses, and it means everything is dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or invalidation until executeBindings resets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so there is no
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only clears the flags, which makes
            // hasPendingBindings return false afterward.
            mDirtyFlags = 0;
        }
    }
}
