/*
 * Binds the fragment_customer_info_change_foreign layout in the same way. inflate builds the tree,
 * bind resolves each required child by id in a fixed order and throws with the first missing id's
 * resource name, and the private constructor stores the found views for access through public
 * fields and getRoot. Several fields hold views whose ids differ from the field's name, so the
 * lookup in bind, not the field name, decides which view a field refers to. Five more views are
 * reached through getters that search from the root on each call instead of being stored.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;
import com.ixderix.passport.views.CommonTextField;

/**
 * Public fields are final and non-null once constructed. The extra getters, by contrast, rely on
 * ids that bind never checks.
 */
public final class FragmentCustomerInfoChangeForeignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView textView;

  /**
   * textFieldD, textFieldE and textFieldF hold the views with ids textFieldF, textFieldH and
   * textFieldO respectively.
   */
  @NonNull
  public final CommonTextField textFieldD;

  @NonNull
  public final CommonTextField textFieldE;

  @NonNull
  public final CommonTextField textFieldF;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textViewJ;

  @NonNull
  public final TextView textViewO;

  @NonNull
  public final TextView textViewP;

  /**
   * Holds the view with id textViewZ.
   */
  @NonNull
  public final TextView textViewV;

  @NonNull
  public final TextView textViewW;

  @NonNull
  public final TextView textViewX;

  @NonNull
  public final TextView textViewY;

  /**
   * Holds the view with id textViewF, not the view with id textViewZ; that one goes to textViewV.
   */
  @NonNull
  public final TextView textViewZ;

  /**
   * Only bind calls this constructor. Because most parameters share a type, the argument order in
   * bind alone decides which view each field receives.
   */
  private FragmentCustomerInfoChangeForeignBinding(@NonNull LinearLayout rootView,
      @NonNull Button button, @NonNull TextView textView, @NonNull CommonTextField textFieldD,
      @NonNull CommonTextField textFieldE, @NonNull CommonTextField textFieldF,
      @NonNull FrameLayout frameLayout, @NonNull ScrollView scrollView, @NonNull Spinner spinner,
      @NonNull TextView textViewJ, @NonNull TextView textViewO, @NonNull TextView textViewP,
      @NonNull TextView textViewV, @NonNull TextView textViewW, @NonNull TextView textViewX,
      @NonNull TextView textViewY, @NonNull TextView textViewZ) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
    this.textFieldD = textFieldD;
    this.textFieldE = textFieldE;
    this.textFieldF = textFieldF;
    this.frameLayout = frameLayout;
    this.scrollView = scrollView;
    this.spinner = spinner;
    this.textViewJ = textViewJ;
    this.textViewO = textViewO;
    this.textViewP = textViewP;
    this.textViewV = textViewV;
    this.textViewW = textViewW;
    this.textViewX = textViewX;
    this.textViewY = textViewY;
    this.textViewZ = textViewZ;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerInfoChangeForeignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attachment, if wanted, happens on the next
    // line.
    View root = inflater.inflate(R.layout.fragment_customer_info_change_foreign, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child throws here, after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerInfoChangeForeignBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out with id still holding the failing id, so the message below
    // names the first absent view.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The local named textFieldD is filled from id textFieldF, so a missing child here is
      // reported as textFieldF.
      id = R.id.textFieldF;
      CommonTextField textFieldD = ViewBindings.findChildViewById(rootView, id);
      if (textFieldD == null) {
        break missingId;
      }

      id = R.id.textFieldH;
      CommonTextField textFieldE = ViewBindings.findChildViewById(rootView, id);
      if (textFieldE == null) {
        break missingId;
      }

      id = R.id.textFieldO;
      CommonTextField textFieldF = ViewBindings.findChildViewById(rootView, id);
      if (textFieldF == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textViewJ;
      TextView textViewJ = ViewBindings.findChildViewById(rootView, id);
      if (textViewJ == null) {
        break missingId;
      }

      id = R.id.textViewO;
      TextView textViewO = ViewBindings.findChildViewById(rootView, id);
      if (textViewO == null) {
        break missingId;
      }

      id = R.id.textViewP;
      TextView textViewP = ViewBindings.findChildViewById(rootView, id);
      if (textViewP == null) {
        break missingId;
      }

      // The id looked up is textViewZ, but the result is stored as textViewV.
      id = R.id.textViewZ;
      TextView textViewV = ViewBindings.findChildViewById(rootView, id);
      if (textViewV == null) {
        break missingId;
      }

      id = R.id.textViewW;
      TextView textViewW = ViewBindings.findChildViewById(rootView, id);
      if (textViewW == null) {
        break missingId;
      }

      id = R.id.textViewX;
      TextView textViewX = ViewBindings.findChildViewById(rootView, id);
      if (textViewX == null) {
        break missingId;
      }

      id = R.id.textViewY;
      TextView textViewY = ViewBindings.findChildViewById(rootView, id);
      if (textViewY == null) {
        break missingId;
      }

      // The id looked up is textViewF, but the result is stored as textViewZ.
      id = R.id.textViewF;
      TextView textViewZ = ViewBindings.findChildViewById(rootView, id);
      if (textViewZ == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentCustomerInfoChangeForeignBinding((LinearLayout) rootView, button, textView,
          textFieldD, textFieldE, textFieldF, frameLayout, scrollView, spinner, textViewJ,
          textViewO, textViewP, textViewV, textViewW, textViewX, textViewY, textViewZ);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCommonTextFieldLastName() {
    // Each call searches the tree again, starting from the root itself, and the result is not
    // kept.
    return getRoot().findViewById(com.ixderix.passport.R.id.common_text_field_last_name);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCommonTextFieldFirstName() {
    return getRoot().findViewById(com.ixderix.passport.R.id.common_text_field_first_name);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTextViewError() {
    // bind does not require this id, so having a binding does not guarantee the view exists.
    return getRoot().findViewById(com.ixderix.passport.R.id.text_view_error);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTextViewSubError() {
    return getRoot().findViewById(com.ixderix.passport.R.id.text_view_sub_error);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getTextFieldPhoneNumber() {
    return getRoot().findViewById(com.ixderix.passport.R.id.text_field_phone_number);
  }
}
