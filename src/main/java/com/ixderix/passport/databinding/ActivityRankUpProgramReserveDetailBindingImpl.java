/*
 * Fills the reserve-detail binding from the inflated view and pushes a BenefitModel into four
 * views whenever the dirty bits call for it. setBenefit stores the model, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears the
 * flags under the lock, then rebinds if either bit was set. The constructor maps eight views plus
 * the root and ends with invalidateAll, so the first pass runs even before any benefit is set,
 * with every value null.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.ixderix.passport.adapters.ImageBindAdapter;
import com.ixderix.passport.models.BenefitModel;

/**
 * Binds the benefit: its picture, its name and its warning (shown only when it has one). The
 * title is kept; no expression reads it.
 */
public class ActivityRankUpProgramReserveDetailBindingImpl extends ActivityRankUpProgramReserveDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Slot 0 of the array that mapBindings returns is the root, so the eight ids take slots 1
        // to 8 and the array is sized 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.app_bar, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.button, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.image, 3);
        sViewsWithIds.put(com.ixderix.passport.R.id.scroll_view, 4);
        sViewsWithIds.put(com.ixderix.passport.R.id.name_text, 5);
        sViewsWithIds.put(com.ixderix.passport.R.id.warning_text, 6);
        sViewsWithIds.put(com.ixderix.passport.R.id.description_text, 7);
        sViewsWithIds.put(com.ixderix.passport.R.id.toolbar, 8);
    }

    @Override
    public void setBenefit(@Nullable BenefitModel benefit) {
        this.mBenefit = benefit;
        synchronized (this) {
            // Bit 0x1 marks the benefit as changed, and the OR keeps any invalidate-all bit that
            // is already pending.
            this.mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        // The title is only stored: no dirty bit is set and no rebind is requested.
        this.mTitle = title;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying the flags and zeroing them under the lock means a setBenefit that lands during
        // the binding pass sets a fresh bit. That change is then picked up on the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BenefitModel benefit = this.mBenefit;
        // Mask 0x3 covers both the benefit bit and the invalidate-all bit. After construction the
        // flags are 2, and 2 & 3 = 2, so the views bind. After setBenefit alone the flags are 1,
        // and 1 & 3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null benefit passes null to every setter, so the image and text views receive null
            // rather than keeping their earlier values.
            ImageBindAdapter.loadImage(this.image, benefit != null ? benefit.getImageUrl() : null);
            TextViewBindingAdapter.setText(this.nameText, benefit != null ? benefit.getName() : null);
            TextViewBindingAdapter.setText(this.warningText, benefit != null ? benefit.getReplacedWarning() : null);
            // The warning text is visible only for a non-null benefit whose hasWarning is true. In
            // every other case it is GONE and takes no space.
            this.warningText.setVisibility(benefit != null && benefit.hasWarning() ? View.VISIBLE : View.GONE);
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Only the benefit id is handled here; any other id, title included, returns false.
        if (com.ixderix.passport.BR.benefit == i) {
            setBenefit((BenefitModel) obj);
            return true;
        }
        return false;
    }

    public ActivityRankUpProgramReserveDetailBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private ActivityRankUpProgramReserveDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (AppBarLayout) objArr[1], (Button) objArr[2], (ImageView) objArr[3], (ScrollView) objArr[4], (TextView) objArr[5], (TextView) objArr[6], (TextView) objArr[7], (Toolbar) objArr[8]);
        // Every bit is set here until invalidateAll below replaces the value with 2.
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        // Clears the tag that let mapBindings recognise the root, then setRootTag associates this
        // binding with the view.
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
