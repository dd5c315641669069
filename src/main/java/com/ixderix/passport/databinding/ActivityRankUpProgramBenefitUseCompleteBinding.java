/*
 * Declares the views and the bindable BenefitModel for the benefit-use-complete screen, and leaves
 * setBenefit to a subclass that refreshes the views. The subclass constructor passes in the views
 * it maps from the layout.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.models.BenefitModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityRankUpProgramBenefitUseCompleteBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass's setBenefit. getBenefit only returns it, and it is null until set.
   */
  @Bindable
  protected BenefitModel mBenefit;

  protected ActivityRankUpProgramBenefitUseCompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, Button button, ImageView image, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.button = button;
    this.image = image;
    this.toolbar = toolbar;
  }

  /**
   * Implementations must store the value and trigger a rebind so the image and name follow it.
   */
  public abstract void setBenefit(@Nullable BenefitModel benefit);

  @Nullable
  public BenefitModel getBenefit() {
    return mBenefit;
  }
}
