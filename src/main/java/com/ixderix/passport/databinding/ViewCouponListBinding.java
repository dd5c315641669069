/*
 * Holds references to a LinearLayout root and its two required children, a LinearLayout and a
 * RecyclerView. inflate builds the layout and passes it to bind, which looks up each child by id
 * and throws if one is absent, so every instance it returns has both fields set. Two more getters
 * search the tree by id on each call.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;

public final class ViewCouponListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewCouponListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so bind receives the inflated root, since
    // inflating with attach true would return the parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCouponListBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Lookups run in order and stop at the first miss, leaving id on that view. Example:
    // listLayout found but recycler_view absent leaves id = R.id.recycler_view, so the exception
    // message names that resource.
    missingId: {
      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other type fails this cast.
      return new ViewCouponListBinding((LinearLayout) rootView, listLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getLlCouponEmpty() {
    // Each call walks the tree again; the result is not kept.
    return getRoot().findViewById(com.ixderix.passport.R.id.ll_coupon_empty);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public androidx.recyclerview.widget.RecyclerView getRvCouponList() {
    return getRoot().findViewById(com.ixderix.passport.R.id.rv_coupon_list);
  }
}
