/*
 * View binding for the credit card registration failure dialog. It holds the root LinearLayout,
 * three text views and three views typed only as View. inflate builds the tree from
 * dialog_credit_card_registration_failed, and bind looks up the six children in a fixed order.
 * bind throws, naming the first id it cannot find, instead of returning a binding with null
 * fields.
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
 * View binding for dialog_credit_card_registration_failed. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class DialogCreditCardRegistrationFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView detailText;

  /**
   * The three group fields are typed as plain View, so callers get only View methods unless they
   * cast.
   */
  @NonNull
  public final View groupConfirmation;

  @NonNull
  public final View groupInquiryAbout3dSecureErr;

  @NonNull
  public final TextView labelText3;

  @NonNull
  public final View groupInquiryAboutApp;

  private DialogCreditCardRegistrationFailedBinding(@NonNull LinearLayout rootView, @NonNull TextView footerText, @NonNull TextView detailText, @NonNull View groupConfirmation, @NonNull View groupInquiryAbout3dSecureErr, @NonNull TextView labelText3, @NonNull View groupInquiryAboutApp) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.detailText = detailText;
    this.groupConfirmation = groupConfirmation;
    this.groupInquiryAbout3dSecureErr = groupInquiryAbout3dSecureErr;
    this.labelText3 = labelText3;
    this.groupInquiryAboutApp = groupInquiryAboutApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreditCardRegistrationFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreditCardRegistrationFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so bind receives the layout root, and is added to the parent
    // only on request; a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.dialog_credit_card_registration_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreditCardRegistrationFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it holds the id that failed. Lookups
      // stop at the first null; for example, if footer_text and label_text3 are both missing, only
      // footer_text is reported.
      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.group_confirmation;
      // Assigned to a plain View, so any view type with this id is accepted here, unlike the
      // TextView lookups.
      View groupConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (groupConfirmation == null) {
        break missingId;
      }

      id = R.id.group_inquiry_about3d_secure_err;
      View groupInquiryAbout3dSecureErr = ViewBindings.findChildViewById(rootView, id);
      if (groupInquiryAbout3dSecureErr == null) {
        break missingId;
      }

      id = R.id.label_text3;
      TextView labelText3 = ViewBindings.findChildViewById(rootView, id);
      if (labelText3 == null) {
        break missingId;
      }

      id = R.id.group_inquiry_about_app;
      View groupInquiryAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (groupInquiryAboutApp == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new DialogCreditCardRegistrationFailedBinding((LinearLayout) rootView, footerText, detailText, groupConfirmation, groupInquiryAbout3dSecureErr, labelText3, groupInquiryAboutApp);
    }
    // Runs only after a break out of the labeled block. getResourceName gives the full resource
    // name for the message, and throws Resources.NotFoundException for an id these resources do
    // not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
