/*
 * Inflates user_audit_locked and binds its root LinearLayout and its link and group views. Both
 * inflate overloads end in bind, which looks up each id in turn and builds the binding only when
 * every view is found.
 */
package jp.co.valvilio.pointpartner.partnersdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.valvilio.pointpartner.partnersdk.R;

/**
 * View binding for user_audit_locked. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class UserAuditLockedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View link;

  @NonNull
  public final View group;

  private UserAuditLockedBinding(@NonNull LinearLayout rootView, @NonNull View link, @NonNull View group) {
    this.rootView = rootView;
    this.link = link;
    this.group = group;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAuditLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAuditLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params without attaching the view, which
    // is then added by hand. Passing attachToParent true with a null parent therefore fails at
    // addView.
    View root = inflater.inflate(R.layout.user_audit_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAuditLockedBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first lookup that returns null, while id still holds that view's
    // id, so the exception names the missing view.
    missingId: {
      id = R.id.link;
      View link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.group;
      View group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new UserAuditLockedBinding((LinearLayout) rootView, link, group);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
