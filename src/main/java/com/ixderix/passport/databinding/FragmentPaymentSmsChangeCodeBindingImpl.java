/*
 * Binds the SMS change-code screen to a PaymentSmsChangeCodeViewModel. One LiveData supplies the
 * phone number shown in a CustomerInfoItemView, and two buttons send click events back to the view
 * model. An included loading layout has its own binding. This class keeps it in step by passing on
 * invalidateAll, the pending-bindings check, the lifecycle owner and executeBindings. Changes set
 * bits in mDirtyFlags, and executeBindings applies only the updates whose bits are set.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixderix.passport.BR;
import com.ixderix.passport.R;

public class FragmentPaymentSmsChangeCodeBindingImpl extends FragmentPaymentSmsChangeCodeBinding implements com.ixderix.passport.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor with source ids 1 and 2; the id decides the branch taken in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Pending-change bits guarded by synchronized(this), with the legend at the end of the class.
     * The constructor's invalidateAll replaces the initial all-ones value with 0x8.
     */
    private long mDirtyFlags = -1L;
    static {
        // Eight binding slots; the layout at slot 0 includes include_loading_with_white_bg, whose
        // binding is stored in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"include_loading_with_white_bg"},
            new int[] {4},
            new int[] {com.ixderix.passport.R.layout.include_loading_with_white_bg});
        // Views found by id instead of by tag, stored in slots 5 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.header_text, 6);
        sViewsWithIds.put(R.id.description_text, 7);
    }
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView1;

    public FragmentPaymentSmsChangeCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentSmsChangeCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: slot 0 for the phone number LiveData and slot 1 for the included
        // binding, matching the cases of onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[1];
        this.mboundView1.setTag(null);
        // Makes this binding the container of the included one, so the included binding's rebind
        // requests go through this binding.
        setContainedBinding(this.loadingInclude);
        setRootTag(root);
        // listeners
        mCallback15 = new com.ixderix.passport.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.ixderix.passport.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone meets every mask in executeBindings, since both 0xd and 0x8 contain
                // it.
                mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        loadingInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding also counts, since this binding's executeBindings
        // runs it too.
        if (loadingInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 29 is the view-model variable id; any other id changes nothing and returns false.
            if (29 == variableId) {
                setViewModel((com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in mask 0xd, so a new view model re-reads the phone LiveData and moves
            // the observer, but leaves the click listeners alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding's LiveData observers follow the same lifecycle as this
        // binding's.
        loadingInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoneNumberChangeCodeLiveData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoadingInclude((com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Marks 0x1, which 0xd contains, so only the phone number text is refreshed; 0x1 & 0x8 is 0,
     * so the listeners are not touched.
     */
    private boolean onChangeViewModelPhoneNumberChangeCodeLiveData(androidx.lifecycle.LiveData<java.lang.String> ViewModelPhoneNumberChangeCodeLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x2, which no mask in executeBindings tests; the included binding's own work runs
     * through executeBindingsOn either way.
     */
    private boolean onChangeLoadingInclude(com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding LoadingInclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made during the update set new bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneNumberChangeCodeLiveDataF = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneNumberChangeCodeLiveData = null;
        com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeViewModel viewModel = mViewModel;

        // 0xd is 0x8 | 0x4 | 0x1: a full rebind, a new view model, or a new phone number value.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.phoneNumberChangeCodeLiveData
                    viewModelPhoneNumberChangeCodeLiveData = viewModel.getPhoneNumberChangeCodeLiveData();
                }
                // Moves slot 0's observer to the current LiveData, or removes it when the view
                // model or its LiveData is null.
                updateLiveDataRegistration(0, viewModelPhoneNumberChangeCodeLiveData);


                if (viewModelPhoneNumberChangeCodeLiveData != null) {
                    // read viewModel.phoneNumberChangeCodeLiveData.getValue()
                    viewModelPhoneNumberChangeCodeLiveDataF = viewModelPhoneNumberChangeCodeLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.primaryButton.setOnClickListener(mCallback15);
            this.secondaryButton.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives null when there is no view model, no LiveData, or no value yet.
            this.mboundView1.setValueText(viewModelPhoneNumberChangeCodeLiveDataF);
        }
        // Runs last and on every pass, so the included layout is updated whether or not this
        // binding had dirty bits.
        executeBindingsOn(loadingInclude);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // 1 is primaryButton's callback and 2 is secondaryButton's; with a null view model, either
        // click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel was read once into a local, so the check and the call see the same
                // object.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.emitChangeCodeEvent();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.emitChangeCodeSentEvent();
                }
                break;
            }
        }
    }
    /* dirty flags
        0x1L: viewModel.phoneNumberChangeCodeLiveData
        0x2L: loadingInclude
        0x4L: viewModel
        0x8L: full rebind
    */
}
