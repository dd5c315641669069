/*
 * Holds the root LinearLayout and its single button for fragment_point_card_introduction. The
 * inflate overloads inflate the layout detached, attach it only on request and pass the root to
 * bind. bind finds the button among the root's descendants and wraps both, or throws with the
 * missing id's name.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;

/**
 * View binding for fragment_point_card_introduction. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class FragmentPointCardIntroductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Private, so bind is the only way to build one, and it checks the button first.
   */
  private FragmentPointCardIntroductionBinding(@NonNull LinearLayout rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointCardIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointCardIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only lends layout params; the attach below is a single addView.
    View root = inflater.inflate(R.layout.fragment_point_card_introduction, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointCardIntroductionBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the error after the block names the view that was not found.
    int id;
    missingId: {
      id = R.id.button;
      // findChildViewById searches the root's descendants, not the root itself.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast unchecked; a root that is not a LinearLayout throws ClassCastException.
      return new FragmentPointCardIntroductionBinding((LinearLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With the button missing, the message is the fixed prefix followed by the full resource name,
    // in package:id/button form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
