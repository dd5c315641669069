/*
 * View binding for the PIN change layout: a PinCodeInputView and a forget-PIN text under a
 * LinearLayout root, like the PIN check binding but without the note text. inflate inflates the
 * layout detached and calls bind. bind looks up both views by id and, if either is absent, throws
 * naming the first missing id.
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
 * View binding for fragment_check_payment_pin_change. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class FragmentCheckPaymentPinChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinCodeInputView pinCodeInput;

  @NonNull
  public final TextView tvForgetPin;

  private FragmentCheckPaymentPinChangeBinding(@NonNull LinearLayout rootView, @NonNull PinCodeInputView pinCodeInput, @NonNull TextView tvForgetPin) {
    this.rootView = rootView;
    this.pinCodeInput = pinCodeInput;
    this.tvForgetPin = tvForgetPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckPaymentPinChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckPaymentPinChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives layout params and addView does the attaching, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_payment_pin_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckPaymentPinChangeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that after a break it names the view that was not
    // found. With pin_code_input absent, the message names it and tv_forget_pin is never looked
    // up.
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

      // Casting requires the root view to be a LinearLayout.
      return new FragmentCheckPaymentPinChangeBinding((LinearLayout) rootView, pinCodeInput, tvForgetPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
