/*
 * Keeps the confirm screen in step with its view model. setViewModel stores the model, marks bit
 * 0x1 dirty and asks for a rebind, and executeBindings later copies the model's certify message
 * into the text view. The submit listener, set once in the constructor, reads mViewModel at click
 * time, so it acts on the latest model. The dirty flag is shared by these methods and is only read
 * and written under the instance lock.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Shows the view model's certifyMessage above the code field; the submit button calls certify().
 */
public class FragmentSmsRegistrationConfirmBindingImpl extends FragmentSmsRegistrationConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 stands for the view model and is the only bit this class tests.
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final android.widget.TextView mboundView2;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the code field is found by ID. The text view and the submit view at indexes 2 and 3
        // come from the layout's binding tags.
        sViewsWithIds.put(com.ixderix.passport.R.id.code_field, 1);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then clearing under the lock means a setViewModel that runs during
            // binding sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x1L) != 0) {
            // With a null model, null is written, which clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModel != null ? viewModel.getCertifyMessage() : null);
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
        if (com.ixderix.passport.BR.viewModel == i) {
            setViewModel((com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel) obj);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding's own viewModel property before the rebind is queued.
        notifyPropertyChanged(com.ixderix.passport.BR.viewModel);
        super.requestRebind();
    }

    public FragmentSmsRegistrationConfirmBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Array size 4 holds the root, the code field, the message text view and the submit view.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSmsRegistrationConfirmBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (com.ixderix.passport.views.CommonTextField) objArr[1]);
        // Starts fully dirty. invalidateAll then sets exactly 0x1 and queues the first bind.
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        this.mboundView2 = (android.widget.TextView) objArr[2];
        this.mboundView2.setTag(null);
        View submit = (View) objArr[3];
        submit.setTag(null);
        // A click with no model set does nothing.
        submit.setOnClickListener(v -> {
            com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel viewModel = this.mViewModel;
            if (viewModel != null) viewModel.certify();
        });
        setRootTag(view);
        invalidateAll();
    }
}
