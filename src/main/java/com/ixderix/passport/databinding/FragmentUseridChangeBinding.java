/*
 * Wraps the inflated fragment_userid_change layout. bind finds the account and password text
 * fields, the check box and the button by ID and keeps them alongside the LinearLayout root;
 * inflate just inflates the layout and calls bind. The lookups run in that order and stop at the
 * first view missing.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;
import com.ixderix.passport.views.CommonTextField;

/**
 * View binding for fragment_userid_change. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class FragmentUseridChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTextField ctfAccount;

  @NonNull
  public final CommonTextField ctfPassword;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Button button;

  private FragmentUseridChangeBinding(@NonNull LinearLayout rootView, @NonNull CommonTextField ctfAccount, @NonNull CommonTextField ctfPassword, @NonNull CheckBox checkBox, @NonNull Button button) {
    this.rootView = rootView;
    this.ctfAccount = ctfAccount;
    this.ctfPassword = ctfPassword;
    this.checkBox = checkBox;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUseridChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUseridChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters only. attachToParent true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_userid_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUseridChangeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the missing view. For example, with
    // ctf_password absent, the account lookup succeeds, the password lookup breaks and the message
    // names ctf_password.
    missingId: {
      id = R.id.ctf_account;
      CommonTextField ctfAccount = ViewBindings.findChildViewById(rootView, id);
      if (ctfAccount == null) {
        break missingId;
      }

      id = R.id.ctf_password;
      CommonTextField ctfPassword = ViewBindings.findChildViewById(rootView, id);
      if (ctfPassword == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new FragmentUseridChangeBinding((LinearLayout) rootView, ctfAccount, ctfPassword, checkBox, button);
    }
    // Turns the numeric ID into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
