/*
 * Keeps the payment QR screen's views in step with a PaymentQRViewModel. Three LiveData sources
 * (message, QR bitmap, show flag) and several plain getters feed the QR image, the card container
 * background, four text views and two click handlers. setViewModel, invalidateAll and the onChange
 * handlers set bits in mDirtyFlags. executeBindings later snapshots those bits and updates only
 * the views whose inputs changed. Clicks come back through two OnClickListener callbacks, routed
 * by source id to _internalCallbackOnClick, which calls into the view model. The click handlers
 * are attached only on a full rebind (bit 0x10), which the constructor triggers through
 * invalidateAll.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.BR;
import com.ixderix.passport.R;

public class FragmentPaymentQrBindingImpl extends FragmentPaymentQrBinding implements com.ixderix.passport.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by their id rather than by a binding tag; each id is stored at the given slot of
     * the bindings array, here slots 9 to 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;
    /**
     * Both callbacks are built once in the constructor, with source ids 2 and 1, and reused on
     * every rebind; the id, not the field name, decides which branch of _internalCallbackOnClick
     * runs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Pending-change bits, guarded by synchronized(this), with the legend at the end of the class.
     * The value starts as all ones, but the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stepView, 9);
        sViewsWithIds.put(R.id.creditCardNameText, 10);
        sViewsWithIds.put(R.id.cardImage, 11);
    }

    /**
     * mapBindings walks the inflated tree once and returns a 12-slot array (indices 0 to 11)
     * holding every tagged or id-listed view; the private constructor then unpacks that array.
     */
    public FragmentPaymentQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, matching slots 0 to 2 used by
        // updateLiveDataRegistration and the cases of onFieldChange; the cast views go to the base
        // class fields.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.ixderix.passport.views.StepProgressView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            );
        // mapBindings used these tags only to find the views, so they are cleared once the
        // references are stored.
        this.qrImage.setTag(null);
        this.qrContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.refreshText.setTag(null);
        this.creditCardNameText.setTag(null);
        // Links the root view back to this binding, so looking up the binding for that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback12 = new com.ixderix.passport.generated.callback.OnClickListener(this, 2);
        mCallback11 = new com.ixderix.passport.generated.callback.OnClickListener(this, 1);
        // Marks a full rebind, so the first executeBindings reads every value and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone already meets every mask tested in
                // executeBindings, so keeping other bits would change nothing.
                mDirtyFlags = 0x10L;
        }
        // Only schedules executeBindings; the views change when the pending bindings run, not when
        // this method returns.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x10 full-rebind bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 29 is the variable id this binding accepts for its view model. Any other id changes
            // nothing and returns false, so the caller knows the variable was not handled here. A
            // value of the wrong type for id 29 fails the cast with ClassCastException.
            if (29 == variableId) {
                setViewModel((com.ixderix.passport.screen.payment.paymentqr.PaymentQRViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixderix.passport.screen.payment.paymentqr.PaymentQRViewModel ViewModel) {
        // Bit 0x8 is in every mask in executeBindings except 0x10. A new view model therefore
        // re-reads all its LiveData and getters and re-registers the observers, while the click
        // listeners stay as they were.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that the view model property changed, using the same id
        // 29 as setVariable.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // message, 1 is qrBitmap, 2 is showFlag. An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelQrBitmap((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
            case 2 :
                return onChangeViewModelShowFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.LiveData<java.lang.String> ViewModelMessage, int fieldId) {
        // LiveData changes arrive with fieldId BR._all. Marking bit 0x1 and returning true makes
        // the base class schedule a rebind that touches only the message text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQrBitmap(androidx.lifecycle.LiveData<android.graphics.Bitmap> ViewModelQrBitmap, int fieldId) {
        // Same pattern as the message handler, marking bit 0x2 so only the QR bitmap is re-read
        // and reapplied.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFlag, int fieldId) {
        // Marks bit 0x4; of the narrower masks only 0x1c contains it, so only the QR image
        // visibility is recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared in one locked step. A change that arrives while the views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every input starts at a default (null, false, or 0, which equals View.VISIBLE). When a
        // block is skipped because its bit is clear, the same mask also guards the view update, so
        // the default is never applied.
        java.lang.String viewModelGetNumberOfPaymentText = null;
        java.lang.String viewModelMessageF = null;
        android.graphics.Bitmap viewModelQrBitmapF = null;
        com.ixderix.passport.screen.payment.paymentqr.PaymentQRViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelIsLoyalCardDrawable = null;
        java.lang.Boolean viewModelShowFlagGetValue = null;
        int qrImageVisibility = 0;
        java.lang.String viewModelGetPaymentMethodName = null;
        boolean viewModelIsLoyalCard = false;
        androidx.lifecycle.LiveData<android.graphics.Bitmap> viewModelQrBitmap = null;
        int qrAvailableVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFlag = null;
        java.lang.String viewModelGetCreditCardName = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMessage = null;
        boolean viewModelIsQrAvailable = false;
        boolean showFlagValue = false;


        // The outer mask 0x1f covers the three LiveData bits plus the view model and full-rebind
        // bits; each inner mask adds one LiveData bit to 0x18. Example: a new message sets only
        // 0x1. 0x1 & 0x1a and 0x1 & 0x1c are both 0, while 0x1 & 0x19 is not, so only the message
        // is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.qrBitmap
                        viewModelQrBitmap = viewModel.getQrBitmap();
                    }
                    // Points slot 1's observer at the current LiveData and drops any earlier one;
                    // with a null view model this passes null and the observer is removed.
                    updateLiveDataRegistration(1, viewModelQrBitmap);


                    if (viewModelQrBitmap != null) {
                        // read viewModel.qrBitmap.getValue()
                        viewModelQrBitmapF = viewModelQrBitmap.getValue();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    }
                    updateLiveDataRegistration(0, viewModelMessage);


                    if (viewModelMessage != null) {
                        // read viewModel.message.getValue()
                        viewModelMessageF = viewModelMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFlag
                        viewModelShowFlag = viewModel.getShowFlag();
                    }
                    updateLiveDataRegistration(2, viewModelShowFlag);


                    if (viewModelShowFlag != null) {
                        // read viewModel.showFlag.getValue()
                        viewModelShowFlagGetValue = viewModelShowFlag.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFlag.getValue())
                    showFlagValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFlagGetValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(showFlagValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFlag.getValue()) ? View.INVISIBLE : View.VISIBLE
                    qrImageVisibility = ((showFlagValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }

        // The getters below are not observed. These views refresh only when the view model is
        // replaced or everything is invalidated, never when one of the LiveData sources changes.
        if ((dirtyFlags & 0x18L) != 0) {



                // With a null view model these stay false and null, which gives the light
                // background, GONE for both QR-dependent texts, and null text.
                if (viewModel != null) {
                    // read viewModel.isLoyalCard()
                    viewModelIsLoyalCard = viewModel.isLoyalCard();
                    // read viewModel.creditCardName
                    viewModelGetCreditCardName = viewModel.getCreditCardName();
                    // read viewModel.paymentMethodName
                    viewModelGetPaymentMethodName = viewModel.getPaymentMethodName();
                    // read viewModel.numberOfPaymentText
                    viewModelGetNumberOfPaymentText = viewModel.getNumberOfPaymentText();
                    // read viewModel.isQrAvailable
                    viewModelIsQrAvailable = viewModel.isQrAvailable();
                }

                if ((dirtyFlags & 0x18L) != 0) {
                    if(viewModelIsLoyalCard) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                if ((dirtyFlags & 0x18L) != 0) {
                    if(viewModelIsQrAvailable) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // the container background depends on viewModel.isLoyalCard()
                viewModelIsLoyalCardDrawable = ((viewModelIsLoyalCard) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(qrContainer.getContext(), R.drawable.bg_point_card_dark)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(qrContainer.getContext(), R.drawable.bg_point_card_light)));
                // read viewModel.isQrAvailable() ? View.VISIBLE : View.GONE
                qrAvailableVisibility = ((viewModelIsQrAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The bitmap goes through the project's ImageBindAdapter, including null when the
            // LiveData has no value or there is no view model.
            com.ixderix.passport.adapters.ImageBindAdapter.setBitmapImage(this.qrImage, viewModelQrBitmapF);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.qrImage.setVisibility(qrImageVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // mboundView6 and mboundView7 share one visibility, and both are hidden with GONE when
            // no QR is available.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.qrContainer, viewModelIsLoyalCardDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelGetPaymentMethodName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelGetNumberOfPaymentText);
            this.mboundView6.setVisibility(qrAvailableVisibility);
            this.mboundView7.setVisibility(qrAvailableVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardNameText, viewModelGetCreditCardName);
        }
        // Attached only on a full rebind. The callbacks are fixed objects that read mViewModel at
        // click time, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView8.setOnClickListener(mCallback12);
            this.refreshText.setOnClickListener(mCallback11);
        }
        // The refresh text shows the message LiveData; the same view is also the click target for
        // source id 1.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.refreshText, viewModelMessageF);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the constructor: 2 is the listener set on mboundView8, and 1 is the
        // one set on refreshText.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.ixderix.passport.screen.payment.paymentqr.PaymentQRViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel was read once into a local, so the null check and the call use the
                // same object even if setViewModel runs in between. With no view model, the click
                // does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkPasswordRequiredAsync();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                com.ixderix.passport.screen.payment.paymentqr.PaymentQRViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The true argument is passed through unchanged; what it means is up to the
                    // view model.
                    viewModel.updatePaymentTransactionToken(true);
                }
                break;
            }
        }
    }
    /* dirty flags
        0x1L: viewModel.message
        0x2L: viewModel.qrBitmap
        0x4L: viewModel.showFlag
        0x8L: viewModel
        0x10L: full rebind
        0x20L / 0x40L: viewModel.isLoyalCard() false / true
        0x80L / 0x100L: viewModel.showFlag value false / true
        0x200L / 0x400L: viewModel.isQrAvailable() false / true
    */
}
