/*
 * Binds a dialog that carries a primary and a secondary button under a LinearLayout root. inflate
 * inflates the layout and calls bind. bind finds secondary_button, then primary_button, and throws
 * a NullPointerException naming the first missing one, so every instance it returns holds both
 * buttons.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;

/**
 * View binding for dialog_payment_disable_point_reference. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class DialogPaymentDisablePointReferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button primaryButton;

  private DialogPaymentDisablePointReferenceBinding(@NonNull LinearLayout rootView, @NonNull Button secondaryButton, @NonNull Button primaryButton) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentDisablePointReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentDisablePointReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_payment_disable_point_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentDisablePointReferenceBinding bind(@NonNull View rootView) {
    // Holds the id last tried, which the error message reports after a break.
    int id;
    missingId: {
      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
      return new DialogPaymentDisablePointReferenceBinding((LinearLayout) rootView, secondaryButton, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind need no catch clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
