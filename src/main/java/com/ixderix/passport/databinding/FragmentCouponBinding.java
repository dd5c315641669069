/*
 * Holds typed references to the coupon screen's views, whose root must be a FrameLayout. It has a
 * checkbox, a LinearLayout, a spinner, a SwipeRefreshLayout, a TabLayout and a ViewPager2. It also
 * keeps two nested bindings for the included offline and loading layouts. inflate builds the view
 * tree and passes it to bind, which resolves each child by id. If any required view is absent,
 * bind fails with the missing id's resource name rather than returning a partly filled binding.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixderix.passport.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Can only be built through bind, so every field is non-null once an instance exists.
 */
public final class FragmentCouponBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Binding of the included offline layout, resolved from the view with id offline.
   */
  @NonNull
  public final ViewCommonOfflineBinding offlineBinding;

  /**
   * Binding of the included loading layout, resolved from the view with id loading.
   */
  @NonNull
  public final IncludeLoadingWithWhiteBgBinding  loadingBinding;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCouponBinding(@NonNull FrameLayout rootView, @NonNull AppCompatCheckBox checkBox,
      @NonNull LinearLayout linearLayout, @NonNull ViewCommonOfflineBinding offlineBinding,
      @NonNull IncludeLoadingWithWhiteBgBinding  loadingBinding, @NonNull Spinner spinner,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.linearLayout = linearLayout;
    this.offlineBinding = offlineBinding;
    this.loadingBinding = loadingBinding;
    this.spinner = spinner;
    this.swipeRefresh = swipeRefresh;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the parent can still supply layout params; the view is
    // then added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflated tree, so a layout missing a required id fails here and no
    // binding is returned.
    return bind(root);
  }

  @NonNull
  public static FragmentCouponBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Each lookup stores its id before searching, and the break leaves that id behind for the
    // error message. Lookups run in declaration order, so only the first missing view is reported:
    // if both tabLayout and viewPager are absent, the message names tabLayout.
    missingId: {
      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.offline;
      View offline = ViewBindings.findChildViewById(rootView, id);
      if (offline == null) {
        break missingId;
      }
      // The included layout's own bind resolves its children, and it can throw for that layout's
      // missing ids as well.
      ViewCommonOfflineBinding offlineBinding = ViewCommonOfflineBinding.bind(offline);

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      IncludeLoadingWithWhiteBgBinding  loadingBinding = IncludeLoadingWithWhiteBgBinding
              .bind(loading);

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a tree whose root is some other type throws
      // ClassCastException even when every child id is found.
      return new FragmentCouponBinding((FrameLayout) rootView, checkBox, linearLayout,
          offlineBinding, loadingBinding, spinner, swipeRefresh, tabLayout, viewPager);
    }
    // getResourceName turns the stored int id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
