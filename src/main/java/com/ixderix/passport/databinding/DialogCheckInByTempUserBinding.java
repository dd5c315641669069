/*
 * View binding for the temp-user check-in dialog, holding its root LinearLayout and two buttons.
 * inflate builds the view tree from dialog_check_in_by_temp_user, and bind finds both buttons by
 * id or throws a NullPointerException naming the one that is missing.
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
 * View binding for dialog_check_in_by_temp_user. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class DialogCheckInByTempUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  private DialogCheckInByTempUserBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton, @NonNull Button secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckInByTempUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckInByTempUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind sees its own root. The parent is then added to by
    // hand, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_check_in_by_temp_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckInByTempUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id before each lookup keeps the failing id available after the break. Since
      // first_button is checked first, a layout lacking both buttons reports first_button.
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must itself be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogCheckInByTempUserBinding((LinearLayout) rootView, firstButton, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
