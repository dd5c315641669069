/*
 * Drives the send-certify-code screen from a view model held as Object. Three events mark the
 * binding dirty: setViewModel sets bit 0x2, a change in the observed phone number LiveData sets
 * bit 0x1 through onFieldChange, and invalidateAll sets bit 0x4. executeBindings then re-reads the
 * number and re-registers the LiveData observer. The three click listeners installed in the
 * constructor look up the model at click time through viewModel(), so a model that is null or of
 * another type makes each click a no-op.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.screen.creditcard.restore.SmsSendCertifyCodeViewModel;

/**
 * Binds the view model's contact phone number (LiveData, local field 0) to the number text, the send
 * button to onSendClicked, the "number changed" link to checkChangePhoneNumberLock and the cancel
 * link to navigateToNextScreen.
 */
public class FragmentSmsSendCertifyCodeBindingImpl extends FragmentSmsSendCertifyCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 means the phone number changed, 0x2 means a model was set and 0x4 means a full
     * rebind. Guarded by the instance lock.
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    static {
        sIncludes = null;
        // Left empty: no view is matched by ID, so indexes 1 to 4 all come from the layout's
        // binding tags.
        sViewsWithIds = new SparseIntArray();
    }

    @Override
    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ixderix.passport.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    private SmsSendCertifyCodeViewModel viewModel() {
        // Narrows the untyped field. For example, a String set as viewModel yields null here, so
        // nothing is bound and clicks are ignored.
        return mViewModel instanceof SmsSendCertifyCodeViewModel ? (SmsSendCertifyCodeViewModel) mViewModel : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // 0x7 = phone number LiveData 0x1 | viewModel 0x2 | full rebind 0x4
        if ((dirtyFlags & 0x7L) != 0) {
            SmsSendCertifyCodeViewModel viewModel = viewModel();
            androidx.lifecycle.LiveData<String> phoneNumber = viewModel != null ? viewModel.getPhoneNumberLiveData() : null;
            // Registers the observer for local field 0 on the current LiveData, replacing one from
            // an earlier model. Null removes it, so a dropped model stops sending changes.
            updateLiveDataRegistration(0, phoneNumber);
            // getValue is null until the LiveData is first set, and a null value clears the text.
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
            // Replaces the flags rather than adding to them. After construction they go from -1 to
            // 0x4, which the 0x7 mask in executeBindings still catches.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is the phone number LiveData. Returning true tells the base class a rebind
        // is needed.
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
            setViewModel((Object) obj);
            return true;
        }
        return false;
    }

    public FragmentSmsSendCertifyCodeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Array size 5 holds the root, the number text, the send view, the number-changed link and
        // the cancel link.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSmsSendCertifyCodeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // One local observable field, the phone number LiveData.
        super(dataBindingComponent, view, 1);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        this.mboundView1 = (android.widget.TextView) objArr[1];
        this.mboundView1.setTag(null);
        View send = (View) objArr[2];
        send.setTag(null);
        send.setOnClickListener(v -> {
            SmsSendCertifyCodeViewModel viewModel = viewModel();
            if (viewModel != null) viewModel.onSendClicked();
        });
        View changeNumber = (View) objArr[3];
        changeNumber.setTag(null);
        changeNumber.setOnClickListener(v -> {
            SmsSendCertifyCodeViewModel viewModel = viewModel();
            if (viewModel != null) viewModel.checkChangePhoneNumberLock();
        });
        View cancel = (View) objArr[4];
        cancel.setTag(null);
        cancel.setOnClickListener(v -> {
            SmsSendCertifyCodeViewModel viewModel = viewModel();
            if (viewModel != null) viewModel.navigateToNextScreen();
        });
        setRootTag(view);
        invalidateAll();
    }
}
