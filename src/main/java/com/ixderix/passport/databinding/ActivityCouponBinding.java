/*
 * Binds activity_coupon's root LinearLayout, its toolbar and its value text into one object.
 * inflate always inflates without attaching and adds the root itself when asked. bind then looks
 * up each child by id.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;

/**
 * View binding for activity_coupon. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class ActivityCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView valueText;

  private ActivityCouponBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the layout params come from parent while the add
    // happens below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first missing view, with id still holding that view's id,
    // which the error message then names.
    missingId: {
      id = R.id.toolbar_custom;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root fails here with a
      // ClassCastException.
      return new ActivityCouponBinding((LinearLayout) rootView, toolbar, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
