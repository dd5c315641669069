/*
 * View binding for the payment PIN check layout: a PinCodeInputView, a forget-PIN text and a note
 * text under a LinearLayout root. inflate inflates the layout detached, optionally adds it to the
 * parent, and calls bind. bind looks the three views up by id and either returns the binding or
 * throws for the first one missing.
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
import com.ixderix.passport.views.PinCodeInputView;

/**
 * View binding for fragment_check_payment_pin. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class FragmentCheckPaymentPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinCodeInputView pinCodeInput;

  @NonNull
  public final TextView tvForgetPin;

  @NonNull
  public final TextView noteText;

  private FragmentCheckPaymentPinBinding(@NonNull LinearLayout rootView, @NonNull PinCodeInputView pinCodeInput, @NonNull TextView tvForgetPin, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.pinCodeInput = pinCodeInput;
    this.tvForgetPin = tvForgetPin;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckPaymentPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckPaymentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, so attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_check_payment_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckPaymentPinBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the missing view. Lookups run
    // pin_code_input, tv_forget_pin, then note_text, and stop at the first null, so if
    // tv_forget_pin is absent, note_text is never checked.
    missingId: {
      id = R.id.pin_code_input;
      PinCodeInputView pinCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeInput == null) {
        break missingId;
      }

      id = R.id.tv_forget_pin;
      TextView tvForgetPin = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPin == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new FragmentCheckPaymentPinBinding((LinearLayout) rootView, pinCodeInput, tvForgetPin, noteText);
    }
    // The error message uses the resource name of id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
