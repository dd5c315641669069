/*
 * Concrete binding for the coupon-use-complete layout: it maps six view slots out of the inflated
 * tree and keeps a dirty-flag word. In executeBindings it pushes the response's image URL into the
 * ImageView through ImageBindAdapter.loadImage and its coupon name into the TextView. Setting the
 * response sets bit 0x1 and invalidateAll sets the full-rebind bit 0x2; either bit makes the next
 * pass update both views.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public class ActivityCouponUseCompleteBindingImpl extends ActivityCouponUseCompleteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 5 hold views found by id that carry no binding expression; slots 0 to 2 are
        // the tagged views this class keeps in its own fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.toolbar_custom, 4);
        sViewsWithIds.put(R.id.useButton, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flags: 0x1 = couponUseResponse, 0x2 = full rebind
    private long mDirtyFlags = -1L;

    public ActivityCouponUseCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the size of the bindings array, covering slots 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCouponUseCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings matched on, now that the view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills the image and text even if no response is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the full-rebind bit alone already satisfies the
                // 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only variable id 32 is accepted, the same id the setter passes to notifyPropertyChanged.
        // Any other id returns false, and a value of the wrong type throws ClassCastException at
        // the cast.
        if (32 == variableId) {
            setCouponUseResponse((com.ixderix.passport.models.response.CouponUseResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCouponUseResponse(@Nullable com.ixderix.passport.models.response.CouponUseResponse CouponUseResponse) {
        this.mCouponUseResponse = CouponUseResponse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a setter call made during this pass
            // leaves its bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String couponUseResponseImageUrl = null;
        java.lang.String couponUseResponseCouponName = null;
        com.ixderix.passport.models.response.CouponUseResponse couponUseResponse = mCouponUseResponse;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null response both strings stay null, so loadImage receives a null URL
                // and the name text is set to null.
                if (couponUseResponse != null) {
                    // read couponUseResponse.imageUrl
                    couponUseResponseImageUrl = couponUseResponse.getImageUrl();
                    // read couponUseResponse.couponName
                    couponUseResponseCouponName = couponUseResponse.getCouponName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.ixderix.passport.adapters.ImageBindAdapter.loadImage(this.mboundView1, couponUseResponseImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, couponUseResponseCouponName);
        }
    }
}
