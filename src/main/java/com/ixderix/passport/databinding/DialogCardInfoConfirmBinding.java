/*
 * Holds typed references to the views of the card-information confirm dialog: the dispatch card
 * view at the root, plus its close and confirm buttons. The constructor finds all three views in
 * one pass, clears the root's tag, stores this binding on root and invalidates. No data is bound,
 * so executeBindings only clears the dirty flags.
 */
package com.ixderix.passport.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class DialogCardInfoConfirmBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The two buttons are found by id into slots 1 and 2. The root takes slot 0, which is why
        // mapBindings is asked for 3 slots.
        sViewsWithIds.put(com.ixderix.passport.R.id.button_close, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.button_confirm, 2);
    }
    // views
    @NonNull
    public final android.widget.Button closeButton;
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final com.ixderix.passport.views.DispatchCardView dispatchCardView;

    public DialogCardInfoConfirmBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.closeButton = (android.widget.Button) bindings[1];
        this.confirmButton = (android.widget.Button) bindings[2];
        this.dispatchCardView = (com.ixderix.passport.views.DispatchCardView) bindings[0];
        this.dispatchCardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DialogCardInfoConfirmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_card_info_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCardInfoConfirmBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 stands for a full invalidation and keeps hasPendingBindings
                // true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
