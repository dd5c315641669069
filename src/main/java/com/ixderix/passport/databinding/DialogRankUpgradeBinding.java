/*
 * Declares the data-binding type for the rank upgrade dialog, with ten views set once in the
 * constructor and two bindable variables: the RankUpgradeData and the Integer upgrade stage.
 * setType and setData are aliases that forward to the abstract setters, and their getters read the
 * same fields. Two further Object-typed values, dialog type and upgrade data, are held in separate
 * private fields with plain accessors and no link to the bindable ones. bind creates
 * DialogRankUpgradeBindingImpl with the default DataBindingComponent.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for dialog_rank_upgrade. The Impl fills the view fields from the array that
 * mapBindings returns; the views no expression binds are looked up here by id.
 */
public abstract class DialogRankUpgradeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button closeButton;

    @NonNull
    public final android.widget.ImageView close;

    @NonNull
    public final android.widget.LinearLayout stageTwoLayout;

    @NonNull
    public final android.widget.LinearLayout stageOneLayout;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView rankAnimationView;

    @NonNull
    public final android.widget.TextView upgradeRankText;

    @NonNull
    public final android.widget.TextView beforeRankText;

    @NonNull
    public final android.widget.TextView afterRankText;

    @NonNull
    public final android.widget.TextView view5;

    @NonNull
    public final android.widget.TextView view8;

    /**
     * Written only by the subclass setter, whether reached directly or through setData.
     */
    @Bindable
    protected com.ixderix.passport.models.RankUpgradeData mRankUpgradeData;

    /**
     * An Integer, so it may be null; no range is checked here.
     */
    @Bindable
    protected java.lang.Integer mUpgradeStage;

    protected DialogRankUpgradeBinding(Object obj, View view, int i, android.widget.Button closeButton, android.widget.ImageView close, android.widget.LinearLayout stageTwoLayout, android.widget.LinearLayout stageOneLayout, com.airbnb.lottie.LottieAnimationView rankAnimationView, android.widget.TextView upgradeRankText, android.widget.TextView beforeRankText, android.widget.TextView afterRankText, android.widget.TextView view5, android.widget.TextView view8) {
        super(obj, view, i);
        this.closeButton = closeButton;
        this.close = close;
        this.stageTwoLayout = stageTwoLayout;
        this.stageOneLayout = stageOneLayout;
        this.rankAnimationView = rankAnimationView;
        this.upgradeRankText = upgradeRankText;
        this.beforeRankText = beforeRankText;
        this.afterRankText = afterRankText;
        this.view5 = view5;
        this.view8 = view8;
    }

    public abstract void setRankUpgradeData(@Nullable com.ixderix.passport.models.RankUpgradeData rankUpgradeData);

    @Nullable
    public com.ixderix.passport.models.RankUpgradeData getRankUpgradeData() {
        return mRankUpgradeData;
    }

    public abstract void setUpgradeStage(@Nullable java.lang.Integer upgradeStage);

    @Nullable
    public java.lang.Integer getUpgradeStage() {
        return mUpgradeStage;
    }

    /**
     * Forwards to setUpgradeStage, so setType(2) and setUpgradeStage(2) have the same effect, and
     * getType then returns 2.
     */
    public void setType(@Nullable java.lang.Integer type) {
        setUpgradeStage(type);
    }

    @Nullable
    public java.lang.Integer getType() {
        return mUpgradeStage;
    }

    /**
     * Forwards to the abstract setter, so the subclass handles the value exactly as it handles a
     * direct setRankUpgradeData call.
     */
    public void setData(@Nullable com.ixderix.passport.models.RankUpgradeData data) {
        setRankUpgradeData(data);
    }

    @Nullable
    public com.ixderix.passport.models.RankUpgradeData getData() {
        return mRankUpgradeData;
    }

    @NonNull
    public static DialogRankUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.dialog_rank_upgrade, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogRankUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogRankUpgradeBinding bind(@NonNull View view) {
        return new DialogRankUpgradeBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mDialogTypeValue;

  /**
   * Stores into its own field only. It does not change mUpgradeStage, so getType is unaffected.
   */
  public void setDialogType(@Nullable Object dialogType) {
    this.mDialogTypeValue = dialogType;
  }

  @Nullable
  public Object getDialogType() {
    return mDialogTypeValue;
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mUpgradeDataValue;

  /**
   * Independent of mRankUpgradeData: setUpgradeData(x) leaves getData and getRankUpgradeData
   * unchanged, and getUpgradeData returns x as given.
   */
  public void setUpgradeData(@Nullable Object upgradeData) {
    this.mUpgradeDataValue = upgradeData;
  }

  @Nullable
  public Object getUpgradeData() {
    return mUpgradeDataValue;
  }
}
