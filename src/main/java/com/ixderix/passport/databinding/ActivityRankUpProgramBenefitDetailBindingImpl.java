/*
 * Binds a BenefitModel and a title string onto the benefit detail screen's views, pushing the
 * image, name, warning, rank, description and icon state into them. The setters store a value, set
 * a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock and refreshes only the views whose inputs changed. Bit 0x1 stands for the
 * model, 0x2 for the title and 0x4 for a full refresh, so the model-driven views update when mask
 * 0x5 matches and the description text when mask 0x6 matches.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixderix.passport.R;

public class ActivityRankUpProgramBenefitDetailBindingImpl extends ActivityRankUpProgramBenefitDetailBinding     {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the 16-entry bindings array. Slots 11 to 15 are
        // these views, while mapBindings fills slots 0 to 10 without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 11);
        sViewsWithIds.put(R.id.toolbar_custom, 12);
        sViewsWithIds.put(R.id.view13_rank_up_program_benefit_detail, 13);
        sViewsWithIds.put(R.id.view33, 14);
        sViewsWithIds.put(R.id.view15, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.TextView warningText;
    @NonNull
    private final android.view.View iconBackground;
    @NonNull
    private final android.widget.ImageView iconImage;
    @NonNull
    private final android.widget.TextView iconText;
    @NonNull
    private final android.widget.TextView rankText;
    @NonNull
    private final android.widget.TextView descriptionText2;
    /**
     * Uses the same warningVisibility value as warningText, so it shows and hides together with
     * the warning.
     */
    @NonNull
    private final android.widget.TextView noticeText;

    public ActivityRankUpProgramBenefitDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 must cover the highest slot used, 15, or the casts in the private
        // constructor would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityRankUpProgramBenefitDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false. The superclass receives the id-only views plus the
        // views in slots 3 and 6, which carry bound expressions.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            );
        this.benefitImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.warningText = (android.widget.TextView) bindings[10];
        this.warningText.setTag(null);
        this.iconBackground = (android.view.View) bindings[2];
        this.iconBackground.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[4];
        this.iconImage.setTag(null);
        this.iconText = (android.widget.TextView) bindings[5];
        this.iconText.setTag(null);
        this.rankText = (android.widget.TextView) bindings[7];
        this.rankText.setTag(null);
        this.descriptionText2 = (android.widget.TextView) bindings[8];
        this.descriptionText2.setTag(null);
        this.noticeText = (android.widget.TextView) bindings[9];
        this.noticeText.setTag(null);
        this.descriptionText.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the value rather than ORing it in. Bit 0x4 alone drives every block
                // of executeBindings, since both masks 0x5 and 0x6 contain it. It also replaces
                // the all-ones initial value during construction.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after any
            // setter until the next bind clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 25 are the ones setBenefitModel and setBenefitTitle report to
        // notifyPropertyChanged. Any other id returns false and the value is dropped.
        if (3 == variableId) {
            setBenefitModel((com.ixderix.passport.models.BenefitModel) variable);
        }
        else if (25 == variableId) {
            setBenefitTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBenefitModel(@Nullable com.ixderix.passport.models.BenefitModel BenefitModel) {
        // Stores the model, marks bit 0x1 so that only the model-driven views refresh, notifies
        // listeners of property 3 and schedules a rebind.
        this.mBenefitModel = BenefitModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setBenefitTitle(@Nullable java.lang.String BenefitTitle) {
        // Bit 0x2 refreshes only descriptionText, so changing the title leaves the model-driven
        // views untouched.
        this.mBenefitTitle = BenefitTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs while the views are
        // being updated sets fresh bits and triggers another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once, so the whole pass works from the same model and title.
        com.ixderix.passport.models.BenefitModel benefitModel = mBenefitModel;
        java.lang.String benefitTitle = mBenefitTitle;

        java.lang.String benefitModelGetReplacedWarning = null;
        android.graphics.drawable.ColorDrawable benefitModelGetIconBgColor = null;
        java.lang.String benefitModelGetRankString = null;
        boolean benefitModelAvailableFlg = false;
        boolean benefitModelUsedFlg = false;
        com.ixderix.passport.models.IconEnableType benefitModelEnableType = null;
        java.lang.String benefitModelImageUrl = null;
        java.lang.String benefitModelName = null;
        java.lang.String benefitModelGetReplacedDescription = null;
        java.lang.String benefitModelGetIconString = null;
        boolean benefitModelHasWarning = false;
        int iconTextColor = 0;
        float iconTextSize = 0;
        int warningVisibility = 0;
        int iconTextVisibility = 0;
        int iconImageVisibility = 0;

        // With a null model every read is skipped: hasWarning stays false and enableType stays
        // null. The result is warning and notice GONE, icon text VISIBLE in white at the small
        // size and icon image GONE, and null text and a null image URL are pushed to the views.
        if ((dirtyFlags & 0x5L) != 0) {



                // The icon colour, rank string and icon string are built from the root view's
                // context.
                if (benefitModel != null) {
                    // read benefitModel.replacedWarning
                    benefitModelGetReplacedWarning = benefitModel.getReplacedWarning();
                    // read benefitModel.getIconBgColor(RootGetContext)
                    benefitModelGetIconBgColor = benefitModel.getIconBgColor(getRoot().getContext());
                    // read benefitModel.name
                    benefitModelName = benefitModel.getName();
                    // read benefitModel.getRankString(RootGetContext)
                    benefitModelGetRankString = benefitModel.getRankString(getRoot().getContext());
                    // read benefitModel.hasWarning()
                    benefitModelHasWarning = benefitModel.hasWarning();
                    // read benefitModel.getIconString(RootGetContext)
                    benefitModelGetIconString = benefitModel.getIconString(getRoot().getContext());
                    // read benefitModel.enableType
                    benefitModelEnableType = benefitModel.getEnableType();
                    // read benefitModel.imageUrl
                    benefitModelImageUrl = benefitModel.getImageUrl();
                    // read benefitModel.replacedDescription
                    benefitModelGetReplacedDescription = benefitModel.getReplacedDescription();
                }

                if((dirtyFlags & 0x5L) != 0) {
                    if(benefitModelHasWarning) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read hasWarning ? 0 : 8
                warningVisibility = ((benefitModelHasWarning) ? (View.VISIBLE) : (View.GONE));
            // The enum is compared by identity, so a null enableType makes both flags false.
            benefitModelAvailableFlg = benefitModelEnableType == com.ixderix.passport.models.IconEnableType.AVAILABLE;
            benefitModelUsedFlg = benefitModelEnableType == com.ixderix.passport.models.IconEnableType.USED;
            if((dirtyFlags & 0x5L) != 0) {
                if(benefitModelAvailableFlg) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(benefitModelUsedFlg) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8L;
                }
            }

            // read available ? 8 : 0
            iconTextVisibility = ((benefitModelAvailableFlg) ? (View.GONE) : (View.VISIBLE));
            // the icon text is styled differently once the benefit has been used
            iconTextColor = getColorFromResource(this.iconText, ((benefitModelUsedFlg) ? (R.color.favorite) : (R.color.colorWhite)));
            if (benefitModelUsedFlg) {
                // getDimension returns a pixel value, which TextViewBindingAdapter.setTextSize
                // then applies as a pixel size.
                iconTextSize = this.iconText.getResources().getDimension(R.dimen.benefit_icon_text_size_large);
            }
            else {
                iconTextSize = this.iconText.getResources().getDimension(R.dimen.benefit_icon_text_size_small);
            }
            // read used ? 0 : 8
            iconImageVisibility = ((benefitModelUsedFlg) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The app's ImageBindAdapter receives both the image URL and the enable type. Both are
            // null when the model is null.
            com.ixderix.passport.adapters.ImageBindAdapter.setImageUrl(this.benefitImage, benefitModelImageUrl);
            com.ixderix.passport.adapters.ImageBindAdapter.setAvailable(this.benefitImage, benefitModelEnableType);
            this.iconImage.setVisibility(iconImageVisibility);
            this.iconText.setVisibility(iconTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, benefitModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.warningText, benefitModelGetReplacedWarning);
            this.warningText.setVisibility(warningVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankText, benefitModelGetRankString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText2, benefitModelGetReplacedDescription);
            // The notice reuses the warning's visibility rather than having a value of its own.
            this.noticeText.setVisibility(warningVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A separate block on the same 0x5 mask. It writes the icon background and the icon
            // text's content, colour and size.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.iconBackground, benefitModelGetIconBgColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.iconText, benefitModelGetIconString);
            this.iconText.setTextColor(iconTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.iconText, iconTextSize);
        }
        // The title feeds only descriptionText. It is refreshed on bit 0x2 from setBenefitTitle or
        // bit 0x4 from invalidateAll, independently of the model.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, benefitTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
