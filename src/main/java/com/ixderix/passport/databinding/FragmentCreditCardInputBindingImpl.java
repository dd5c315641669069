/*
 * Connects the card input form to a CreditCardInputViewModel in both directions. executeBindings
 * copies LiveData values into the text fields, checkbox, confirm button and step indicator. Text
 * watchers and a checked listener push user edits back into the same LiveData. A single long of
 * dirty bits shared under the instance lock records what changed. setViewModel, LiveData
 * notifications routed through onFieldChange and invalidateAll each set bits and request a rebind.
 * executeBindings then takes and clears those bits and updates only the affected views. A click on
 * the submit text calls emitCustomerId on the model.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixderix.passport.BR;
import com.ixderix.passport.R;

public class FragmentCreditCardInputBindingImpl extends FragmentCreditCardInputBinding implements com.ixderix.passport.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array so that mapBindings can also collect views that
     * are not data-bound.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 10 to 13 continue after the data-bound slots 0 to 9, which together make the 14
        // entries requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.first_frame, 10);
        sViewsWithIds.put(R.id.month_spinner, 11);
        sViewsWithIds.put(R.id.second_frame, 12);
        sViewsWithIds.put(R.id.year_spinner, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Created once and installed on submitText only during a full rebind; the id 1 it carries
     * reaches _internalCallbackOnClick as sourceId.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickCallback;

    public FragmentCreditCardInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and returns one array entry per slot, 14 in all, which the
        // private constructor then casts to the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCreditCardInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 7 is the number of LiveData observation slots, matching registrations 0 to 6
        // in executeBindings and the cases handled in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[13]
            , (com.ixderix.passport.views.StepProgressView) bindings[1]
            );
        // Clears the tag that mapBindings used to locate each data-bound view.
        this.confirmButton.setTag(null);
        this.checkBox.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.monthInput.setTag(null);
        this.numberInput.setTag(null);
        this.nameInput.setTag(null);
        this.progressView.setTag(null);
        this.securityCodeInput.setTag(null);
        this.submitText.setTag(null);
        this.yearInput.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new com.ixderix.passport.generated.callback.OnClickListener(this, 1);
        // Requests the first binding pass with only the full-rebind bit set, which still satisfies
        // every mask in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 is included in every mask, so this single
                // bit already forces all views and listeners to be refreshed.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a lone LiveData bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the id of the viewModel variable
        if (29 == variableId) {
            // The cast throws ClassCastException if the value for id 29 is not a
            // CreditCardInputViewModel; any other id is left unhandled and reported back as false.
            setViewModel((com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is part of every mask in executeBindings, so a new model (or null) re-reads
            // and re-registers all seven LiveData and the step counts.
            mDirtyFlags |= 0x80L;
        }
        // Announces the change through the observable property id 29, the same id setVariable
        // accepts.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so each case maps to one
        // dirty bit. For example, slot 4 holds getSecurityCode(), arrives at onNumberChanged and
        // sets 0x10, which later rewrites numberInput.
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds cardNumberPart2 and sets bit 0x1, which drives monthInput.
                return onMonthChanged((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onSecurityCodeChanged((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onConfirmEnabledChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onCheckedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onNumberChanged((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onYearChanged((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onNameChanged((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onMonthChanged(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelCardNumberPart2, int fieldId) {
        // Only the whole-object notification marks the field dirty; any other fieldId is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecurityCodeChanged(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelCardNumberPart4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onConfirmEnabledChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelRegisterEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onCheckedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTermsAgreed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onNameChanged(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelCardNumberPart1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onYearChanged(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelCardNumberPart3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onNumberChanged(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelCardNumberPart4Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock, so a change arriving during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when viewModel or a LiveData is null. Text is
        // then cleared to null, the checkbox is unchecked, the confirm button is disabled and the
        // progress values are 0.
        int viewModelTotalSteps = 0;
        int viewModelCurrentStep = 0;
        java.lang.String viewModelCardNumberPart2String = null;
        com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel viewModel = mViewModel;
        java.lang.String viewModelCardNumberPart4String = null;
        boolean viewModelRegisterEnabledBoolean = false;
        boolean viewModelTermsAgreedBoolean = false;
        java.lang.String viewModelCardNumberPart4FieldString = null;
        java.lang.String viewModelCardNumberPart3String = null;
        java.lang.String viewModelCardNumberPart1String = null;

        // 0x1ff covers all nine bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 combines bit 0x1 for this LiveData, 0x80 for the view model and 0x100 for a
            // full rebind. A month-text change alone (0x1) re-reads only this value and leaves the
            // other six untouched.
            if ((dirtyFlags & 0x181L) != 0) {
                    androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelCardNumberPart2 = null;
                    if (viewModel != null) {
                        // read viewModel.cardNumberPart2
                        viewModelCardNumberPart2 = viewModel.getCardNumberPart2();
                    }
                    // Swaps what slot 0 observes to the current LiveData; passing null stops
                    // observing whatever the slot held before.
                    updateLiveDataRegistration(0, viewModelCardNumberPart2);


                    if (viewModelCardNumberPart2 != null) {
                        // read viewModel.cardNumberPart2.getValue()
                        viewModelCardNumberPart2String = viewModelCardNumberPart2.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelCardNumberPart4 = null;
                    if (viewModel != null) {
                        // read viewModel.cardNumberPart4
                        viewModelCardNumberPart4 = viewModel.getCardNumberPart4();
                    }
                    updateLiveDataRegistration(1, viewModelCardNumberPart4);


                    if (viewModelCardNumberPart4 != null) {
                        // read viewModel.cardNumberPart4.getValue()
                        viewModelCardNumberPart4String = viewModelCardNumberPart4.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelRegisterEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.registerEnabled
                        viewModelRegisterEnabled = viewModel.getRegisterEnabled();
                    }
                    updateLiveDataRegistration(2, viewModelRegisterEnabled);


                    // safeUnbox turns a null Boolean into false, so an unset registerEnabled
                    // leaves the button disabled.
                    if (viewModelRegisterEnabled != null) {
                        // read viewModel.registerEnabled.getValue()
                        viewModelRegisterEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRegisterEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTermsAgreed = null;
                    if (viewModel != null) {
                        // read viewModel.termsAgreed
                        viewModelTermsAgreed = viewModel.getTermsAgreed();
                    }
                    updateLiveDataRegistration(3, viewModelTermsAgreed);


                    if (viewModelTermsAgreed != null) {
                        // read viewModel.termsAgreed.getValue()
                        viewModelTermsAgreedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTermsAgreed.getValue());
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelCardNumberPart4Field = null;
                    // The security-code LiveData occupies slot 4, and its value is later written
                    // into numberInput.
                    if (viewModel != null) {
                        // read viewModel.cardNumberPart4Field
                        viewModelCardNumberPart4Field = viewModel.getSecurityCode();
                    }
                    updateLiveDataRegistration(4, viewModelCardNumberPart4Field);


                    if (viewModelCardNumberPart4Field != null) {
                        // read viewModel.cardNumberPart4Field.getValue()
                        viewModelCardNumberPart4FieldString = viewModelCardNumberPart4Field.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelCardNumberPart3 = null;
                    if (viewModel != null) {
                        // read viewModel.cardNumberPart3
                        viewModelCardNumberPart3 = viewModel.getCardNumberPart3();
                    }
                    updateLiveDataRegistration(5, viewModelCardNumberPart3);


                    if (viewModelCardNumberPart3 != null) {
                        // read viewModel.cardNumberPart3.getValue()
                        viewModelCardNumberPart3String = viewModelCardNumberPart3.getValue();
                    }
            }
            // The step counts are plain getters and are not observed, so they refresh only when
            // the view model is replaced or on a full rebind (0x180).
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalSteps
                        viewModelTotalSteps = viewModel.getTotalSteps();
                        // read viewModel.currentStep
                        viewModelCurrentStep = viewModel.getCurrentStep();
                    }
            }
            // 0x1c0 pairs bit 0x40 with the view-model and full-rebind bits; cardNumberPart1 is
            // observed in slot 6 and its value goes to nameInput.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelCardNumberPart1 = null;
                    if (viewModel != null) {
                        // read viewModel.cardNumberPart1
                        viewModelCardNumberPart1 = viewModel.getCardNumberPart1();
                    }
                    updateLiveDataRegistration(6, viewModelCardNumberPart1);


                    if (viewModelCardNumberPart1 != null) {
                        // read viewModel.cardNumberPart1.getValue()
                        viewModelCardNumberPart1String = viewModelCardNumberPart1.getValue();
                    }
            }

        }
        // Listeners are installed only on a full rebind, because they read mViewModel at the
        // moment they fire and need no refresh when the model changes.
        if ((dirtyFlags & 0x100L) != 0) {

            this.submitText.setOnClickListener(mClickCallback);
            // Passes a null user listener, so the only reaction to a checked change is the inverse
            // binding that writes termsAgreed.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBoxandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.numberInput, null, null, null, numberInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.monthInput, null, null, null, monthInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.yearInput, null, null, null, yearInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.securityCodeInput, null, null, null, securityCodeInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Uses the same mask as the registerEnabled read above, so the button state is applied
            // only in a pass that re-read the value.
            this.confirmButton.setEnabled(viewModelRegisterEnabledBoolean);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelTermsAgreedBoolean);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // numberInput shows the value of getSecurityCode(), which is the same LiveData its
            // text watcher writes back to.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberInput, viewModelCardNumberPart4FieldString);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, viewModelCardNumberPart1String);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.monthInput, viewModelCardNumberPart2String);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yearInput, viewModelCardNumberPart3String);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.securityCodeInput, viewModelCardNumberPart4String);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Sets the current step before the maximum, using the values read in the 0x180 block.
            this.progressView.setCurrent(viewModelCurrentStep);
            this.progressView.setMax(viewModelTotalSteps);
        }
    }
    /**
     * Copies the checkbox state into termsAgreed. That LiveData is observed in slot 3, so the
     * write sets bit 0x8 and schedules setChecked with the same value.
     */
    private androidx.databinding.InverseBindingListener checkBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.termsAgreed
            // Get the changed value.
            boolean checkBoxChecked = checkBox.isChecked();
            com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel viewModel = mViewModel;

            // With no view model, or a null LiveData, the user's change stays only in the widget
            // and is not recorded anywhere.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTermsAgreed = viewModel.getTermsAgreed();

                if (viewModelTermsAgreed != null) {
                    viewModelTermsAgreed.setValue(checkBoxChecked);
                }
            }
        }
    };
    /**
     * Writes numberInput's text into getSecurityCode(). The resulting notification reaches
     * onNumberChanged and triggers a setText on numberInput with the text it already holds.
     */
    private androidx.databinding.InverseBindingListener numberInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cardNumberPart4Field
            // Get the changed value.
            java.lang.String numberInputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(numberInput);
            com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel viewModel = mViewModel;

            if (viewModel != null) {
                // Reads the LiveData again when the listener fires, so it always targets the
                // current view model's object.
                androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelCardNumberPart4Field = viewModel.getSecurityCode();

                if (viewModelCardNumberPart4Field != null) {
                    viewModelCardNumberPart4Field.setValue(numberInputText);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener nameInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cardNumberPart1
            // Get the changed value.
            java.lang.String nameInputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel viewModel = mViewModel;

            if (viewModel != null) {
                androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelCardNumberPart1 = viewModel.getCardNumberPart1();

                if (viewModelCardNumberPart1 != null) {
                    viewModelCardNumberPart1.setValue(nameInputText);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener monthInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cardNumberPart2
            // Get the changed value.
            java.lang.String monthInputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(monthInput);
            com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel viewModel = mViewModel;

            if (viewModel != null) {
                androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelCardNumberPart2 = viewModel.getCardNumberPart2();

                if (viewModelCardNumberPart2 != null) {
                    viewModelCardNumberPart2.setValue(monthInputText);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener yearInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cardNumberPart3
            // Get the changed value.
            java.lang.String yearInputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(yearInput);
            com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel viewModel = mViewModel;

            if (viewModel != null) {
                androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelCardNumberPart3 = viewModel.getCardNumberPart3();

                if (viewModelCardNumberPart3 != null) {
                    viewModelCardNumberPart3.setValue(yearInputText);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener securityCodeInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cardNumberPart4
            // Get the changed value.
            java.lang.String securityCodeInputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(securityCodeInput);
            com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel viewModel = mViewModel;

            if (viewModel != null) {
                androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelCardNumberPart4 = viewModel.getCardNumberPart4();

                if (viewModelCardNumberPart4 != null) {
                    viewModelCardNumberPart4.setValue(securityCodeInputText);
                }
            }
        }
    };
    /**
     * sourceId is not checked because only one click callback, id 1, is created.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel viewModel = mViewModel;

        // A click while no view model is set does nothing.
        if (viewModel != null) {
            viewModel.emitCustomerId();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardNumberPart2
        flag 1 (0x2L): cardNumberPart4
        flag 2 (0x4L): registerEnabled
        flag 3 (0x8L): termsAgreed
        flag 4 (0x10L): cardNumberPart4Field
        flag 5 (0x20L): cardNumberPart3
        flag 6 (0x40L): cardNumberPart1
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): full rebind
    flag mapping end*/
}
