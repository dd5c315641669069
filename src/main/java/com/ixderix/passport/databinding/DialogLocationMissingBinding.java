/*
 * Binds the location-missing dialog: a button and two label text views under a LinearLayout root.
 * Both inflate overloads end in bind. bind resolves button, label_text5 and label_text4 in that
 * order and either returns a complete instance or throws, naming the first id it could not find.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;

/**
 * View binding for dialog_location_missing. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class DialogLocationMissingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView labelText5;

  @NonNull
  public final TextView labelText4;

  /**
   * Reached only from bind, after all three views were found.
   */
  private DialogLocationMissingBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull TextView labelText5, @NonNull TextView labelText4) {
    this.rootView = rootView;
    this.button = button;
    this.labelText5 = labelText5;
    this.labelText4 = labelText4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationMissingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, addView throws NullPointerException. With false,
   * parent may be null and the root stays detached.
   */
  @NonNull
  public static DialogLocationMissingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_location_missing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationMissingBinding bind(@NonNull View rootView) {
    // After a break this is the failing id: label_text4, for example, when button and label_text5
    // were both found.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.label_text5;
      TextView labelText5 = ViewBindings.findChildViewById(rootView, id);
      if (labelText5 == null) {
        break missingId;
      }

      id = R.id.label_text4;
      TextView labelText4 = ViewBindings.findChildViewById(rootView, id);
      if (labelText4 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogLocationMissingBinding((LinearLayout) rootView, button, labelText5, labelText4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
