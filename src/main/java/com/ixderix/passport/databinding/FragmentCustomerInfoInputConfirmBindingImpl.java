/*
 * Binds the customer-information confirmation layout to a CustomerInfoInputConfirmViewModel,
 * pushing the view model's texts, step progress, check states and visibilities into 29 views
 * captured once by the constructor. A bitmask of dirty flags records what changed: 0x1 and 0x2 for
 * the second and first check-state LiveData, 0x4 for a new view model and 0x8 for a full
 * invalidation. executeBindings reads and clears that mask, recomputes only the affected values
 * and writes them to the views. The two check boxes are two-way bound: the inverse listeners write
 * user toggles back into the LiveData, whose observers set dirty bits that lead to the next
 * rebind. Clicks on the link text and the submit button reach the view model through numbered
 * callbacks.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmViewModel;

/**
 * Implements the generated click-listener bridge, so both click callbacks built in the constructor
 * arrive in _internalCallbackOnClick carrying their source id.
 */
public class FragmentCustomerInfoInputConfirmBindingImpl extends FragmentCustomerInfoInputConfirmBinding implements com.ixderix.passport.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings receives no included layouts and no extra id-only views
     * to collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The root view at index 0 of the bindings array; the other fields follow the same index as
     * their name suffix.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.ixderix.passport.views.StepProgressView mboundView1;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView10;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView11;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView12;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView13;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView14;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView15;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView18;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView20;
    @NonNull
    private final android.widget.LinearLayout mboundView21;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView24;
    @NonNull
    private final android.widget.LinearLayout mboundView25;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.TextView mboundView27;
    @NonNull
    private final android.widget.Button mboundView28;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView6;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView7;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView8;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mboundView9;
    /**
     * Created once in the constructor with source ids 2 and 1; executeBindings attaches them to
     * the submit button and the link text on a full bind.
     */
    @Nullable
    private final View.OnClickListener mCallback47;
    @Nullable
    private final View.OnClickListener mCallback46;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the mask to 0x8.
     */
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener firstCheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the state the user just toggled and stores it in the view model's first
            // check-state LiveData. If the view model or its LiveData is null, the toggle stays
            // only in the view. Setting the LiveData notifies the observer registered in
            // executeBindings, which marks bit 0x2 and schedules a rebind.
            boolean checked = FragmentCustomerInfoInputConfirmBindingImpl.this.mboundView22.isChecked();
            CustomerInfoInputConfirmViewModel viewModel = FragmentCustomerInfoInputConfirmBindingImpl.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData firstCheckState = viewModel.getFirstCheckState();
                if (firstCheckState != null) {
                    firstCheckState.setValue(checked);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener secondCheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path as the first listener, but for the second check box; the resulting
            // LiveData change marks bit 0x1 through onFieldChange.
            boolean checked = FragmentCustomerInfoInputConfirmBindingImpl.this.mboundView24.isChecked();
            CustomerInfoInputConfirmViewModel viewModel = FragmentCustomerInfoInputConfirmBindingImpl.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData secondCheckState = viewModel.getSecondCheckState();
                if (secondCheckState != null) {
                    secondCheckState.setValue(checked);
                }
            }
        }
    };

    /**
     * mapBindings walks the root and returns an array of 29 views, indexed the way the private
     * constructor reads them.
     */
    public FragmentCustomerInfoInputConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentCustomerInfoInputConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, matching the LiveData registration slots
        // 0 and 1 used by executeBindings and onFieldChange.
        super(bindingComponent, root, 2
            );
        // Each captured view has its tag cleared once the reference is stored in its field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.ixderix.passport.views.StepProgressView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.LinearLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.Button) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback47 = new com.ixderix.passport.generated.callback.OnClickListener(this, 2);
        // The callbacks must exist before invalidateAll, because the first pass of executeBindings
        // attaches them under bit 0x8.
        mCallback46 = new com.ixderix.passport.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; views show no view-model data until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Every mask tested in executeBindings (0xc, 0xd, 0xe,
                // 0xf) includes 0x8, so other pending bits would add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due; executeBindings resets the mask to 0 at its
            // start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the same variable id that setViewModel passes to notifyPropertyChanged. Any other
        // id returns false so the caller learns the variable is unknown to this layout.
        if (29 == variableId) {
            setViewModel((com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmViewModel viewModel) {
        // Bit 0x4 makes the next pass reread every getter, re-register both LiveData observers and
        // refresh all views. Listeners are left alone because only 0x8 reattaches them.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: slot 0 holds the second
        // check state and slot 1 the first. A true result requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSecondCheckState((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFirstCheckState((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFirstCheckState(MediatorLiveData<Boolean> viewModelFirstCheckState, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondCheckState(MediatorLiveData<Boolean> viewModelSecondCheckState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reads the field once, so a concurrent setViewModel cannot swap the model in the middle
        // of this pass.
        CustomerInfoInputConfirmViewModel viewModel = mViewModel;
        boolean hasFirstCheck;
        boolean foreignInput;
        boolean noFirstCheck;
        String item18Value;
        String item12Value;
        int foreignVisibility;
        int secondCheckVisibility;
        String item11Value;
        String item10Value;
        String item7Value;
        String item13Value;
        String item16Value;
        String item15Value;
        int stepVisibility;
        boolean firstChecked;
        int stepCurrent;
        String buttonText;
        String item19Value;
        int nonForeignVisibility;
        String linkText;
        int messageVisibility;
        String item8Value;
        String item9Value;
        boolean secondChecked;
        int stepMax;
        String item6Value;
        String item20Value;
        String headerText;
        int noticeVisibility;
        // 0xf covers every source bit; with none set, all locals take placeholders and no view is
        // touched.
        if ((0xfL & dirtyFlags) != 0L) {
            // 0xd means the second check state changed, the view model was replaced, or a full
            // bind is due.
            if ((dirtyFlags & 0xdL) != 0L) {
                LiveData secondCheckState;
                if (viewModel != null) {
                    secondCheckState = viewModel.getSecondCheckState();
                } else {
                    secondCheckState = null;
                }
                // Moves the slot-0 observer to the current LiveData; passing null drops the
                // observer left from an earlier model.
                updateLiveDataRegistration(0, secondCheckState);
                // safeUnbox turns a null value into false, so a LiveData with no value yet leaves
                // the box unchecked.
                secondChecked = ViewDataBinding.safeUnbox(secondCheckState != null ? (Boolean) secondCheckState.getValue() : null);
            } else {
                secondChecked = false;
            }
            // 0xc is the view model bit or the full-bind bit; only then are the plain getters
            // reread.
            long viewModelFlags = dirtyFlags & 0xcL;
            if (viewModelFlags != 0L) {
                boolean secondCheckShown;
                boolean stepShown;
                boolean messageShown;
                boolean noticeShown;
                if (viewModel != null) {
                    headerText = viewModel.getHeaderText();
                    item11Value = viewModel.getItem11Value();
                    item10Value = viewModel.getItem10Value();
                    item13Value = viewModel.getItem13Value();
                    secondCheckShown = viewModel.isSecondCheckVisible();
                    hasFirstCheck = viewModel.hasFirstCheck();
                    item16Value = viewModel.getItem16Value();
                    item7Value = viewModel.getItem7Value();
                    item15Value = viewModel.getItem15Value();
                    stepShown = viewModel.isStepVisible();
                    buttonText = viewModel.getButtonText();
                    item18Value = viewModel.getItem18Value();
                    item9Value = viewModel.getItem9Value();
                    item6Value = viewModel.getItem6Value();
                    item8Value = viewModel.getItem8Value();
                    messageShown = viewModel.isMessageVisible();
                    noticeShown = viewModel.isNoticeVisible();
                    stepMax = viewModel.getStepMax();
                    linkText = viewModel.getLinkText();
                    item19Value = viewModel.getItem19Value();
                    stepCurrent = viewModel.getStepCurrent();
                    item20Value = viewModel.getItem20Value();
                    item12Value = viewModel.getItem12Value();
                    foreignInput = viewModel.isForeignInput();
                } else {
                    // With no view model, every flag is false and every text null. The derivations
                    // below then hide the step views, the message, the notice, the foreign-only
                    // rows and the second box, while the non-foreign rows stay visible.
                    secondCheckShown = false;
                    hasFirstCheck = false;
                    stepShown = false;
                    messageShown = false;
                    noticeShown = false;
                    stepMax = 0;
                    stepCurrent = 0;
                    foreignInput = false;
                    headerText = null;
                    item11Value = null;
                    item10Value = null;
                    item13Value = null;
                    item16Value = null;
                    item7Value = null;
                    item15Value = null;
                    buttonText = null;
                    item18Value = null;
                    item9Value = null;
                    item6Value = null;
                    item8Value = null;
                    linkText = null;
                    item19Value = null;
                    item20Value = null;
                    item12Value = null;
                }
                if (viewModelFlags != 0L) {
                    dirtyFlags |= secondCheckShown ? 524288L : 262144L;
                }
                if ((dirtyFlags & 0xcL) != 0L) {
                    dirtyFlags |= hasFirstCheck ? 512L : 256L;
                }
                if ((dirtyFlags & 0xcL) != 0L) {
                    dirtyFlags |= stepShown ? 128L : 64L;
                }
                if ((dirtyFlags & 0xcL) != 0L) {
                    dirtyFlags |= messageShown ? 32768L : 16384L;
                }
                if ((dirtyFlags & 0xcL) != 0L) {
                    dirtyFlags |= noticeShown ? 2048L : 1024L;
                }
                if ((dirtyFlags & 0xcL) != 0L) {
                    dirtyFlags |= foreignInput ? 131104L : 65552L;
                }
                // Each boolean becomes VISIBLE or GONE; none of these derivations ever produces
                // INVISIBLE.
                if (secondCheckShown) {
                    secondCheckVisibility = View.VISIBLE;
                } else {
                    secondCheckVisibility = View.GONE;
                }
                noFirstCheck = !hasFirstCheck;
                if (stepShown) {
                    stepVisibility = View.VISIBLE;
                } else {
                    stepVisibility = View.GONE;
                }
                if (messageShown) {
                    messageVisibility = View.VISIBLE;
                } else {
                    messageVisibility = View.GONE;
                }
                if (noticeShown) {
                    noticeVisibility = View.VISIBLE;
                } else {
                    noticeVisibility = View.GONE;
                }
                // foreignInput selects between two row groups. With true, views 6, 7, 12, 13, 15,
                // 16 and 25 show and views 8, 9 and 14 are gone; with false, the reverse holds.
                if (foreignInput) {
                    nonForeignVisibility = View.GONE;
                } else {
                    nonForeignVisibility = View.VISIBLE;
                }
                if (foreignInput) {
                    foreignVisibility = View.VISIBLE;
                } else {
                    foreignVisibility = View.GONE;
                }
                if ((dirtyFlags & 0xcL) != 0L) {
                    dirtyFlags |= !hasFirstCheck ? 8192L : 4096L;
                }
            } else {
                // These zero placeholders never reach a view, because the view writes below are
                // guarded by the same 0xc mask.
                secondCheckVisibility = 0;
                noFirstCheck = false;
                hasFirstCheck = false;
                stepVisibility = 0;
                messageVisibility = 0;
                noticeVisibility = 0;
                stepMax = 0;
                stepCurrent = 0;
                foreignInput = false;
                nonForeignVisibility = 0;
                foreignVisibility = 0;
                headerText = null;
                item11Value = null;
                item10Value = null;
                item13Value = null;
                item16Value = null;
                item7Value = null;
                item15Value = null;
                buttonText = null;
                item18Value = null;
                item9Value = null;
                item6Value = null;
                item8Value = null;
                linkText = null;
                item19Value = null;
                item20Value = null;
                item12Value = null;
            }
            // 0xe means the first check state changed, the view model was replaced, or a full bind
            // is due.
            if ((dirtyFlags & 0xeL) != 0L) {
                LiveData firstCheckState;
                if (viewModel != null) {
                    firstCheckState = viewModel.getFirstCheckState();
                } else {
                    firstCheckState = null;
                }
                // Slot 1 follows the first check-state LiveData, mirroring slot 0 above.
                updateLiveDataRegistration(1, firstCheckState);
                firstChecked = ViewDataBinding.safeUnbox(firstCheckState != null ? (Boolean) firstCheckState.getValue() : null);
            } else {
                firstChecked = false;
            }
        } else {
            // Placeholders only. Every later write tests a mask whose bits are all clear here.
            stepCurrent = 0;
            nonForeignVisibility = 0;
            foreignVisibility = 0;
            stepMax = 0;
            stepVisibility = 0;
            noFirstCheck = false;
            hasFirstCheck = false;
            secondChecked = false;
            firstChecked = false;
            messageVisibility = 0;
            noticeVisibility = 0;
            secondCheckVisibility = 0;
            foreignInput = false;
            item19Value = null;
            headerText = null;
            item11Value = null;
            item10Value = null;
            item13Value = null;
            item16Value = null;
            item20Value = null;
            item15Value = null;
            item18Value = null;
            item12Value = null;
            item9Value = null;
            item8Value = null;
            item7Value = null;
            item6Value = null;
            linkText = null;
            buttonText = null;
        }
        long viewModelFlags = dirtyFlags & 0xcL;
        int noCheckLayoutVisibility;
        int firstCheckLayoutVisibility;
        if (viewModelFlags != 0L) {
            boolean firstCheckLayoutShown;
            // The first-check layout shows only when the model has a first check and the input is
            // foreign. Example: true and true shows view 21.
            if (hasFirstCheck) {
                firstCheckLayoutShown = foreignInput;
            } else {
                firstCheckLayoutShown = false;
            }
            // from here on foreignInput only holds when there is no first check
            if (!noFirstCheck) {
                foreignInput = false;
            }
            if (viewModelFlags != 0L) {
                dirtyFlags |= firstCheckLayoutShown ? 8388608L : 4194304L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= foreignInput ? 2097152L : 1048576L;
            }
            // The no-check layout shows only for foreign input without a first check. Example:
            // hasFirstCheck false and foreignInput true shows view 17 and hides 21; foreignInput
            // false hides both.
            noCheckLayoutVisibility = foreignInput ? View.VISIBLE : View.GONE;
            firstCheckLayoutVisibility = firstCheckLayoutShown ? View.VISIBLE : View.GONE;
        } else {
            noCheckLayoutVisibility = 0;
            firstCheckLayoutVisibility = 0;
        }
        // Writes every view-model-derived value. Views 1 and 3 share the step visibility, and
        // views 26 and 27 share the notice visibility.
        if ((dirtyFlags & 0xcL) != 0L) {
            this.mboundView1.setVisibility(stepVisibility);
            this.mboundView1.setCurrent(stepCurrent);
            this.mboundView1.setMax(stepMax);
            this.mboundView10.setValueText(item10Value);
            this.mboundView11.setValueText(item11Value);
            this.mboundView12.setValueText(item12Value);
            this.mboundView12.setVisibility(foreignVisibility);
            this.mboundView13.setValueText(item13Value);
            this.mboundView13.setVisibility(foreignVisibility);
            this.mboundView14.setValueText(item13Value);
            this.mboundView14.setVisibility(nonForeignVisibility);
            this.mboundView15.setValueText(item15Value);
            this.mboundView15.setVisibility(foreignVisibility);
            this.mboundView16.setValueText(item16Value);
            this.mboundView16.setVisibility(foreignVisibility);
            this.mboundView17.setVisibility(noCheckLayoutVisibility);
            this.mboundView18.setValueText(item18Value);
            this.mboundView19.setValueText(item19Value);
            TextViewBindingAdapter.setText(this.mboundView2, headerText);
            this.mboundView20.setValueText(item20Value);
            this.mboundView21.setVisibility(firstCheckLayoutVisibility);
            TextViewBindingAdapter.setText(this.mboundView23, item19Value);
            this.mboundView24.setVisibility(secondCheckVisibility);
            this.mboundView25.setVisibility(foreignVisibility);
            this.mboundView26.setVisibility(noticeVisibility);
            this.mboundView27.setVisibility(noticeVisibility);
            TextViewBindingAdapter.setText(this.mboundView28, buttonText);
            this.mboundView3.setVisibility(stepVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, linkText);
            this.mboundView5.setVisibility(messageVisibility);
            this.mboundView6.setValueText(item6Value);
            this.mboundView6.setVisibility(foreignVisibility);
            this.mboundView7.setValueText(item7Value);
            this.mboundView7.setVisibility(foreignVisibility);
            this.mboundView8.setValueText(item8Value);
            this.mboundView8.setVisibility(nonForeignVisibility);
            this.mboundView9.setValueText(item9Value);
            this.mboundView9.setVisibility(nonForeignVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // Runs only under 0xe, where firstChecked was computed from the first check-state
            // LiveData.
            CompoundButtonBindingAdapter.setChecked(this.mboundView22, firstChecked);
        }
        // Listeners are attached only on a full bind, and the 0x8 bit is set only by
        // invalidateAll. No plain change listener is attached; each box reports through its
        // inverse listener.
        if ((dirtyFlags & 0x8L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.mboundView22, (android.widget.CompoundButton.OnCheckedChangeListener)null, firstCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.mboundView24, (android.widget.CompoundButton.OnCheckedChangeListener)null, secondCheckListener);
            this.mboundView28.setOnClickListener(mCallback47);
            this.mboundView4.setOnClickListener(mCallback46);
        }
        // Runs only under 0xd, so secondChecked here always comes from the second check-state
        // LiveData.
        if ((dirtyFlags & 0xdL) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView24, secondChecked);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 2 is the submit button's callback and 1 the link text's; each click is dropped
        // when no view model is set.
        switch(sourceId) {
            case 2: {
                CustomerInfoInputConfirmViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSubmitClick();
                }
                break;
            }
            case 1: {
                CustomerInfoInputConfirmViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // Passes the root view's context, so the view model receives a Context without
                    // holding one itself.
                    viewModel.onLinkClick(getRoot().getContext());
                }
                break;
            }
        }
    }
}
