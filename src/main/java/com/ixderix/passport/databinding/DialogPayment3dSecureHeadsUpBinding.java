/*
 * Binds the 3-D Secure heads-up dialog: an image, primary and secondary buttons and a divider
 * under a LinearLayout root. inflate inflates the layout and passes it to bind. bind looks up the
 * four ids in a fixed order and throws on the first absent one, so the private constructor only
 * ever receives non-null views.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;

/**
 * View binding for dialog_payment3d_secure_heads_up. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class DialogPayment3dSecureHeadsUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final View dividerView;

  private DialogPayment3dSecureHeadsUpBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull Button secondaryButton, @NonNull Button primaryButton, @NonNull View dividerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayment3dSecureHeadsUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayment3dSecureHeadsUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_payment3d_secure_heads_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayment3dSecureHeadsUpBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved. A missing secondary_button, for example, leaves id at that
    // value, and the message names it.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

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

      id = R.id.divider_view;
      // Any View subclass is accepted here, unlike the typed lookups above.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogPayment3dSecureHeadsUpBinding((LinearLayout) rootView, imageView, secondaryButton, primaryButton, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
