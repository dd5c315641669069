/*
 * Fills the benefit-use-complete screen from a BenefitModel. The model's image URL goes to the
 * image through ImageBindAdapter.setImageUrl, its name goes to a text view, and the image is also
 * passed IconEnableType.USED. setBenefit marks bit 0x1 and requests a rebind, invalidateAll marks
 * bit 0x2, and executeBindings takes and clears these bits under the lock. The image and name
 * refresh on either bit, while the constant USED state is set only on a full refresh.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixderix.passport.R;

public class ActivityRankUpProgramBenefitUseCompleteBindingImpl extends ActivityRankUpProgramBenefitUseCompleteBinding     {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 5 of the 6-entry array hold these id-only views. Slots 0 to 2 hold the root,
        // the image and the name text.
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar_custom, 4);
        sViewsWithIds.put(R.id.back_button, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView nameText;

    public ActivityRankUpProgramBenefitUseCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers slots 0 to 5. A smaller count would make the casts in the private
        // constructor fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRankUpProgramBenefitUseCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.image.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone selects both blocks of executeBindings, so the first bind after
                // construction also applies the USED state.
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
        // Id 2 is the one setBenefit reports to notifyPropertyChanged. Any other id returns false
        // and the value is ignored.
        if (2 == variableId) {
            setBenefit((com.ixderix.passport.models.BenefitModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBenefit(@Nullable com.ixderix.passport.models.BenefitModel Benefit) {
        this.mBenefit = Benefit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixderix.passport.models.BenefitModel benefit = mBenefit;
        java.lang.String benefitGetImageUrl = null;
        java.lang.String benefitGetName = null;

        // For a null benefit, both strings stay null and are still pushed to the image and the
        // text view, clearing them.
        if ((dirtyFlags & 0x3L) != 0) {



                if (benefit != null) {
                    // read benefit.imageUrl
                    benefitGetImageUrl = benefit.getImageUrl();
                    // read benefit.name
                    benefitGetName = benefit.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.ixderix.passport.adapters.ImageBindAdapter.setImageUrl(this.image, benefitGetImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, benefitGetName);
        }
        // Checks only bit 0x2, not 0x1, so replacing the benefit leaves the USED state that the
        // first bind applied.
        if ((dirtyFlags & 0x2L) != 0) {
            com.ixderix.passport.adapters.ImageBindAdapter.setAvailable(this.image, com.ixderix.passport.models.IconEnableType.USED);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
