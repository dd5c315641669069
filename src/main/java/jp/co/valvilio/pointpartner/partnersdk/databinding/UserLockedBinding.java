/*
 * Inflates user_locked and wraps its root LinearLayout. No child views are bound, so bind only
 * casts the root.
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
 * View binding for user_locked. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class UserLockedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private UserLockedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here without the view being attached, and the view is
    // added afterwards. So attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.user_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLockedBinding bind(@NonNull View rootView) {
    // No lookup can fail here. Only a root that is not a LinearLayout throws, from the cast.
    return new UserLockedBinding((LinearLayout) rootView);
  }
}
