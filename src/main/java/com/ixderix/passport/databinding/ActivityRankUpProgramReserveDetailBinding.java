/*
 * Declares the views and two bindable variables, a BenefitModel and a title string, for the
 * reserve-detail screen. setBenefit and setTitle are left to a subclass that refreshes the views,
 * while the getters only return the stored fields. The subclass constructor supplies every view. A
 * third value can be stored and read back through setBenefitName and getBenefitName.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.models.BenefitModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityRankUpProgramReserveDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setBenefit runs, and getBenefit returns it unchanged.
   */
  @Bindable
  protected BenefitModel mBenefit;

  /**
   * Written by the subclass's setTitle, and null until then.
   */
  @Bindable
  protected String mTitle;

  protected ActivityRankUpProgramReserveDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, Button button, ImageView image, ScrollView scrollView,
      TextView nameText, TextView warningText, TextView descriptionText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.button = button;
    this.image = image;
    this.scrollView = scrollView;
    this.nameText = nameText;
    this.warningText = warningText;
    this.descriptionText = descriptionText;
    this.toolbar = toolbar;
  }

  public abstract void setBenefit(@Nullable BenefitModel benefit);

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public BenefitModel getBenefit() {
    return mBenefit;
  }

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mBenefitNameValue;

  /**
   * Only stores the value: it sets no dirty bit, notifies no listener and requests no rebind, so
   * no view changes.
   */
  public void setBenefitName(@Nullable Object benefitName) {
    this.mBenefitNameValue = benefitName;
  }

  @Nullable
  public Object getBenefitName() {
    return mBenefitNameValue;
  }
}
