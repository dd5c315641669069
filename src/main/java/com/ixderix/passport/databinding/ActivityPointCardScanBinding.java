/*
 * Wraps the inflated activity_point_card_scan layout and exposes its LinearLayout root and a
 * DecoratedBarcodeView from the journeyapps barcode scanner library. Inflation runs detached and
 * adds the view to the parent only on request, and every path ends in bind, which looks the
 * scanner view up by id.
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
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * View binding for activity_point_card_scan. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class ActivityPointCardScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DecoratedBarcodeView decoratedView;

  private ActivityPointCardScanBinding(@NonNull LinearLayout rootView, @NonNull DecoratedBarcodeView decoratedView) {
    this.rootView = rootView;
    this.decoratedView = decoratedView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointCardScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointCardScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_point_card_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointCardScanBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of the labelled block to the code after it, where id still holds
    // the missing view's id for the error message.
    missingId: {
      id = R.id.decorated_view;
      DecoratedBarcodeView decoratedView = ViewBindings.findChildViewById(rootView, id);
      if (decoratedView == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new ActivityPointCardScanBinding((LinearLayout) rootView, decoratedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
