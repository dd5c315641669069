/*
 * Holds typed references to the views of the customer information layout and to the included
 * loading indicator binding, plus the CustomerInfoResponse that the layout's expressions read.
 * Instances come from inflate, which inflates R.layout.fragment_customer_info and returns the
 * binding the data binding library creates for it. The constructor fills the view fields once and
 * they never change. Callers hand data in through setCustomerInfo, which the subclass implements,
 * and read it back with getCustomerInfo. Four more views have no field and are found by id when
 * asked for.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.models.response.CustomerInfoResponse;
import com.ixderix.passport.views.CustomerInfoItemView;

public abstract class FragmentCustomerInfoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomerInfoItemView addressItem;

  @NonNull
  public final CustomerInfoItemView lastNameItem;

  @NonNull
  public final CustomerInfoItemView mobileItem;

  @NonNull
  public final CustomerInfoItemView nameItem;

  @NonNull
  public final CustomerInfoItemView phoneItem;

  @NonNull
  public final CustomerInfoItemView zipItem;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final IncludeLoadingWithWhiteBgBinding loadingIndicator;

  @Bindable
  protected CustomerInfoResponse mCustomerInfo;

  /**
   * _localFieldCount tells the base class how many observable members it tracks. The view
   * arguments are stored as given, and their order differs from the field order, so a caller must
   * pass each view in exactly this position.
   */
  protected FragmentCustomerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contentLayout, RelativeLayout footerLayout, RelativeLayout headerLayout,
      TextView footerText, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
      CustomerInfoItemView addressItem, CustomerInfoItemView lastNameItem,
      CustomerInfoItemView mobileItem, CustomerInfoItemView nameItem,
      LinearLayout firstSection, LinearLayout secondSection, LinearLayout thirdSection,
      IncludeLoadingWithWhiteBgBinding loadingIndicator, CustomerInfoItemView phoneItem,
      CustomerInfoItemView zipItem, ScrollView scrollView, TextView titleText) {
    // The base class must receive the root and the field count before any view field is used.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.footerText = footerText;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.titleText = titleText;
    this.addressItem = addressItem;
    this.lastNameItem = lastNameItem;
    this.mobileItem = mobileItem;
    this.nameItem = nameItem;
    this.phoneItem = phoneItem;
    this.zipItem = zipItem;
    this.scrollView = scrollView;
    this.loadingIndicator = loadingIndicator;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind. The views change only
   * when the pending bindings run, not during this call.
   */
  public abstract void setCustomerInfo(@Nullable CustomerInfoResponse customerInfo);

  @NonNull
  public static FragmentCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows the usual LayoutInflater rule: when true the new tree is added to root,
    // and when false root only supplies layout parameters.
    return ViewDataBinding.<FragmentCustomerInfoBinding>inflateInternal(inflater, com.ixderix.passport.R.layout.fragment_customer_info, root, attachToRoot, component);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CustomerInfoItemView getItemPointCard() {
    // findViewById searches the tree from the root on every call, and nothing caches the result,
    // so each call pays for the search again.
    return getRoot().findViewById(com.ixderix.passport.R.id.item_point_card);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CustomerInfoItemView getItemCreditCard() {
    return getRoot().findViewById(com.ixderix.passport.R.id.item_credit_card);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CustomerInfoItemView getItemLoyalCard() {
    return getRoot().findViewById(com.ixderix.passport.R.id.item_loyal_card);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getLayoutCard() {
    return getRoot().findViewById(com.ixderix.passport.R.id.layout_card);
  }

  @Nullable
  public CustomerInfoResponse getCustomerInfo() {
    // Returns the last value passed to setCustomerInfo, even if the views have not been rebound
    // with it yet.
    return mCustomerInfo;
  }
}
