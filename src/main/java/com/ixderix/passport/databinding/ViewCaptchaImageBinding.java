/*
 * Holds the captcha layout's FrameLayout root together with an SVG image view and a plain image
 * view, each found by id. inflate builds the view tree and passes its root to bind, which resolves
 * both children or throws an exception naming the first missing id.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;
import com.ixderix.passport.R;

/**
 * A view binding class for the XML layout {@link R.layout#view_captcha_image view_captcha_image}.
 */
public final class ViewCaptchaImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with {@code @+id/captcha_svg}.
   */
  @NonNull
  public final SVGImageView captchaSvg;

  /**
   * The view with {@code @+id/captcha_image}.
   */
  @NonNull
  public final ImageView captchaImage;

  private ViewCaptchaImageBinding(@NonNull FrameLayout rootView, @NonNull SVGImageView captchaSvg,
      @NonNull ImageView captchaImage) {
    this.rootView = rootView;
    this.captchaSvg = captchaSvg;
    this.captchaImage = captchaImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link ViewCaptchaImageBinding} for the view of the {@code view_captcha_image} layout.
   */
  @NonNull
  public static ViewCaptchaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so root is the layout's own
    // root rather than the parent that inflating with attach set to true would return;
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_captcha_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds {@link ViewCaptchaImageBinding} to already existing view of the {@code
   * view_captcha_image} layout.
   */
  @NonNull
  public static ViewCaptchaImageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so leaving the block after a null result reports the id that
    // was not found, and the image view is not looked up when the SVG view is missing.
    missingId: {
      id = R.id.captcha_svg;
      SVGImageView captchaSvg = ViewBindings.findChildViewById(rootView, id);
      if (captchaSvg == null) {
        break missingId;
      }

      id = R.id.captcha_image;
      ImageView captchaImage = ViewBindings.findChildViewById(rootView, id);
      if (captchaImage == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ViewCaptchaImageBinding((FrameLayout) rootView, captchaSvg, captchaImage);
    }
    // getResourceName turns the numeric id into its full resource name for the message and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
