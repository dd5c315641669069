/*
 * Binding base for the first-attribute screen. It exposes the app bar, toolbar, four section
 * layouts, seven labels, the title, value and hint texts, two text fields, two spinners, two
 * frames, the agree checkbox, the confirm button and the included loading-overlay binding. It also
 * holds a FirstAttributeViewModel and a text string as bindable variables. The subclass
 * constructor fills the fields from its mapped view array and implements the two abstract setters,
 * which mark dirty bits and request a rebind. The static inflate methods build an instance from
 * activity_first_attribute without a parent, and two getters search by id for promo-code fields
 * that no field holds.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel;
import com.ixderix.passport.views.CommonTextField;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityFirstAttributeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout firstSection;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  @NonNull
  public final TextView labelText1;

  @NonNull
  public final ConstraintLayout secondSection;

  @NonNull
  public final CommonTextField field1;

  @NonNull
  public final CommonTextField field2;

  @NonNull
  public final TextView labelText2;

  @NonNull
  public final ConstraintLayout thirdSection;

  @NonNull
  public final TextView labelText3;

  /**
   * The subclass fills this with the current value of the view model's getShopNameLabelData
   * LiveData and refreshes it whenever that LiveData changes.
   */
  @NonNull
  public final TextView valueText;

  /**
   * A nested binding; the subclass forwards invalidation, lifecycle owner and rebinds to it.
   */
  @NonNull
  public final IncludeLoadingWithWhiteBgBinding loadingLayout;

  @NonNull
  public final TextView labelText4;

  /**
   * Shows text, and is set GONE when text is null.
   */
  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView labelText5;

  @NonNull
  public final ConstraintLayout fourthSection;

  @NonNull
  public final TextView labelText6;

  @NonNull
  public final TextView labelText7;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read only while bindings execute. Replacing it moves the LiveData observation to the new
   * instance on the next pass.
   */
  @Bindable
  protected FirstAttributeViewModel viewModel;

  /**
   * Drives both the content and the visibility of hintText.
   */
  @Bindable
  protected String text;

  protected ActivityFirstAttributeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, TextView titleText,
      ConstraintLayout firstSection, Button confirmButton,
      AppCompatCheckBox agreeCheckBox, TextView labelText1, ConstraintLayout secondSection,
      CommonTextField field1, CommonTextField field2, TextView labelText2,
      ConstraintLayout thirdSection, TextView labelText3, TextView valueText,
      IncludeLoadingWithWhiteBgBinding loadingLayout, TextView labelText4, TextView hintText,
      TextView labelText5, ConstraintLayout fourthSection, TextView labelText6, TextView labelText7,
      Spinner spinner1, Spinner spinner2, FrameLayout frame1, FrameLayout frame2, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.titleText = titleText;
    this.firstSection = firstSection;
    this.confirmButton = confirmButton;
    this.agreeCheckBox = agreeCheckBox;
    this.labelText1 = labelText1;
    this.secondSection = secondSection;
    this.field1 = field1;
    this.field2 = field2;
    this.labelText2 = labelText2;
    this.thirdSection = thirdSection;
    this.labelText3 = labelText3;
    this.valueText = valueText;
    this.loadingLayout = loadingLayout;
    this.labelText4 = labelText4;
    this.hintText = hintText;
    this.labelText5 = labelText5;
    this.fourthSection = fourthSection;
    this.labelText6 = labelText6;
    this.labelText7 = labelText7;
    this.spinner1 = spinner1;
    this.spinner2 = spinner2;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFirstAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFirstAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must place getRoot() in a
    // window or container.
    return ViewDataBinding.<ActivityFirstAttributeBinding>inflateInternal(inflater, R.layout.activity_first_attribute, null, false, component);
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, so the views change on
   * the next binding pass rather than at once.
   */
  public abstract void setViewModel(@Nullable FirstAttributeViewModel viewModel);

  /**
   * Setting text later changes both the content and the visibility of hintText.
   */
  public abstract void setText(@Nullable String text);

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCtfPromoCodeLead() {
    // Searches the root's tree on each call; the same holds for getCtfPromoCodeEnd below.
    return getRoot().findViewById(com.ixderix.passport.R.id.ctf_promo_code_lead);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCtfPromoCodeEnd() {
    return getRoot().findViewById(com.ixderix.passport.R.id.ctf_promo_code_end);
  }

  @Nullable
  public FirstAttributeViewModel getViewModel() {
    // Returns the last value given to setViewModel, or null before any was set.
    return viewModel;
  }

  @Nullable
  public String getText() {
    return text;
  }
}
