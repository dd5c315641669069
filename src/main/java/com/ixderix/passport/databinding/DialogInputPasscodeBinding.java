/*
 * Gives typed access to the message and passcode text views of the passcode dialog under its
 * LinearLayout root. inflate inflates the layout and calls bind. bind looks up message_text, then
 * passcode_field, and throws on the first one not found, so a returned instance always holds both.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;

/**
 * View binding for dialog_input_passcode. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class DialogInputPasscodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView passcodeField;

  private DialogInputPasscodeBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull TextView passcodeField) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.passcodeField = passcodeField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. The view is added afterwards when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DialogInputPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPasscodeBinding bind(@NonNull View rootView) {
    // Holds the last id tried: if message_text resolves but passcode_field does not, the message
    // names passcode_field.
    int id;
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.passcode_field;
      TextView passcodeField = ViewBindings.findChildViewById(rootView, id);
      if (passcodeField == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new DialogInputPasscodeBinding((LinearLayout) rootView, messageText, passcodeField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
