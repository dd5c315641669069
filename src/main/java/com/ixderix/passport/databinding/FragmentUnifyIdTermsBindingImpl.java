/*
 * Links the terms screen's agree check box and Next button to the view model's nextEnabled
 * LiveData in both directions. Checking the box writes the new state into nextEnabled. The binding
 * observes that LiveData as local field 0, so the change comes back through onFieldChange, and
 * executeBindings then enables the button and, where needed, updates the box. Button clicks go to
 * onClickNext on whichever model is set when the click happens.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.ixderix.passport.screen.login.idterms.UnifyIdTermsViewModel;

/**
 * Binds the agreement check box two-way to viewModel.nextEnabled, enables the Next button from it
 * and sends the button's clicks to viewModel.onClickNext. Dirty bit 0x1: nextEnabled changed; 0x2:
 * the view model was set; 0x4: full rebind.
 */
public class FragmentUnifyIdTermsBindingImpl extends FragmentUnifyIdTermsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Read and cleared only under the instance lock.
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final CheckBox checkBoxAgree;

    @NonNull
    private final Button buttonNext;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.check_box_agree, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.button_next, 2);
    }

    @Override
    public void setViewModel(@Nullable UnifyIdTermsViewModel viewModel) {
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UnifyIdTermsViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x7L) != 0) {
            // Re-read on every pass, so a newly set model's LiveData replaces the old one and
            // updateLiveDataRegistration then observes it instead.
            LiveData<Boolean> nextEnabled = viewModel != null ? viewModel.getNextEnabled() : null;
            updateLiveDataRegistration(0, nextEnabled);
            // A null model, a null LiveData or a null value all count as false, so the button
            // starts disabled until a true value arrives.
            boolean enabled = nextEnabled != null && Boolean.TRUE.equals(nextEnabled.getValue());
            this.buttonNext.setEnabled(enabled);
            // Written only on a change, so the check box listener does not echo the value back.
            if (this.checkBoxAgree.isChecked() != enabled) {
                // For example, the user checks the box, the listener sets true, and this pass
                // finds isChecked already true and skips the call.
                this.checkBoxAgree.setChecked(enabled);
            }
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
            // Replaces the constructor's -1 with 0x4, the full-rebind bit inside the 0x7 mask.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only the nextEnabled LiveData is observed, as local field 0.
        if (localFieldId == 0) {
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
            setViewModel((UnifyIdTermsViewModel) obj);
            return true;
        }
        return false;
    }

    public FragmentUnifyIdTermsBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Array size 3 holds the root, the check box and the Next button; the last two are found
        // by ID.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private FragmentUnifyIdTermsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        this.checkBoxAgree = (CheckBox) objArr[1];
        this.buttonNext = (Button) objArr[2];
        // Writes back only when a model is set, so a change made before any model exists stays on
        // the view alone. The listener is attached before the first bind, so a setChecked from
        // executeBindings also reaches it.
        this.checkBoxAgree.setOnCheckedChangeListener((button, isChecked) -> {
            UnifyIdTermsViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                ((MutableLiveData<Boolean>) viewModel.getNextEnabled()).setValue(isChecked);
            }
        });
        // The model is read at click time, so a later setViewModel is honored and clicks before
        // one is set are ignored.
        this.buttonNext.setOnClickListener(v -> {
            UnifyIdTermsViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.onClickNext();
            }
        });
        setRootTag(view);
        invalidateAll();
    }
}
