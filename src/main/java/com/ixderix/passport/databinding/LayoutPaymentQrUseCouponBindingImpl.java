/*
 * Binds a coupon detail object and a coupon count onto a payment QR coupon layout using a
 * dirty-flag scheme. Each setter stores its variable, sets its bit in mDirtyFlags and requests a
 * rebind. executeBindings later snapshots and clears the flags, recomputes only the values whose
 * inputs are dirty, and pushes them to the views. The coupon detail (bit 0x1) drives the image,
 * title, shop section and four tag icons, and the count (bit 0x2) drives the name text. Bit 0x4
 * marks a full invalidation and is part of both masks, so it refreshes everything; flags are
 * touched under the instance lock, while the variables themselves are written outside it.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixderix.passport.R;

public class LayoutPaymentQrUseCouponBindingImpl extends LayoutPaymentQrUseCouponBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linear_layout_details, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView name;
    @NonNull
    private final android.widget.ImageView tagB;
    @NonNull
    private final android.widget.ImageView tagChange;
    @NonNull
    private final android.widget.ImageView tagPoint;
    @NonNull
    private final android.widget.ImageView tagPremium;

    public LayoutPaymentQrUseCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds an 11-element array with mapBindings and hands it to the private constructor,
        // which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutPaymentQrUseCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, and slots 4, 1, 5, 10 and 2 become the superclass's
        // public view fields in the order its constructor declares them.
        super(bindingComponent, root, 0
            , (com.ixderix.passport.views.CouponDetailShopsView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on each bound view so the tags the binding used while mapping views are
        // not left on them.
        this.couponShops.setTag(null);
        this.image.setTag(null);
        this.imageLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[3];
        this.name.setTag(null);
        this.tagB = (android.widget.ImageView) bindings[6];
        this.tagB.setTag(null);
        this.tagChange = (android.widget.ImageView) bindings[7];
        this.tagChange.setTag(null);
        this.tagPoint = (android.widget.ImageView) bindings[8];
        this.tagPoint.setTag(null);
        this.tagPremium = (android.widget.ImageView) bindings[9];
        this.tagPremium.setTag(null);
        this.title.setTag(null);
        // Tags the root with this binding, then invalidateAll schedules a first pass that runs
        // every section of executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by 0x4, which falls
                // inside both the 0x5 and 0x6 masks.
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
        // Ids 4 and 21 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false, and a value of the wrong type makes the cast throw ClassCastException.
        if (4 == variableId) {
            setCouponDetail((com.ixderix.passport.models.response.CouponDetailResponse) variable);
        }
        else if (21 == variableId) {
            setCouponCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCouponDetail(@Nullable com.ixderix.passport.models.response.CouponDetailResponse CouponDetail) {
        // The field is written before the flag and the rebind request, so the pass triggered here
        // reads the new value; notifyPropertyChanged(4) informs listeners on this binding.
        this.mCouponDetail = CouponDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setCouponCount(@Nullable java.lang.Integer CouponCount) {
        this.mCouponCount = CouponCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the lock; a setter that runs after this point sets
        // its bit again and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixderix.passport.models.response.CouponDetailResponse couponDetail = mCouponDetail;
        java.lang.Integer couponCount = mCouponCount;
        java.lang.String couponDetailGetImageUrl = null;
        boolean couponDetailHasShopType1 = false;
        java.lang.String couponDetailGetShopsString2 = null;
        java.lang.String couponCountToString = null;
        boolean couponDetailHasShopType2 = false;
        java.lang.String couponDetailGetCouponName = null;
        java.lang.Integer couponDetailIsBIcon = null;
        java.lang.Integer couponDetailIsChangeIcon = null;
        java.lang.String couponDetailGetShopTypeName1 = null;
        java.lang.String couponDetailGetShopTypeName2 = null;
        java.lang.String couponDetailGetShopsString1 = null;
        boolean couponDetailHasWarningIcons = false;
        int imageLayoutVisibility = 0;
        int tagBVisibility = 0;
        int tagChangeVisibility = 0;
        int tagPointVisibility = 0;
        int tagPremiumVisibility = 0;
        java.lang.Integer couponDetailIsPointIcon = null;
        java.lang.Integer couponDetailIsGCIcon = null;

        // 0x5 is couponDetail (0x1) or invalidate-all (0x4); with a null detail every derived
        // value keeps its default: null strings, false shop-type flags and null icon integers.
        if ((dirtyFlags & 0x5L) != 0) {



                if (couponDetail != null) {
                    couponDetailHasShopType1 = couponDetail.hasShopType(1);
                    couponDetailGetShopsString2 = couponDetail.getShopsString(getRoot().getContext(), 2);
                    couponDetailIsBIcon = couponDetail.isBIcon();
                    couponDetailGetShopTypeName2 = couponDetail.getShopTypeName(2);
                    couponDetailHasShopType2 = couponDetail.hasShopType(2);
                    couponDetailIsPointIcon = couponDetail.isPointIcon();
                    couponDetailIsGCIcon = couponDetail.isGCIcon();
                    couponDetailGetShopTypeName1 = couponDetail.getShopTypeName(1);
                    couponDetailIsChangeIcon = couponDetail.isChangeIcon();
                    couponDetailGetCouponName = couponDetail.getCouponName();
                    couponDetailGetImageUrl = couponDetail.getImageUrl();
                    couponDetailGetShopsString1 = couponDetail.getShopsString(getRoot().getContext(), 1);
                    couponDetailHasWarningIcons = couponDetail.hasWarningIcons();
                }
            // The bits ORed in here and below only record, in the local copy, which branch each
            // condition took (0x100 warning icons present, 0x80 absent); they never reach
            // mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(couponDetailHasWarningIcons) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // an icon flag of 1 shows the matching tag
                boolean couponDetailIsBIconShown = androidx.databinding.ViewDataBinding.safeUnbox(couponDetailIsBIcon) == 1;
                // safeUnbox turns a null Integer into 0, so a missing icon value hides its tag
                // instead of throwing; for example, isPointIcon() returning null gives 0, which is
                // not 1, so the point tag becomes GONE.
                boolean couponDetailIsPointIconShown = androidx.databinding.ViewDataBinding.safeUnbox(couponDetailIsPointIcon) == 1;
                boolean couponDetailIsGCIconShown = androidx.databinding.ViewDataBinding.safeUnbox(couponDetailIsGCIcon) == 1;
                boolean couponDetailIsChangeIconShown = androidx.databinding.ViewDataBinding.safeUnbox(couponDetailIsChangeIcon) == 1;
                // The image area is visible only when hasWarningIcons is true, so a null coupon
                // detail hides it.
                imageLayoutVisibility = ((couponDetailHasWarningIcons) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x5L) != 0) {
                // 0x400 and 0x200 record the B tag shown or hidden, as 0x40 and 0x20 do for point,
                // 0x1000 and 0x800 for the premium tag and 0x10 and 0x8 for change.
                if(couponDetailIsBIconShown) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(couponDetailIsPointIconShown) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(couponDetailIsGCIconShown) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(couponDetailIsChangeIconShown) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                tagBVisibility = ((couponDetailIsBIconShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                tagPointVisibility = ((couponDetailIsPointIconShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // The premium tag's visibility comes from isGCIcon.
                tagPremiumVisibility = ((couponDetailIsGCIconShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                tagChangeVisibility = ((couponDetailIsChangeIconShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x6 is couponCount (0x2) or invalidate-all; a null count leaves the string null, which
        // setText shows as empty text.
        if ((dirtyFlags & 0x6L) != 0) {


                if (couponCount != null) {
                    couponCountToString = couponCount.toString();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The view held in name shows the coupon count, so a count of 3 displays "3", while
            // the coupon name goes to title below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, couponCountToString);
        }
        // All coupon-detail values are pushed together from the same 0x5 pass: the shop view gets
        // an enabled flag, a type name and a shop list string for shop types 1 and 2, and
        // loadImage receives a null URL when there is no detail.
        if ((dirtyFlags & 0x5L) != 0) {

            this.couponShops.setEnableDaimaru(couponDetailHasShopType1);
            this.couponShops.setNameDaimaru(couponDetailGetShopTypeName1);
            this.couponShops.setShopsDaimaru(couponDetailGetShopsString1);
            this.couponShops.setEnableMatsuzakaya(couponDetailHasShopType2);
            this.couponShops.setNameMatsuzakaya(couponDetailGetShopTypeName2);
            this.couponShops.setShopsMatsuzakaya(couponDetailGetShopsString2);
            com.ixderix.passport.adapters.ImageBindAdapter.loadImage(this.image, couponDetailGetImageUrl);
            this.imageLayout.setVisibility(imageLayoutVisibility);
            this.tagB.setVisibility(tagBVisibility);
            this.tagChange.setVisibility(tagChangeVisibility);
            this.tagPoint.setVisibility(tagPointVisibility);
            this.tagPremium.setVisibility(tagPremiumVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, couponDetailGetCouponName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): couponDetail
        flag 1 (0x2L): couponCount
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
