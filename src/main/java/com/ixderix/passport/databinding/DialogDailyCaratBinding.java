/*
 * Holds the four child views of the daily carat dialog under its LinearLayout root, so callers
 * reach them as fields rather than by id lookups. Both inflate overloads inflate the layout and
 * pass the result to bind. bind resolves each id in a fixed order and builds the instance through
 * the private constructor. getRoot returns the root for use as the dialog content.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.ixderix.passport.R;
import com.ixderix.passport.views.StrokedTextView;

/**
 * View binding for dialog_daily_carat. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class DialogDailyCaratBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final StrokedTextView strokedText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private DialogDailyCaratBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container, @NonNull StrokedTextView strokedText, @NonNull Button actionButton, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.container = container;
    this.strokedText = strokedText;
    this.actionButton = actionButton;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailyCaratBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so the parent only supplies layout params and
   * the view is added here afterwards. With attachToParent true the parent must be non-null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static DialogDailyCaratBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_daily_carat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyCaratBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it is the first id that was not found: if
    // container is found but stroked_text is not, the error names stroked_text.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.stroked_text;
      StrokedTextView strokedText = ViewBindings.findChildViewById(rootView, id);
      if (strokedText == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DialogDailyCaratBinding((LinearLayout) rootView, container, strokedText, actionButton, animationView);
    }
    // getResourceName turns the int id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
