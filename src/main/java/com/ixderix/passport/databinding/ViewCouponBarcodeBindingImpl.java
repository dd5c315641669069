/*
 * Binds a coupon barcode layout to three variables: a click listener, a number and a
 * CouponBarcodeViewModel. Each setter stores its value, sets a dirty bit (0x1 listener, 0x2
 * number, 0x4 view model) and requests a rebind, while invalidateAll sets 0x8. executeBindings
 * takes the bits under the lock and, by mask, writes the number text and the view model's texts,
 * shop data and visibilities. On a full invalidate it also attaches three click callbacks. Those
 * callbacks come back through _internalCallbackOnClick, which reads the current listener at click
 * time and forwards to one of its three methods.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixderix.passport.generated.callback.OnClickListener;
import com.ixderix.passport.screen.coupon.barcode.CouponBarcodeViewModel;
import com.ixderix.passport.views.CouponBarcodeView;
import com.ixderix.passport.views.CouponDetailShopsView;

/**
 * Acts as its own OnClickListener.Listener so the three OnClickListener instances can call back
 * into _internalCallbackOnClick.
 */
public class ViewCouponBarcodeBindingImpl extends ViewCouponBarcodeBinding implements OnClickListener.Listener {

    /**
     * No layouts are included, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to a fixed slot in the 22-slot bindings array. Slots 15 to 21
        // must match the casts in the private constructor. The barcode number is sized and shown
        // in one view (slot 2); the close container is the partner row inside the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.view15_coupon_barcode, 15);
        sViewsWithIds.put(com.ixderix.passport.R.id.view16_coupon_barcode, 16);
        sViewsWithIds.put(com.ixderix.passport.R.id.view17_coupon_barcode, 17);
        sViewsWithIds.put(com.ixderix.passport.R.id.view18, 18);
        sViewsWithIds.put(com.ixderix.passport.R.id.view19_coupon_barcode, 19);
        sViewsWithIds.put(com.ixderix.passport.R.id.view20_coupon_barcode, 20);
        sViewsWithIds.put(com.ixderix.passport.R.id.close_container, 21);
    }
    /**
     * Views at slots 1, 3, 4, 9 and 10 have no entry in sViewsWithIds and are found by their
     * layout tags; the parent binding has no fields for them, so they are held here.
     */
    @NonNull
    private final TextView mboundView1;
    /**
     * Shown only when the view model reports a barcode.
     */
    @NonNull
    private final LinearLayout mboundView10;
    /**
     * Receives the flag, type name and shop list for the primary and the secondary shop type.
     */
    @NonNull
    private final CouponDetailShopsView mboundView3;
    /**
     * Visible only when the view model reports any icon.
     */
    @NonNull
    private final LinearLayout mboundView4;
    /**
     * Shown only when the view model reports no barcode, the reverse of mboundView10.
     */
    @NonNull
    private final TextView mboundView9;
    /**
     * Callbacks 1 to 3 carry their source id into _internalCallbackOnClick, which picks the
     * listener method from it; they are attached to numberContainer, closeContainer and
     * barcodeContainer.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    public ViewCouponBarcodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 22 must be one more than the highest slot used (21). Otherwise mapBindings
        // returns an array too short for the constructor's indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields because no observable object is watched.
     */
    private ViewCouponBarcodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (RelativeLayout) bindings[14]
            , (ImageView) bindings[17]
            , (ImageView) bindings[19]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[21]
            , (TextView) bindings[11]
            , (TextView) bindings[2]
            , (TextView) bindings[15]
            , (TextView) bindings[2]
            , (TextView) bindings[16]
            );
        // Clears each bound view's layout tag once mapBindings has located it.
        this.numberContainer.setTag(null);
        this.closeContainer.setTag(null);
        this.barcodeContainer.setTag(null);
        this.bIcon.setTag(null);
        this.changeIcon.setTag(null);
        this.gcIcon.setTag(null);
        this.pointIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (CouponDetailShopsView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.barcodeTextView.setTag(null);
        this.couponNameView.setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Created after the views are set and before invalidateAll, so the first binding pass has
        // them to attach.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: bit 0x8 alone is enough, because every mask in executeBindings
        // (0x8, 0xa, 0xc) includes it, so one pass redoes all writes and reattaches the click
        // callbacks.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 17, 28 and 29 are the BR ids of the listener, number and view model variables
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // A value of the wrong type for a known id fails its cast with ClassCastException; an
        // unknown id changes nothing and returns false.
        boolean variableSet = true;
        if (17 == variableId) {
            setListener((CouponBarcodeView.OnClickListener) variable);
        }
        else if (28 == variableId) {
            setNumber((Integer) variable);
        }
        else if (29 == variableId) {
            setViewModel((CouponBarcodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable CouponBarcodeView.OnClickListener Listener) {
        // _internalCallbackOnClick reads the listener at click time, so a new one takes effect at
        // once; no write in executeBindings depends on it.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setNumber(@Nullable Integer Number) {
        // Example: setNumber(5) sets bit 0x2; the next pass finds 0x2 & 0xa != 0 and writes "5" to
        // mboundView1, while 0x2 & 0xc == 0 skips every view-model read and write.
        this.mNumber = Number;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CouponBarcodeViewModel ViewModel) {
        // Passing null still sets bit 0x4; the next pass then writes defaults: all icons,
        // mboundView4 and mboundView10 GONE, mboundView9 VISIBLE, texts null, shop flags false.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter called while views are being written sets
        // a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer number = mNumber;
        CouponBarcodeViewModel viewModel = mViewModel;
        // Converted only when the number or a full invalidate is dirty; a null number gives null
        // text.
        String stringValueOfNumber = (dirtyFlags & 0xaL) != 0 ? (number != null ? number.toString() : null) : null;

        int viewModelBIconVisibleBoolean0 = 0;
        String viewModelGetSecondaryShopNames = null;
        boolean viewModelHasSecondaryShopTypeBoolean = false;
        boolean viewModelHasPrimaryShopTypeBoolean = false;
        boolean viewModelHasBIconBoolean = false;
        String viewModelGetCouponName = null;
        String viewModelGetPrimaryShopTypeName = null;
        boolean viewModelHasPointIconBoolean = false;
        boolean viewModelHasAnyIconBoolean = false;
        int viewModelHasBarcodeViewGONEViewVISIBLE = 0;
        String viewModelGetBarcodeText = null;
        int viewModelPointIconVisibleBoolean0 = 0;
        String viewModelGetPrimaryShopNames = null;
        String viewModelGetSecondaryShopTypeName = null;
        int viewModelHasChangeIconVisibleViewGONE = 0;
        int viewModelHasAnyIconVisibleViewGONE = 0;
        int viewModelHasBarcodeVisibleViewGONE = 0;
        int viewModelGCIconVisibleBoolean0 = 0;
        boolean viewModelHasGCIconBoolean = false;
        boolean viewModelShowBarcodeBoolean = false;
        boolean viewModelHasChangeIconBoolean = false;

        // 0xc means the view model or a full invalidate; each getter is called once and cached in
        // a local, so the writes below all use the same set of values.
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null view model the locals keep their defaults (false and null), and the
                // visibility values below are derived from those.
                if (viewModel != null) {
                    // read viewModel.secondaryShopNames
                    viewModelGetSecondaryShopNames = viewModel.getSecondaryShopNames();
                    // read viewModel.hasBIcon()
                    viewModelHasBIconBoolean = viewModel.hasBIcon();
                    // read viewModel.hasSecondaryShopType()
                    viewModelHasSecondaryShopTypeBoolean = viewModel.hasSecondaryShopType();
                    // read viewModel.hasPointIcon()
                    viewModelHasPointIconBoolean = viewModel.hasPointIcon();
                    // read viewModel.hasAnyIcon()
                    viewModelHasAnyIconBoolean = viewModel.hasAnyIcon();
                    // read viewModel.barcodeText
                    viewModelGetBarcodeText = viewModel.getBarcodeText();
                    // read viewModel.hasPrimaryShopType()
                    viewModelHasPrimaryShopTypeBoolean = viewModel.hasPrimaryShopType();
                    // read viewModel.hasBarcode()
                    viewModelShowBarcodeBoolean = viewModel.hasBarcode();
                    // read viewModel.primaryShopNames
                    viewModelGetPrimaryShopNames = viewModel.getPrimaryShopNames();
                    // read viewModel.secondaryShopTypeName
                    viewModelGetSecondaryShopTypeName = viewModel.getSecondaryShopTypeName();
                    // read viewModel.couponName
                    viewModelGetCouponName = viewModel.getCouponName();
                    // read viewModel.primaryShopTypeName
                    viewModelGetPrimaryShopTypeName = viewModel.getPrimaryShopTypeName();
                    // read viewModel.hasChangeIcon()
                    viewModelHasChangeIconBoolean = viewModel.hasChangeIcon();
                    // read viewModel.hasGCIcon()
                    viewModelHasGCIconBoolean = viewModel.hasGCIcon();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelHasBIconBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelHasPointIconBoolean) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelHasAnyIconBoolean) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelShowBarcodeBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelHasChangeIconBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelHasGCIconBoolean) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // read viewModel.hasBIcon() ? View.VISIBLE : View.GONE
                viewModelBIconVisibleBoolean0 = ((viewModelHasBIconBoolean) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.hasAnyIcon() ? View.VISIBLE : View.GONE
                viewModelHasAnyIconVisibleViewGONE = ((viewModelHasAnyIconBoolean) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.hasChangeIcon() ? View.VISIBLE : View.GONE
                viewModelHasChangeIconVisibleViewGONE = ((viewModelHasChangeIconBoolean) ? (View.VISIBLE) : (View.GONE));
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelShowBarcodeBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read viewModel.hasBarcode() ? View.GONE : View.VISIBLE
                viewModelHasBarcodeViewGONEViewVISIBLE = ((viewModelShowBarcodeBoolean) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.hasGCIcon() ? View.VISIBLE : View.GONE
                viewModelGCIconVisibleBoolean0 = ((viewModelHasGCIconBoolean) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.hasPointIcon() ? View.VISIBLE : View.GONE
                viewModelPointIconVisibleBoolean0 = ((viewModelHasPointIconBoolean) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.hasBarcode() ? View.VISIBLE : View.GONE
                viewModelHasBarcodeVisibleViewGONE = ((viewModelShowBarcodeBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        // Click callbacks are attached only on a full invalidate, which the constructor triggers
        // once; they need no update later because they look up mListener only when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.numberContainer.setOnClickListener(mCallback1);
            this.closeContainer.setOnClickListener(mCallback2);
            this.barcodeContainer.setOnClickListener(mCallback3);
        }
        // Example: hasBarcode() true gives mboundView10 VISIBLE and mboundView9 GONE; false gives
        // the reverse, so exactly one of the two is shown.
        if ((dirtyFlags & 0xcL) != 0) {
            this.bIcon.setVisibility(viewModelBIconVisibleBoolean0);
            this.changeIcon.setVisibility(viewModelHasChangeIconVisibleViewGONE);
            this.gcIcon.setVisibility(viewModelGCIconVisibleBoolean0);
            this.pointIcon.setVisibility(viewModelPointIconVisibleBoolean0);
            this.mboundView10.setVisibility(viewModelHasBarcodeVisibleViewGONE);
            this.mboundView3.setEnableDaimaru(viewModelHasPrimaryShopTypeBoolean);
            this.mboundView3.setNameDaimaru(viewModelGetPrimaryShopTypeName);
            this.mboundView3.setShopsDaimaru(viewModelGetPrimaryShopNames);
            this.mboundView3.setEnableMatsuzakaya(viewModelHasSecondaryShopTypeBoolean);
            this.mboundView3.setNameMatsuzakaya(viewModelGetSecondaryShopTypeName);
            this.mboundView3.setShopsMatsuzakaya(viewModelGetSecondaryShopNames);
            this.mboundView4.setVisibility(viewModelHasAnyIconVisibleViewGONE);
            this.mboundView9.setVisibility(viewModelHasBarcodeViewGONEViewVISIBLE);
            // TextViewBindingAdapter.setText skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.barcodeTextView, viewModelGetBarcodeText);
            TextViewBindingAdapter.setText(this.couponNameView, viewModelGetCouponName);
        }
        // 0xa means the number or a full invalidate.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, stringValueOfNumber);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id each OnClickListener was built with: 1 number, 2 close, 3 barcode.
        // The listener is copied once, so the null check and the call use the same object; with no
        // listener, or any other id, the click does nothing.
        switch(sourceId) {
            case 1: {
                CouponBarcodeView.OnClickListener listener = mListener;
                if (listener != null) {
                    listener.onNumberClick();
                }
                break;
            }
            case 2: {
                CouponBarcodeView.OnClickListener listener1 = mListener;
                if (listener1 != null) {
                    listener1.onCloseClick();
                }
                break;
            }
            case 3: {
                CouponBarcodeView.OnClickListener listener2 = mListener;
                if (listener2 != null) {
                    listener2.onBarcodeClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
