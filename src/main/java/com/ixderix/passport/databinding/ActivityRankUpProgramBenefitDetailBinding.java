/*
 * Declares the seven views of activity_rank_up_program_benefit_detail and two bindable variables,
 * benefitModel and benefitTitle, whose setters the Impl supplies. inflate and bind follow the
 * shared path: inflate detached, attach on request, then construct the Impl with the default
 * DataBindingComponent. Two further Object-typed pairs, benefit and title, only store and return
 * what they are given and mark nothing for rebinding.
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
 * Data-binding base class for activity_rank_up_program_benefit_detail. The Impl fills the view fields from the array that
 * mapBindings returns; the views no expression binds are looked up here by id.
 */
public abstract class ActivityRankUpProgramBenefitDetailBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout view11;

    @NonNull
    public final android.widget.Button closeButton;

    @NonNull
    public final android.widget.ImageView benefitImage;

    @NonNull
    public final android.widget.ScrollView view14;

    @NonNull
    public final android.widget.TextView descriptionText;

    @NonNull
    public final android.widget.TextView statusText;

    @NonNull
    public final androidx.appcompat.widget.Toolbar view12;

    /**
     * getBenefitModel returns this field unchanged, and it stays null until a value is stored.
     */
    @Bindable
    protected com.ixderix.passport.models.BenefitModel mBenefitModel;

    /**
     * getBenefitTitle returns this field unchanged, and it stays null until a value is stored.
     */
    @Bindable
    protected java.lang.String mBenefitTitle;

    /**
     * obj is the DataBindingComponent and i the count of observed fields. The seven views are
     * assigned by position, so the argument order must match the parameter order exactly.
     */
    protected ActivityRankUpProgramBenefitDetailBinding(Object obj, View view, int i, com.google.android.material.appbar.AppBarLayout view11, android.widget.Button closeButton, android.widget.ImageView benefitImage, android.widget.ScrollView view14, android.widget.TextView descriptionText, android.widget.TextView statusText, androidx.appcompat.widget.Toolbar view12) {
        super(obj, view, i);
        this.view11 = view11;
        this.closeButton = closeButton;
        this.benefitImage = benefitImage;
        this.view14 = view14;
        this.descriptionText = descriptionText;
        this.statusText = statusText;
        this.view12 = view12;
    }

    public abstract void setBenefitModel(@Nullable com.ixderix.passport.models.BenefitModel benefitModel);

    @Nullable
    public com.ixderix.passport.models.BenefitModel getBenefitModel() {
        return mBenefitModel;
    }

    public abstract void setBenefitTitle(@Nullable java.lang.String benefitTitle);

    @Nullable
    public java.lang.String getBenefitTitle() {
        return mBenefitTitle;
    }

    @NonNull
    public static ActivityRankUpProgramBenefitDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated detached and added afterwards, so root may be null only when
        // attachToRoot is false.
        View view = inflater.inflate(R.layout.activity_rank_up_program_benefit_detail, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityRankUpProgramBenefitDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * No view lookups happen here; the Impl's constructor gathers the views through mapBindings.
     */
    public static ActivityRankUpProgramBenefitDetailBinding bind(@NonNull View view) {
        return new ActivityRankUpProgramBenefitDetailBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mBenefitValue;

  /**
   * Each call overwrites any earlier value, and passing null clears it.
   */
  public void setBenefit(@Nullable Object benefit) {
    this.mBenefitValue = benefit;
  }

  @Nullable
  public Object getBenefit() {
    return mBenefitValue;
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mTitleValue;

  /**
   * Each call overwrites any earlier value, and passing null clears it. Nothing here touches the
   * bindable title field.
   */
  public void setTitle(@Nullable Object title) {
    this.mTitleValue = title;
  }

  @Nullable
  public Object getTitle() {
    return mTitleValue;
  }
}
