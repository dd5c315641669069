/*
 * Binds a RankUpgradeData model and an Integer stage to a CardView dialog. The model's
 * before-rank, after-rank and stage-name strings go into three TextViews, and the stage chooses
 * which of two LinearLayouts is shown. Each setter stores its value, sets its bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes a snapshot of the flags, clears them under the
 * lock, and touches only the views whose inputs are dirty. The invalidate-all bit 0x4 is part of
 * both the text mask and the visibility mask, so a full invalidation refreshes everything at once.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public class DialogRankUpgradeBindingImpl extends DialogRankUpgradeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * The root CardView, kept only so its tag can be cleared during construction.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    // 0x1: rank upgrade data, 0x2: upgrade stage, 0x4: invalidate all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Only the views this class never writes to are listed here. Slots 1 to 5 hold the views
        // updated by executeBindings, and mapBindings fills them from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.second_image_view, 6);
        sViewsWithIds.put(R.id.view7, 7);
        sViewsWithIds.put(R.id.view8, 8);
        sViewsWithIds.put(R.id.first_text, 9);
        sViewsWithIds.put(R.id.view10_rank_upgrade, 10);
    }

    public DialogRankUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots means the root in slot 0 plus slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogRankUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tags on the five views that executeBindings writes to, and on the
        // root, before setRootTag ties this binding to root.
        this.stageOneLayout.setTag(null);
        this.stageTwoLayout.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.afterRankText.setTag(null);
        this.beforeRankText.setTag(null);
        this.upgradeRankText.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x4, so the first executeBindings applies both masks even if no
        // setter has run. With both variables still null, the three texts are set to null, the
        // stage unboxes to 0, and both stage layouts become GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 6 goes to setRankUpgradeData and id 27 goes to setUpgradeStage. Any other id
        // returns false and changes nothing. A value of the wrong type for a known id makes the
        // cast throw ClassCastException.
        if (6 == variableId) {
            setRankUpgradeData((com.ixderix.passport.models.RankUpgradeData) variable);
        }
        else if (27 == variableId) {
            setUpgradeStage((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRankUpgradeData(@Nullable com.ixderix.passport.models.RankUpgradeData RankUpgradeData) {
        // The field is written before the lock is taken, and only the flag update is synchronized.
        // notifyPropertyChanged(6) informs listeners, and requestRebind schedules executeBindings
        // to apply the change. A null model is allowed and blanks all three texts on the next
        // rebind.
        this.mRankUpgradeData = RankUpgradeData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setUpgradeStage(@Nullable java.lang.Integer upgradeStage) {
        // A null stage is allowed. safeUnbox turns it into 0, which matches neither 1 nor 2, so
        // both stage layouts are hidden.
        this.mUpgradeStage = upgradeStage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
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
            // Taking the snapshot and clearing the flags in one locked step means that a setter
            // racing with this pass sets a fresh bit. That bit causes a later rebind, so the
            // change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixderix.passport.models.RankUpgradeData rankUpgradeData = this.mRankUpgradeData;
        java.lang.String rankUpgradeDataBeforeRankName = null;
        java.lang.String rankUpgradeDataRankUpStageName = null;
        java.lang.Integer upgradeStage = this.mUpgradeStage;
        int androidxDatabindingViewDataBindingSafeUnboxUpgradeStage = 0;
        java.lang.String rankUpgradeDataAfterRankName = null;
        int stageOneLayoutVisibility = 0;
        boolean upgradeStageInt2 = false;
        boolean upgradeStageInt1 = false;
        int stageTwoLayoutVisibility = 0;

        // Mask 0x5 covers the data bit 0x1 and the invalidate bit 0x4. If the model is null, the
        // three strings stay null, and setText is called with null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (rankUpgradeData != null) {
                    // read rankUpgradeData.getBeforeRankName()
                    rankUpgradeDataBeforeRankName = rankUpgradeData.getBeforeRankName();
                    // read rankUpgradeData.getRankUpStageName()
                    rankUpgradeDataRankUpStageName = rankUpgradeData.getRankUpStageName();
                    // read rankUpgradeData.getAfterRankName()
                    rankUpgradeDataAfterRankName = rankUpgradeData.getAfterRankName();
                }
        }
        // Mask 0x6 covers the stage bit 0x2 and the invalidate bit 0x4. For a stage of 2,
        // upgradeStageInt2 is true, so stageTwoLayout becomes VISIBLE and stageOneLayout becomes
        // GONE. For 1 the result is the reverse. For 0, 3 or null, both layouts become GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(upgradeStage)
                androidxDatabindingViewDataBindingSafeUnboxUpgradeStage = androidx.databinding.ViewDataBinding.safeUnbox(upgradeStage);

                // read (androidx.databinding.ViewDataBinding.safeUnbox(upgradeStage)) == (2)
                upgradeStageInt2 = (androidxDatabindingViewDataBindingSafeUnboxUpgradeStage) == (2);
                // read (androidx.databinding.ViewDataBinding.safeUnbox(upgradeStage)) == (1)
                upgradeStageInt1 = (androidxDatabindingViewDataBindingSafeUnboxUpgradeStage) == (1);
            if((dirtyFlags & 0x6L) != 0) {
                if(upgradeStageInt2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(upgradeStageInt1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read upgradeStageInt2 ? View.VISIBLE : View.GONE
                stageTwoLayoutVisibility = ((upgradeStageInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read upgradeStageInt1 ? View.VISIBLE : View.GONE
                stageOneLayoutVisibility = ((upgradeStageInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Visibility is applied only when the stage changed or everything was invalidated. A
        // change to the data alone leaves both layouts as they were.
        if ((dirtyFlags & 0x6L) != 0) {

            this.stageOneLayout.setVisibility(stageOneLayoutVisibility);
            this.stageTwoLayout.setVisibility(stageTwoLayoutVisibility);
        }
        // Texts are applied only when the data changed or everything was invalidated. A change to
        // the stage alone leaves the three texts untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.afterRankText, rankUpgradeDataAfterRankName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.beforeRankText, rankUpgradeDataBeforeRankName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upgradeRankText, rankUpgradeDataRankUpStageName);
        }
    }
}
