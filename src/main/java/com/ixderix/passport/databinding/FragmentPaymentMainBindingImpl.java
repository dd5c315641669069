/*
 * Data-binding implementation for the payment main fragment layout. `mapBindings` collects 30
 * views by index, including an included loading layout, and the constructor hands most of them to
 * the superclass and keeps seven itself. Pending work is tracked as bits in `mDirtyFlags`: 0x1,
 * 0x4, 0x8, 0x10 and 0x20 for the view model's flag, number, enabled, index and coupons
 * `LiveData`, 0x2 for the included binding, 0x40 for a new view model and 0x80 for a full
 * invalidate. Setters and change callbacks set bits and request a rebind; `executeBindings` takes
 * the bits, re-reads only the affected `LiveData` and writes text and visibility to the views.
 * Five click listeners, numbered 1 to 5, route back through `_internalCallbackOnClick` to view
 * model methods.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPaymentMainBindingImpl extends FragmentPaymentMainBinding implements com.ixderix.passport.generated.callback.OnClickListener.Listener {

    /**
     * Thirty binding slots in all. The root view, index 0, contains the loading layout, whose
     * binding is placed at index 14.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, 
            new String[] {"include_loading_with_white_bg"},
            new int[] {14},
            new int[] {com.ixderix.passport.R.layout.include_loading_with_white_bg_payment});
        // Maps view ids to binding indices 15 to 29, so `mapBindings` can place views that are
        // found by id rather than by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.scroll_view_payment_main, 15);
        sViewsWithIds.put(com.ixderix.passport.R.id.bottom_layout, 16);
        sViewsWithIds.put(com.ixderix.passport.R.id.text_six, 17);
        sViewsWithIds.put(com.ixderix.passport.R.id.second_image_view, 18);
        sViewsWithIds.put(com.ixderix.passport.R.id.header_layout_payment_main, 19);
        sViewsWithIds.put(com.ixderix.passport.R.id.spinner1_payment_main, 20);
        sViewsWithIds.put(com.ixderix.passport.R.id.total_balance_mark, 21);
        sViewsWithIds.put(com.ixderix.passport.R.id.spinner3, 22);
        sViewsWithIds.put(com.ixderix.passport.R.id.content_layout_payment_main, 23);
        sViewsWithIds.put(com.ixderix.passport.R.id.spinner2_payment_main, 24);
        sViewsWithIds.put(com.ixderix.passport.R.id.title_history, 25);
        sViewsWithIds.put(com.ixderix.passport.R.id.history_method, 26);
        sViewsWithIds.put(com.ixderix.passport.R.id.history_price, 27);
        sViewsWithIds.put(com.ixderix.passport.R.id.history_list, 28);
        sViewsWithIds.put(com.ixderix.passport.R.id.submit_button, 29);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Takes click callback 4, and is hidden once there are five or more coupons.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Takes click callback 5.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Shows the flag title chosen in `executeBindings`.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Takes click callback 1.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Takes click callback 2, and is visible only when the index value is exactly 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Visible whenever the index value is not 0, negative values included.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Attached to `mboundView3`; calls `onClickImage`.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Attached to `imageViewAction`; calls `onClickButton`.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Attached to `mboundView4`; calls `onClickEmptyLayout`.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Attached to `mboundView10`; calls `onClickLayout`.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * `mapBindings` fills the 30-slot array from the view tree, and the private constructor
     * unpacks it by index.
     */
    public FragmentPaymentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields. Slots 0 to 5 are the ids used by
        // `onFieldChange` and `updateLiveDataRegistration`.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding) bindings[14]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.Spinner) bindings[24]
            , (android.widget.Spinner) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            );
        // Clears the binding tags that `mapBindings` used to find these views, now that they are
        // held directly.
        this.imageViewAction.setTag(null);
        this.layoutNoCoupon.setTag(null);
        this.layoutIndex.setTag(null);
        this.layoutCoupons.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Links the included loading binding to this one; `executeBindings` later runs it through
        // `executeBindingsOn`.
        setContainedBinding(this.includeLoading);
        this.textViewNumber.setTag(null);
        this.textViewEnabled.setTag(null);
        this.textViewIndex.setTag(null);
        // Stores this binding on the root view, so it can be recovered from that view.
        setRootTag(root);
        // listeners
        mCallback5 = new com.ixderix.passport.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.ixderix.passport.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.ixderix.passport.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.ixderix.passport.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.ixderix.passport.generated.callback.OnClickListener(this, 4);
        // Called last so the first `executeBindings` does a full pass, including the listener
        // setup gated on bit 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every `executeBindings` mask contains 0x80, so this one
                // bit triggers every branch; it also replaces the all-ones starting value.
                mDirtyFlags = 0x80L;
        }
        // The included binding is invalidated as well, so it redraws fully too.
        includeLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reported as pending if any local bit is set or the included binding has its own pending
        // work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the variable id for the view model, the same id `setViewModel` notifies. Any other
        // id is ignored, and the method returns false.
        if (29 == variableId) {
            setViewModel((com.ixderix.passport.screen.payment.main.PaymentMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixderix.passport.screen.payment.main.PaymentMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 lies in every `executeBindings` mask, so all five `LiveData` are fetched
            // again from the new model and observers are moved onto them.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on to the included binding so that `LiveData` observation there follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // `localFieldId` is the slot given to `updateLiveDataRegistration`: 0 flag, 2 number, 3
        // enabled, 4 index, 5 coupons, and 1 for the included binding. Returning true asks for a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeIncludeBinding((com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding) object, fieldId);
            case 2 :
                return onChangeViewModelNumber((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIndex((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelCoupons((androidx.lifecycle.LiveData<java.util.List<com.ixderix.passport.screen.payment.main.CouponForPaymentListItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeBinding(com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding IncludeBinding, int fieldId) {
        // Only a change reported with field id 0 marks bit 0x2; any other field id returns false
        // and leaves the flags alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
        // A change to the flag `LiveData` marks bit 0x1, which the flag title branch tests.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelNumber(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelNumber, int fieldId) {
        // Marks bit 0x4, which re-reads the number text.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // Marks bit 0x8, which recomputes the visibility of `textViewEnabled`.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIndex(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelIndex, int fieldId) {
        // Marks bit 0x10, which recomputes the index text and three visibilities.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCoupons(androidx.lifecycle.LiveData<java.util.List<com.ixderix.passport.screen.payment.main.CouponForPaymentListItem>> ViewModelCoupons, int fieldId) {
        // Marks bit 0x20, which recomputes the three coupon-dependent visibilities.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFlag = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelNumber = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelIndex = null;
        androidx.lifecycle.LiveData<java.util.List<com.ixderix.passport.screen.payment.main.CouponForPaymentListItem>> viewModelCoupons = null;
        java.util.List<com.ixderix.passport.screen.payment.main.CouponForPaymentListItem> viewModelCouponsValue = null;
        java.lang.String viewModelFlagTitle = null;
        java.lang.String viewModelNumberString = null;
        java.lang.String viewModelIndexString = null;
        int layoutIndexVisibility = 0;
        int indexZeroVisibility = 0;
        int indexNonZeroVisibility = 0;
        int textViewEnabledVisibility = 0;
        int noCouponVisibility = 0;
        int couponsNotFullVisibility = 0;
        int couponsVisibility = 0;
        com.ixderix.passport.screen.payment.main.PaymentMainViewModel viewModel = mViewModel;

        // 0xfd covers every bit except 0x2, so a change reported only by the included binding
        // skips all value work here.
        if ((dirtyFlags & 0xfdL) != 0) {

            // Runs when the flag changed, the view model was replaced, or everything was
            // invalidated.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.flag
                        viewModelFlag = viewModel.getFlag();
                    }
                    // Moves the observer in slot 0 to the current `LiveData`, or drops it when the
                    // view model or its `LiveData` is null. Later changes then arrive through
                    // `onFieldChange`.
                    updateLiveDataRegistration(0, viewModelFlag);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelFlag.getValue())
                    boolean viewModelFlagValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFlag != null ? viewModelFlag.getValue() : null);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelFlagValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                    // The string is looked up through `mboundView2`'s resources, so it follows
                    // that view's configuration.
                    viewModelFlagTitle = mboundView2.getResources().getString(viewModelFlagValue ? com.ixderix.passport.R.string.payment_main_flag_on_title : com.ixderix.passport.R.string.payment_main_flag_off_title);
            }

            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNumber()
                        viewModelNumber = viewModel.getNumber();
                    }
                    updateLiveDataRegistration(2, viewModelNumber);

                    // A null view model or value unboxes to 0, which is then formatted by
                    // `toDisplayString`.
                    viewModelNumberString = com.ixderix.passport.extensions.IntExtensionKt.toDisplayString(androidx.databinding.ViewDataBinding.safeUnbox(viewModelNumber != null ? viewModelNumber.getValue() : null));
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getEnabled();
                    }
                    updateLiveDataRegistration(3, viewModelEnabled);

                    // Null unboxes to false, which hides `textViewEnabled` with `GONE`, so it
                    // takes no space.
                    boolean viewModelEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelEnabledValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // read viewModel.enabled ? View.VISIBLE : View.GONE
                    textViewEnabledVisibility = ((viewModelEnabledValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getIndex()
                        viewModelIndex = viewModel.getIndex();
                    }
                    updateLiveDataRegistration(4, viewModelIndex);

                    // Null unboxes to 0. With 3, `layoutIndex` and `mboundView5` are visible and
                    // `mboundView4` is gone. With 0, only `mboundView4` is visible. With -2, only
                    // `mboundView5` is visible.
                    int viewModelIndexValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIndex != null ? viewModelIndex.getValue() : null);
                    // The same unboxed value feeds both the text and the three visibility tests,
                    // so they always agree within one pass.
                    viewModelIndexString = com.ixderix.passport.extensions.IntExtensionKt.toDisplayString(viewModelIndexValue);

                    boolean viewModelIndexPositive = viewModelIndexValue > 0;
                    boolean viewModelIndexZero = viewModelIndexValue == 0;
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelIndexPositive) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelIndexZero) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read viewModel.getIndex().getValue() > 0 ? View.VISIBLE : View.GONE
                    layoutIndexVisibility = ((viewModelIndexPositive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.getIndex().getValue() == 0 ? View.VISIBLE : View.GONE
                    indexZeroVisibility = ((viewModelIndexZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.getIndex().getValue() == 0 ? View.GONE : View.VISIBLE
                    indexNonZeroVisibility = ((viewModelIndexZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCoupons()
                        viewModelCoupons = viewModel.getCoupons();
                    }
                    updateLiveDataRegistration(5, viewModelCoupons);

                    // A null view model or `LiveData` leaves the list null, which is counted as
                    // size 0 below.
                    if (viewModelCoupons != null) {
                        // read viewModel.getCoupons().getValue()
                        viewModelCouponsValue = viewModelCoupons.getValue();
                    }

                    // read viewModel.getCoupons().getValue().size()
                    int viewModelCouponsSize = viewModelCouponsValue != null ? viewModelCouponsValue.size() : 0;

                    // Five is the limit. With 0 coupons, `layoutNoCoupon` and `mboundView10` show
                    // and `layoutCoupons` is gone. With 3, `layoutCoupons` and `mboundView10`
                    // show. With 5 or more, `mboundView10` is hidden too.
                    boolean viewModelCouponsFull = viewModelCouponsSize >= 5;
                    boolean viewModelCouponsNotEmpty = viewModelCouponsSize != 0;
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelCouponsFull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelCouponsNotEmpty) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400000L;
                    }
                }

                    // read viewModel.getCoupons().getValue().size() != 0 ? View.GONE : View.VISIBLE
                    noCouponVisibility = ((viewModelCouponsNotEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.getCoupons().getValue().size() >= 5 ? View.GONE : View.VISIBLE
                    couponsNotFullVisibility = ((viewModelCouponsFull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.getCoupons().getValue().size() != 0 ? View.VISIBLE : View.GONE
                    couponsVisibility = ((viewModelCouponsNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

        }
        // batch finished

        if ((dirtyFlags & 0x80L) != 0) {
                // Listeners are attached only on a full invalidate, since they never change. A
                // later view model swap needs no re-attach because each click reads `mViewModel`
                // at that moment.
                this.imageViewAction.setOnClickListener(mCallback3);
                this.mboundView10.setOnClickListener(mCallback4);
                this.mboundView13.setOnClickListener(mCallback5);
                this.mboundView3.setOnClickListener(mCallback1);
                this.mboundView4.setOnClickListener(mCallback2);
        }
        // Each group of view writes uses the same mask as the computation above. A value is
        // written only in a pass that computed it; otherwise the default 0 (`VISIBLE`) or null
        // would overwrite the view.
        if ((dirtyFlags & 0xe0L) != 0) {
                this.layoutNoCoupon.setVisibility(noCouponVisibility);
                this.layoutCoupons.setVisibility(couponsVisibility);
                this.mboundView10.setVisibility(couponsNotFullVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
                this.layoutIndex.setVisibility(layoutIndexVisibility);
                this.mboundView4.setVisibility(indexZeroVisibility);
                this.mboundView5.setVisibility(indexNonZeroVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewIndex, viewModelIndexString);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
                // The flag title is written only when bit 0x1, 0x40 or 0x80 was set.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelFlagTitle);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewNumber, viewModelNumberString);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
                // `textViewEnabled` is updated only when its visibility was computed in this pass.
                this.textViewEnabled.setVisibility(textViewEnabledVisibility);
        }
        // Runs any pending work of the included loading binding after this binding's own views are
        // updated.
        executeBindingsOn(includeLoading);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel
        com.ixderix.passport.screen.payment.main.PaymentMainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;

        // The view model is read once into a local before the null check, so every branch calls
        // methods on the same instance it checked. With no view model, every click does nothing.
        switch(sourceId) {
            // Click on `mboundView13`.
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickLayout();
                }
                break;
            }
            // Click on `mboundView3`.
            case 1: {
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {




                    viewModel.onClickImage();
                }
                break;
            }
            // Click on `imageViewAction`.
            case 3: {
                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {




                    viewModel.onClickButton();
                }
                break;
            }
            // Click on `mboundView4`, the view shown only when the index is 0.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {




                    viewModel.onClickEmptyLayout();
                }
                break;
            }
            // Click on `mboundView10`; it calls the same method as callback 5.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull4 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull4) {




                    viewModel.onClickLayout();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
