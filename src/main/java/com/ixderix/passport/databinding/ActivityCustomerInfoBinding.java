package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding for activity_customer_info. All four views are required, and bind throws if any of
 * them is absent.
 */
public final class ActivityCustomerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityCustomerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FragmentContainerView fragmentContainer,
      @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with false and adds the view by hand. That way bind receives the
    // inflated root itself, not the parent that inflating with true would return.
    View root = inflater.inflate(R.layout.activity_customer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break, id names the first missing view, and
    // the exception message uses its resource name.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The progress bar is checked last. If it is missing, the error still reports its resource
      // name.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityCustomerInfoBinding((ConstraintLayout) rootView, appBar, fragmentContainer,
          toolbar, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getCustomerInfoUserIdTitle() {
    return getRoot().findViewById(com.ixderix.passport.R.id.customer_info_user_id_title);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CustomerInfoItemView getItemUserId() {
    return getRoot().findViewById(com.ixderix.passport.R.id.item_user_id);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getLayoutJapanese() {
    return getRoot().findViewById(com.ixderix.passport.R.id.layout_japanese);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getLayoutOther() {
    return getRoot().findViewById(com.ixderix.passport.R.id.layout_other);
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mCustomerValue;

  public void setCustomer(@Nullable Object customer) {
    this.mCustomerValue = customer;
  }

  @Nullable
  public Object getCustomer() {
    return mCustomerValue;
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CustomerInfoItemView getItemBirthday() {
    return getRoot().findViewById(com.ixderix.passport.R.id.item_birthday);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CustomerInfoItemView getItemBirthdayOther() {
    return getRoot().findViewById(com.ixderix.passport.R.id.item_birthday_other);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.EditText getIgEditInfo() {
    return getRoot().findViewById(com.ixderix.passport.R.id.ig_edit_info);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.EditText getIgEditInfoOther() {
    return getRoot().findViewById(com.ixderix.passport.R.id.ig_edit_info_other);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getIgChangePassword() {
    return getRoot().findViewById(com.ixderix.passport.R.id.ig_change_password);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getLayoutChangePassword() {
    return getRoot().findViewById(com.ixderix.passport.R.id.layout_change_password);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTvChangePassword() {
    return getRoot().findViewById(com.ixderix.passport.R.id.tv_change_password);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.EditText getLayoutEditInfo() {
    return getRoot().findViewById(com.ixderix.passport.R.id.layout_edit_info);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.EditText getLayoutEditInfoOther() {
    return getRoot().findViewById(com.ixderix.passport.R.id.layout_edit_info_other);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CustomerInfoItemView getItemPointCard() {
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
}
