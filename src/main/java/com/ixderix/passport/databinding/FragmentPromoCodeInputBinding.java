/*
 * Holds the root LinearLayout and four required views of fragment_promo_code_input: two
 * CommonTextField code parts, an error text and a confirm button. bind looks the views up one at a
 * time inside a labelled block and returns a binding once all four are found. Otherwise it falls
 * out of the block and throws with the missing view's name. The inflate overloads feed bind a
 * freshly inflated root.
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
import com.ixderix.passport.views.CommonTextField;

/**
 * View binding for fragment_promo_code_input. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class FragmentPromoCodeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTextField ctfPromoCodeLead;

  @NonNull
  public final CommonTextField ctfPromoCodeEnd;

  @NonNull
  public final TextView textCodeError;

  @NonNull
  public final Button btnConfirm;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentPromoCodeInputBinding(@NonNull LinearLayout rootView, @NonNull CommonTextField ctfPromoCodeLead, @NonNull CommonTextField ctfPromoCodeEnd, @NonNull TextView textCodeError, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.ctfPromoCodeLead = ctfPromoCodeLead;
    this.ctfPromoCodeEnd = ctfPromoCodeEnd;
    this.textCodeError = textCodeError;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_promo_code_input, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoCodeInputBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds the id of the first view not found.
    int id;
    missingId: {
      id = R.id.ctf_promo_code_lead;
      // The lookups run in a fixed order and stop at the first miss; later views are not searched.
      CommonTextField ctfPromoCodeLead = ViewBindings.findChildViewById(rootView, id);
      if (ctfPromoCodeLead == null) {
        break missingId;
      }

      id = R.id.ctf_promo_code_end;
      // Example: with ctf_promo_code_lead present but ctf_promo_code_end absent, the break leaves
      // id set to R.id.ctf_promo_code_end and the exception names that view.
      CommonTextField ctfPromoCodeEnd = ViewBindings.findChildViewById(rootView, id);
      if (ctfPromoCodeEnd == null) {
        break missingId;
      }

      id = R.id.text_code_error;
      TextView textCodeError = ViewBindings.findChildViewById(rootView, id);
      if (textCodeError == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      // Last lookup; only when it succeeds does control reach the constructor call.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new FragmentPromoCodeInputBinding((LinearLayout) rootView, ctfPromoCodeLead, ctfPromoCodeEnd, textCodeError, btnConfirm);
    }
    // getResourceName gives the full package:id/entry name, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
