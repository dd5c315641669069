/*
 * Binds the payment terms screen to a PaymentTermsViewModel in both directions. The LiveData
 * returned by getLoading() drives both the agree button's enabled state and a checkbox. The
 * checkbox writes its state back into that same LiveData through an InverseBindingListener, so
 * ticking the box enables the button on the next pass. Plain getters set a StepProgressView's
 * position, maximum and visibility, and a click on the agree button calls onClickNext. Dirty bits
 * set by setViewModel, invalidateAll and onChangeViewModelAgreed decide which updates
 * executeBindings runs.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.BR;

public class FragmentPaymentTermsBindingImpl extends FragmentPaymentTermsBinding implements com.ixderix.passport.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Pending-change bits guarded by synchronized(this); the constructor's invalidateAll replaces
     * the initial all-ones value with 0x4.
     */
    private long mDirtyFlags = -1L;
    static {
        // No includes and no id-only views, so mapBindings finds all four views by their binding
        // tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final com.ixderix.passport.views.StepProgressView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView2;

    public FragmentPaymentTermsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentTermsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field: slot 0, the LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            );
        this.agreeButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.ixderix.passport.views.StepProgressView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.ixderix.passport.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone meets all three masks used in executeBindings (0x7, 0x6 and 0x4).
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 29 is the view-model variable id; any other id changes nothing and returns false.
            if (29 == variableId) {
                setViewModel((com.ixderix.passport.screen.creditcard.terms.PaymentTermsViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixderix.passport.screen.creditcard.terms.PaymentTermsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in masks 0x7 and 0x6, so a new view model re-reads the checkbox LiveData
            // and the step values. The listeners are not reattached; only 0x4 does that.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAgreed((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAgreed(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelAgreed, int fieldId) {
        // Marks 0x1, which only mask 0x7 contains, so a value change refreshes the button and
        // checkbox but not the step view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during the update start a new
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelStepCount = 0;
        int viewModelCurrentStep = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAgreed = null;
        java.lang.Boolean viewModelAgreedGetValue = null;
        boolean agreedValue = false;
        com.ixderix.passport.screen.creditcard.terms.PaymentTermsViewModel viewModel = mViewModel;
        int stepProgressVisibility = 0;
        boolean viewModelHasRemainingSteps = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.agreed
                    viewModelAgreed = viewModel.getLoading();
                }
                // Registers slot 0 on the LiveData from getLoading() and replaces any earlier one;
                // passing null removes the observer.
                updateLiveDataRegistration(0, viewModelAgreed);


                if (viewModelAgreed != null) {
                    // read viewModel.agreed.getValue()
                    viewModelAgreedGetValue = viewModelAgreed.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.agreed.getValue())
                agreedValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreedGetValue);
        }
        // The step values come from plain getters and are not observed, so they refresh only on a
        // new view model or a full rebind.
        if ((dirtyFlags & 0x6L) != 0) {


            if (viewModel != null) {
                // read viewModel.stepCount
                viewModelStepCount = viewModel.getStepCount();
                // read viewModel.hasRemainingSteps()
                viewModelHasRemainingSteps = viewModel.hasRemainingSteps();
                // read viewModel.currentStep
                viewModelCurrentStep = viewModel.getCurrentStep();
            }

            if ((dirtyFlags & 0x6L) != 0) {
                if(viewModelHasRemainingSteps) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.hasRemainingSteps() ? View.VISIBLE : View.GONE
                stepProgressVisibility = ((viewModelHasRemainingSteps) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // One value sets both views, so the button is enabled exactly when the box is checked.
            this.agreeButton.setEnabled(agreedValue);
            // The adapter changes the box only when the value differs, which stops the write-back
            // from looping when the LiveData echoes the user's tick.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, agreedValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.agreeButton.setOnClickListener(mCallback6);
            // Attached only on a full rebind. There is no plain change listener, only the inverse
            // listener that copies user ticks into the view model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setVisibility(stepProgressVisibility);
            this.mboundView1.setCurrent(viewModelCurrentStep);
            this.mboundView1.setMax(viewModelStepCount);
        }
    }

    // writes the checkbox state back into viewModel.agreed
    private InverseBindingListener mboundView2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the state the user just set. With no view model or no LiveData, the tick stays
            // in the view only.
            boolean callbackArg_0 = mboundView2.isChecked();
            // localize variables for thread safety
            com.ixderix.passport.screen.creditcard.terms.PaymentTermsViewModel viewModel = mViewModel;

            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreed = viewModel.getLoading();
                if (viewModelAgreed != null) {


                    // setValue notifies the slot-0 observer, which marks 0x1, so the next
                    // executeBindings enables or disables the agree button to match.
                    viewModelAgreed.setValue(callbackArg_0);
                }
            }
        }
    };
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ixderix.passport.screen.creditcard.terms.PaymentTermsViewModel viewModel = mViewModel;



        // Only one callback exists (source id 1, on agreeButton), so the id is not checked. With a
        // null view model, the click does nothing.
        if (viewModel != null) {


            viewModel.onClickNext();
        }
    }
    /* dirty flags
        0x1L: viewModel.agreed
        0x2L: viewModel
        0x4L: full rebind
        0x8L / 0x10L: viewModel.hasRemainingSteps() false / true
    */
}
