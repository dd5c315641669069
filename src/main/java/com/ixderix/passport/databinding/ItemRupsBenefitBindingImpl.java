/*
 * Binds the benefit variable into the row's name and rank texts. setBenefit, invalidateAll and
 * setVariable with BR.benefit all end in bit 1 of mDirtyFlags and a rebind request.
 * executeBindings clears the flag and writes both texts only if a pass was pending and the
 * variable is a BenefitModel. The icon is mapped by id and handed to the base class untouched.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.models.BenefitModel;

/**
 * Binds the benefit's name and rank line onto the row (the icon's visibility is set by the adapter).
 */
public class ItemRupsBenefitBindingImpl extends ItemRupsBenefitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only bit 1 is used after construction.
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView rankText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each of the three views has an id, so mapBindings places them at slots 1 to 3 by those
        // ids.
        sViewsWithIds.put(com.ixderix.passport.R.id.icon_view, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.name_text, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.rank_text, 3);
    }

    @Override
    public void setBenefit(@Nullable Object benefit) {
        this.mBenefit = benefit;
        synchronized (this) {
            // OR keeps a bit set by invalidateAll, though both use the same bit 1.
            this.mDirtyFlags |= 1L;
        }
        // Tells registered property-change callbacks that BR.benefit changed, in addition to the
        // rebind requested next.
        notifyPropertyChanged(com.ixderix.passport.BR.benefit);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Any other type, or null, leaves both texts as they were, e.g. a String benefit writes
        // nothing.
        if (dirtyFlags != 0 && mBenefit instanceof BenefitModel) {
            BenefitModel benefit = (BenefitModel) mBenefit;
            nameText.setText(benefit.getName());
            // getRankString takes a Context, here taken from the root view.
            rankText.setText(benefit.getRankString(getRoot().getContext()));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the same bit as setBenefit, so a pass after either one rewrites both texts.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // BR.benefit is the only id accepted. It goes through setBenefit so that the dirty bit,
        // the notification and the rebind all follow.
        if (com.ixderix.passport.BR.benefit == i) {
            setBenefit((Object) obj);
            return true;
        }
        return false;
    }

    public ItemRupsBenefitBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Four slots: the root at 0, the icon at 1, and the name and rank at 2 and 3.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ItemRupsBenefitBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The icon goes to the base class, which keeps it as iconView.
        super(dataBindingComponent, view, 0, (ImageView) objArr[1]);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        // Only the root's tag is cleared. These views were mapped by id and keep their tags.
        this.nameText = (TextView) objArr[2];
        this.rankText = (TextView) objArr[3];
        setRootTag(view);
        // Schedules the first pass, which writes nothing while no BenefitModel is set.
        invalidateAll();
    }
}
