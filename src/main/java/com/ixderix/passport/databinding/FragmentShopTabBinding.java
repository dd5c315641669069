/*
 * Binds fragment_shop_tab through the view-binding API, with no data-binding runtime. bind looks
 * up the include root of the offline view and the content layout by id, and wraps the include with
 * ViewCommonOfflineBinding.bind. Any missing view ends in a NullPointerException that names the
 * resource. The inflate overloads inflate unattached, optionally add the view to the parent, and
 * then call bind.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;

/**
 * View binding for fragment_shop_tab. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class FragmentShopTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewCommonOfflineBinding offlineBinding;

  @NonNull
  public final LinearLayout contentLayout;

  private FragmentShopTabBinding(@NonNull LinearLayout rootView, @NonNull ViewCommonOfflineBinding offlineBinding, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.offlineBinding = offlineBinding;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater. With attachToParent true a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.fragment_shop_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopTabBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so breaking out of the labeled block leaves id on
    // the view that failed. For example, if content_layout is absent, the message names
    // content_layout.
    missingId: {
      id = R.id.offline_binding;
      View offlineBindingRoot = ViewBindings.findChildViewById(rootView, id);
      if (offlineBindingRoot == null) {
        break missingId;
      }
      // The nested bind can throw on its own if the included layout lacks one of its required
      // views.
      ViewCommonOfflineBinding offlineBinding = ViewCommonOfflineBinding.bind(offlineBindingRoot);

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Assumes the root of the layout is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentShopTabBinding((LinearLayout) rootView, offlineBinding, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
