/*
 * View binding for the PIN re-registration layout: a root ConstraintLayout, also kept as
 * contentLayout, with a PinCodeInputView and title and description text views, and no progress
 * view. inflate creates the layout unattached, adds it to parent when requested, and hands it to
 * bind. bind looks up pinInput, title_text_pin and description_text in that order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;
import com.ixderix.passport.views.PinCodeInputView;

public final class FragmentPaymentPinReregistrationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final PinCodeInputView pinInput;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    private FragmentPaymentPinReregistrationBinding(@NonNull ConstraintLayout rootView,
                                                    @NonNull ConstraintLayout contentLayout, @NonNull PinCodeInputView pinInput,
                                                    @NonNull TextView titleText, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.pinInput = pinInput;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentPinReregistrationBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the inflated root is what bind receives. Attaching afterwards
        // by hand requires parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_payment_pin_reregistration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentPinReregistrationBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        // A root that is not a ConstraintLayout fails at the cast above, before id is ever
        // assigned.
        int id;
        // Reaching the constructor call means all three lookups succeeded. Any break jumps past it
        // to the error path with id set to the failing lookup.
        missingId: {
            id = R.id.pinInput;
            PinCodeInputView pinInput = ViewBindings.findChildViewById(rootView, id);
            if (pinInput == null) {
                break missingId;
            }

            id = R.id.title_text_pin;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            return new FragmentPaymentPinReregistrationBinding((ConstraintLayout) rootView,
                    contentLayout, pinInput, titleText, descriptionText);
        }
        // Used for the message only: the numeric id is resolved back to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /** pinInput, under the name its screen uses. */
  @NonNull
  public PinCodeInputView getPinCodeInput() {
    return pinInput;
  }
}
