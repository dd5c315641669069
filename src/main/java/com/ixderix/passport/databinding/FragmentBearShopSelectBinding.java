/*
 * View binding for a layout with two spinners and a confirm button under a LinearLayout root. The
 * inflate overloads inflate the layout detached, optionally add it to the parent, and pass it to
 * bind. bind looks the three views up by id in a fixed order and either builds the binding or
 * throws, naming the first id it could not find.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;

/**
 * View binding for fragment_bear_shop_select. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class FragmentBearShopSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final Spinner spinnerShop;

  @NonNull
  public final Button btnConfirm;

  private FragmentBearShopSelectBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinnerCountry, @NonNull Spinner spinnerShop, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.spinnerCountry = spinnerCountry;
    this.spinnerShop = spinnerShop;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBearShopSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBearShopSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens in addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bear_shop_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBearShopSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id holding the missing one. For
    // example, with spinner_shop absent, id ends as R.id.spinner_shop and btn_confirm is never
    // checked.
    missingId: {
      id = R.id.spinner_country;
      Spinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.spinner_shop;
      Spinner spinnerShop = ViewBindings.findChildViewById(rootView, id);
      if (spinnerShop == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast needs the root view to be a LinearLayout, otherwise it throws ClassCastException.
      return new FragmentBearShopSelectBinding((LinearLayout) rootView, spinnerCountry, spinnerShop, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
