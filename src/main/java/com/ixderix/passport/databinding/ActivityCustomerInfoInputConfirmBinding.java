/*
 * Declares the base binding for the customer info input confirm screen. It holds typed references
 * to the screen's views and the bound CustomerInfoPost. A concrete subclass passes the looked-up
 * views to the constructor and implements setCustomerInfo. getCustomerInfo returns whatever was
 * last stored in mCustomerInfo.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import com.ixderix.passport.models.CustomerInfoPost;

public abstract class ActivityCustomerInfoInputConfirmBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The public view fields are final, each assigned once in the constructor and never replaced.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckBox agreeCheckBox;

  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckBox otherCheckBox;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final android.widget.Button submitButton;

  @NonNull
  public final android.widget.Button cancelButton;

  @NonNull
  public final com.ixderix.passport.views.CustomerInfoItemView firstInfoItem;

  @NonNull
  public final com.ixderix.passport.views.CustomerInfoItemView secondInfoItem;

  @NonNull
  public final android.widget.LinearLayout cardContainer;

  @NonNull
  public final android.widget.LinearLayout contentContainer;

  @NonNull
  public final android.widget.LinearLayout footerContainer;

  @NonNull
  public final android.widget.ScrollView scrollView;

  @NonNull
  public final android.widget.LinearLayout bottomContainer;

  @NonNull
  public final android.widget.LinearLayout sideContainer;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView noticeText;

  @Bindable
  protected CustomerInfoPost mCustomerInfo;

  /**
   * The views arrive already found and cast by the subclass and are assigned to their fields
   * unchanged. The base class receives only the component, the root and the count of observed
   * local fields.
   */
  protected ActivityCustomerInfoInputConfirmBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatCheckBox agreeCheckBox,
        androidx.appcompat.widget.AppCompatCheckBox otherCheckBox,
        com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.Button submitButton,
        android.widget.Button cancelButton,
        com.ixderix.passport.views.CustomerInfoItemView firstInfoItem,
        com.ixderix.passport.views.CustomerInfoItemView secondInfoItem,
        android.widget.LinearLayout cardContainer, android.widget.LinearLayout contentContainer,
        android.widget.LinearLayout footerContainer, android.widget.ScrollView scrollView,
        android.widget.LinearLayout bottomContainer, android.widget.LinearLayout sideContainer,
        android.widget.TextView titleText, android.widget.TextView messageText,
        androidx.appcompat.widget.Toolbar toolbar, android.widget.ProgressBar progressBar,
        android.widget.TextView noticeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeCheckBox = agreeCheckBox;
    this.otherCheckBox = otherCheckBox;
    this.appBarLayout = appBarLayout;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.firstInfoItem = firstInfoItem;
    this.secondInfoItem = secondInfoItem;
    this.cardContainer = cardContainer;
    this.contentContainer = contentContainer;
    this.footerContainer = footerContainer;
    this.scrollView = scrollView;
    this.bottomContainer = bottomContainer;
    this.sideContainer = sideContainer;
    this.titleText = titleText;
    this.messageText = messageText;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.noticeText = noticeText;
  }

  /**
   * Abstract, so the concrete binding decides how a new CustomerInfoPost is stored and when the
   * views refresh. The parameter accepts null.
   */
  public abstract void setCustomerInfo(@Nullable CustomerInfoPost customerInfo);


  /**
   * Returns the field directly: the last value a subclass wrote, or null.
   */
  @Nullable
  public CustomerInfoPost getCustomerInfo() {
    return mCustomerInfo;
  }
}
