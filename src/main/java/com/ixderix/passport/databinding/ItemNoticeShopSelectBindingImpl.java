/*
 * Binds a ShopInfoModel and a selected flag onto a row's check box. Either setter stores its value
 * and calls invalidateAll, which sets the dirty flag to 1 and requests a rebind. executeBindings
 * clears the flag and rewrites both the text and the checked state from the current fields on
 * every pass, whichever setter ran.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.models.response.ShopInfoModel;

/**
 * Shows the shop's name on the check box and ticks it when the shop is selected.
 */
public class ItemNoticeShopSelectBindingImpl extends ItemNoticeShopSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The check box and container have ids, so mapBindings puts them at slots 1 and 2 for the
        // base constructor.
        sViewsWithIds.put(com.ixderix.passport.R.id.check_box, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.container, 2);
    }

    @Override
    public void setShopInfo(@Nullable ShopInfoModel shopInfo) {
        this.mShopInfo = shopInfo;
        // Marks the whole binding dirty rather than one bit, so a name change also reapplies the
        // checked state.
        invalidateAll();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.mSelected = selected;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // A null shop gives the check box null text.
        this.checkBox.setText(this.mShopInfo != null ? this.mShopInfo.getName() : null);
        // safeUnbox turns a null Boolean into false, so an unset selection leaves the box
        // unchecked.
        boolean checked = ViewDataBinding.safeUnbox(this.mSelected);
        // Writes the checked state only when it differs from what the box already shows.
        if (this.checkBox.isChecked() != checked) {
            this.checkBox.setChecked(checked);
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
        // Neither variable can be set by id here; only the typed setters store them.
        return false;
    }

    public ItemNoticeShopSelectBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Three slots: the root, the check box and the container.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ItemNoticeShopSelectBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The base class keeps the check box and container as fields, and executeBindings reads
        // checkBox from there.
        super(dataBindingComponent, view, 0, (AppCompatCheckBox) objArr[1], (LinearLayout) objArr[2]);
        // All bits set until invalidateAll below narrows the mask to 1.
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
