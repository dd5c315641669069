/*
 * Ties the view model to the passcode screen through three dirty bits. setViewModel sets 0x2, a
 * change in the observed LiveData reaches onFieldChange(0) and sets 0x1, and invalidateAll sets
 * 0x4. Each of these paths requests a rebind. executeBindings takes and clears the flags under the
 * lock, registers the current LiveData in observer slot 0 and copies its value into the TextView.
 * The button's click listener reads mViewModel only at click time, so a model swapped in later is
 * the one that receives onSendClicked.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.screen.creditcard.restore.RestoreSendPaymentPasscodeViewModel;

/**
 * Binds the view model's contact phone number (LiveData, local field 0) to the number text, and the
 * send button to onSendClicked.
 */
public class FragmentRestoreSendPaymentPasscodeBindingImpl extends FragmentRestoreSendPaymentPasscodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;

    static {
        // sViewsWithIds stays empty, so the TextView and Button reach objArr[1] and objArr[2]
        // through their binding tags rather than through ids.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
    }

    @Override
    public void setViewModel(@Nullable RestoreSendPaymentPasscodeViewModel viewModel) {
        // The field is assigned before the dirty bit is set, so a rebind triggered by that bit
        // reads the new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ixderix.passport.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and zeroed in one locked step. A change that arrives while bindings
            // run sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // 0x7 = phone number LiveData 0x1 | viewModel 0x2 | full rebind 0x4
        if ((dirtyFlags & 0x7L) != 0) {
            RestoreSendPaymentPasscodeViewModel viewModel = mViewModel;
            // A null model gives a null LiveData, so slot 0 is left with no observed LiveData and
            // the text is set to null.
            androidx.lifecycle.LiveData<String> phoneNumber = viewModel != null ? viewModel.getPhoneNumberLiveData() : null;
            // Slot 0 here matches the i == 0 check in onFieldChange. Registering a new LiveData
            // replaces the one observed before, so the old one stops marking this binding dirty.
            updateLiveDataRegistration(0, phoneNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, phoneNumber != null ? phoneNumber.getValue() : null);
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
            // Plain assignment replaces any pending bits. 0x4 still passes the 0x7 test in
            // executeBindings (0x4 & 0x7 = 4), which forces a full reread.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Only local field 0, the phone-number LiveData, is observed; returning true tells the
        // runtime to rebind.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        if (com.ixderix.passport.BR.viewModel == i) {
            // A value of the wrong type throws ClassCastException here, not false.
            setViewModel((RestoreSendPaymentPasscodeViewModel) obj);
            return true;
        }
        return false;
    }

    public FragmentRestoreSendPaymentPasscodeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private FragmentRestoreSendPaymentPasscodeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // 1 is the count of observed local fields, matching the single LiveData slot.
        super(dataBindingComponent, view, 1);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        this.mboundView1 = (android.widget.TextView) objArr[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) objArr[2];
        this.mboundView2.setTag(null);
        // The model is read when the click happens, not captured now, so a click before
        // setViewModel does nothing.
        this.mboundView2.setOnClickListener(v -> {
            RestoreSendPaymentPasscodeViewModel viewModel = mViewModel;
            if (viewModel != null) viewModel.onSendClicked();
        });
        setRootTag(view);
        invalidateAll();
    }
}
