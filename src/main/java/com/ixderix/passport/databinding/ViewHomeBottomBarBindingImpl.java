/*
 * Concrete binding for that layout. It maps 20 ids and one included badge layout into 23 slots,
 * hands the views to the base constructor, and treats the badge binding as its only local field.
 * It binds no expressions of its own: invalidation, pending checks, the lifecycle owner and each
 * binding pass are forwarded to the badge binding, and a change the badge reports sets bit 0x1.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixderix.passport.R;
import com.ixderix.passport.views.HomeBottomBarCenterCircle;
import com.ixderix.passport.views.HomeBottomBarIconView;
import com.ixderix.passport.views.HomeBottomBarTextView;

public class ViewHomeBottomBarBindingImpl extends ViewHomeBottomBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view at slot 1 contains an include of view_coupon_badge, whose binding goes into
        // slot 2; the size matches the 23 slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, 
            new String[] {"view_coupon_badge"},
            new int[] {2},
            new int[] {R.layout.view_coupon_badge});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 3);
        sViewsWithIds.put(R.id.fourth_container, 4);
        sViewsWithIds.put(R.id.fourth_icon_view, 5);
        sViewsWithIds.put(R.id.fourth_text_view, 6);
        sViewsWithIds.put(R.id.first_icon_view, 7);
        sViewsWithIds.put(R.id.first_text_view, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.second_container, 10);
        sViewsWithIds.put(R.id.third_container, 11);
        sViewsWithIds.put(R.id.third_icon_view, 12);
        sViewsWithIds.put(R.id.third_text_view, 13);
        sViewsWithIds.put(R.id.third_image, 14);
        sViewsWithIds.put(R.id.fifth_container, 15);
        sViewsWithIds.put(R.id.fifth_icon_view, 16);
        sViewsWithIds.put(R.id.fifth_text_view, 17);
        sViewsWithIds.put(R.id.second_divider, 18);
        sViewsWithIds.put(R.id.center_circle, 19);
        sViewsWithIds.put(R.id.second_image, 20);
        sViewsWithIds.put(R.id.second_text_view, 21);
        sViewsWithIds.put(R.id.compose_view_home_bottom_bar, 22);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ViewHomeBottomBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ViewHomeBottomBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, which onFieldChange handles as the badge binding. Slot 2 holds
        // a binding, not a view, hence its cast to ViewCouponBadgeBinding.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (HomeBottomBarCenterCircle) bindings[19]
            , (ViewCouponBadgeBinding) bindings[2]
            , (View) bindings[9]
            , (ComposeView) bindings[22]
            , (HomeBottomBarIconView) bindings[7]
            , (ConstraintLayout) bindings[1]
            , (HomeBottomBarTextView) bindings[8]
            , (View) bindings[18]
            , (ImageView) bindings[20]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[21]
            , (ImageView) bindings[14]
            , (HomeBottomBarIconView) bindings[12]
            , (ConstraintLayout) bindings[11]
            , (HomeBottomBarTextView) bindings[13]
            , (HomeBottomBarIconView) bindings[5]
            , (LinearLayout) bindings[4]
            , (HomeBottomBarTextView) bindings[6]
            , (HomeBottomBarIconView) bindings[16]
            , (LinearLayout) bindings[15]
            , (HomeBottomBarTextView) bindings[17]
            );
        // Registers this binding as the badge binding's container, so the badge's rebind requests
        // are routed through this binding.
        setContainedBinding(this.badgeBinding);
        this.firstContainer.setTag(null);
        // The root at slot 0 has no id entry and is found by its tag.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full invalidate; the badge binding is invalidated too, so both
                // rebind in the next pass.
                mDirtyFlags = 0x4L;
        }
        badgeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the badge binding has work.
        if (badgeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // 12 is the BR id of the selected variable
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value; no dirty bit is set and no rebind is requested.
     */
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the badge binding observes with the same lifecycle owner.
        badgeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field id other than 0 reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBadgeBinding((ViewCouponBadgeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBadgeBinding(ViewCouponBadgeBinding BadgeBinding, int fieldId) {
        // Example: a change with fieldId 0 sets bit 0x1 and returns true, which marks this binding
        // for another pass; any other fieldId returns false and is ignored.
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

    @Override
    protected void executeBindings() {
        // Flags are cleared before the badge runs, so a change it reports during its pass sets a
        // new bit instead of being wiped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the badge binding's pending writes as part of this pass.
        executeBindingsOn(badgeBinding);
    }
}
