/*
 * Picks the title and subtitle strings from the loading flag and writes them into two TextViews.
 * setLoading stores the flag, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit
 * 0x2. executeBindings takes the flags and clears them under a lock. When either bit is set, it
 * resolves both strings from resources and applies them together.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixderix.passport.R;

public class ItemSkeletonCouponHeaderBindingImpl extends ItemSkeletonCouponHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.skeleton_top, 3);
        // The two skeleton views are found by id in slots 3 and 4. The container, title and
        // subtitle fill slots 0, 1 and 2 from their binding tags, and the constructor clears those
        // tags.
        sViewsWithIds.put(R.id.skeleton_bottom, 4);
    }

    @NonNull
    private final ConstraintLayout container;

    @NonNull
    private final TextView subtitle;

    private long dirtyFlags = -1L;

    public ItemSkeletonCouponHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemSkeletonCouponHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are passed to the base class in its parameter order: top skeleton, title, bottom
        // skeleton.
        super(bindingComponent, root, 0, (View) bindings[3], (TextView) bindings[1], (View) bindings[4]);
        this.title.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.subtitle = (TextView) bindings[2];
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is accepted, and any other id returns false. A null value fails the unboxing
        // cast with a NullPointerException.
        if (13 == variableId) {
            setLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean loading = this.loading;
        java.lang.String titleText = null;
        java.lang.String subtitleText = null;

        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= loading ? 0x28L : 0x14L;
            }

            // For example, loading true selects the registration title and subtitle, while false
            // selects the rank-up pair; both strings are chosen by the same flag.
            titleText = this.title.getResources().getString(loading ? R.string.coupon_skeleton_registration_title : R.string.coupon_skeleton_rank_up_title);
            subtitleText = loading ? this.subtitle.getResources().getString(R.string.coupon_skeleton_registration_subtitle) : this.subtitle.getResources().getString(R.string.coupon_skeleton_rank_up_subtitle);
        }
        // Both TextViews are written in the same pass whenever loading changes or a full
        // invalidate is pending.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
        }
    }
}
