/*
 * Holds the six required views of fragment_password_change under a LinearLayout root: a check box,
 * a button, three CommonTextFields and a progress bar. inflate builds the view tree and hands its
 * root to bind, which looks up each view in a fixed order and either returns a binding holding all
 * six or throws naming the first id it could not find. Five more getters look views up by id at
 * call time instead of keeping them.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.views.CommonTextField;

public final class FragmentPasswordChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final Button button;

  @NonNull
  public final CommonTextField firstTextField;

  @NonNull
  public final CommonTextField secondTextField;

  @NonNull
  public final CommonTextField thirdTextField;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private so that every instance comes through bind and so holds six views that were all found.
   */
  private FragmentPasswordChangeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull Button button,
      @NonNull CommonTextField firstTextField, @NonNull CommonTextField secondTextField,
      @NonNull CommonTextField thirdTextField, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.button = button;
    this.firstTextField = firstTextField;
    this.secondTextField = secondTextField;
    this.thirdTextField = thirdTextField;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params and the returned view
    // is the layout's own root, not the parent; attaching is then done by hand. Passing
    // attachToParent as true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(com.ixderix.passport.R.layout.fragment_password_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below with id still set
    // to the view it was seeking; only when all six are found does control reach the return.
    missingId: {
      id = com.ixderix.passport.R.id.app_compat_check_box;
      // findChildViewById searches the descendants of rootView, so the lookup fails on any layout
      // that lacks this id.
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.button_password_change;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.first_text_field_password_change;
      CommonTextField firstTextField = ViewBindings.findChildViewById(rootView, id);
      if (firstTextField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.second_text_field;
      CommonTextField secondTextField = ViewBindings.findChildViewById(rootView, id);
      if (secondTextField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.third_text_field;
      CommonTextField thirdTextField = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.progress_bar_password_change;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentPasswordChangeBinding((LinearLayout) rootView, checkBox, button,
          firstTextField, secondTextField, thirdTextField, progressBar);
    }
    // getResourceName returns the full package:type/entry name, so a layout missing
    // button_password_change fails at the second lookup with that name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCtfPasswordOriginal() {
    // Each call walks the tree again from the root; nothing is cached between calls.
    return getRoot().findViewById(com.ixderix.passport.R.id.ctf_password_original);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCtfPasswordRepeat() {
    return getRoot().findViewById(com.ixderix.passport.R.id.ctf_password_repeat);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCtfNewPassword() {
    return getRoot().findViewById(com.ixderix.passport.R.id.ctf_new_password);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.Button getBtnPasswordChange() {
    return getRoot().findViewById(com.ixderix.passport.R.id.btn_password_change);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.CheckBox getCbShowPassword() {
    return getRoot().findViewById(com.ixderix.passport.R.id.cb_show_password);
  }
}
