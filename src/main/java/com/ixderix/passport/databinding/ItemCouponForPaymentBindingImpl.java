/*
 * Binds a payment coupon cell to a CouponForPaymentModel. The setter stores the model, marks bit
 * 0x1 and requests a rebind; executeBindings then takes the flags under the lock and writes the
 * image, coupon name and count text. The image URL and name come from the model's coupon detail,
 * while the count string comes from the model itself. The constructor starts with a full rebind
 * through bit 0x2.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixderix.passport.R;
import com.ixderix.passport.adapters.ImageBindAdapter;
import com.ixderix.passport.views.RoundedFrameLayout;

public class ItemCouponForPaymentBindingImpl extends ItemCouponForPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =null;
    /**
     * Places the views that carry no binding expression in slots 4 through 11 of the 12-slot
     * array; the views written are at slots 1, 2 and 3, with rootLayout at slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds =new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.spacer, 4);
        sViewsWithIds.put(R.id.contentLayout, 5);
        sViewsWithIds.put(R.id.ll_bottom, 6);
        sViewsWithIds.put(R.id.arrow_icon, 7);
        sViewsWithIds.put(R.id.imageFrame, 8);
        sViewsWithIds.put(R.id.discountText, 9);
        sViewsWithIds.put(R.id.leftBadge, 10);
        sViewsWithIds.put(R.id.img, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemCouponForPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemCouponForPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so no observable object is watched and onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (Space) bindings[10]
            , (TextView) bindings[11]
            , (ImageView) bindings[2]
            , (ImageView) bindings[9]
            , (RoundedFrameLayout) bindings[8]
            , (CardView) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            );
        this.couponImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.couponNameText.setTag(null);
        this.couponCountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask that executeBindings tests, so it forces all
                // three views to update.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 4; null is allowed, but an object of another type fails the
        // cast with ClassCastException.
        if (4 == variableId) {
            setCouponForPayment((com.ixderix.passport.models.CouponForPaymentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCouponForPayment(@Nullable com.ixderix.passport.models.CouponForPaymentModel CouponForPayment) {
        // The field is set before the bit so the next pass reads the new model.
        this.mCouponForPayment = CouponForPayment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.ixderix.passport.models.CouponForPaymentModel couponForPayment = mCouponForPayment;
        com.ixderix.passport.models.response.CouponDetailResponse couponForPaymentDetail = null;
        java.lang.String couponForPaymentCouponCountString = null;
        java.lang.String couponForPaymentDetailImageUrl = null;
        java.lang.String couponForPaymentDetailCouponName = null;

        // Mask 0x3 means model changed or full rebind. The locals start null, so a null model
        // clears all three views, while a model with a null detail clears the image and name but
        // still shows its count string.
        if ((dirtyFlags & 0x3L) != 0) {


                if (couponForPayment != null) {
                    // read couponForPayment.getCouponCountString()
                    couponForPaymentCouponCountString = couponForPayment.getCouponCountString();
                    // read couponForPayment.getCouponDetail()
                    couponForPaymentDetail = couponForPayment.getCouponDetail();
                }



                if (couponForPaymentDetail != null) {
                    // read couponForPaymentDetail.getImageUrl()
                    couponForPaymentDetailImageUrl = couponForPaymentDetail.getImageUrl();
                    // read couponForPaymentDetail.getCouponName()
                    couponForPaymentDetailCouponName = couponForPaymentDetail.getCouponName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindAdapter.loadImage(this.couponImage, couponForPaymentDetailImageUrl);
            TextViewBindingAdapter.setText(this.couponNameText, couponForPaymentDetailCouponName);
            TextViewBindingAdapter.setText(this.couponCountText, couponForPaymentCouponCountString);
        }
    }
}
