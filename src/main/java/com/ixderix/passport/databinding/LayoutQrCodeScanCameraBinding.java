/*
 * Finds the seven child views of a QR code scanning camera layout by id and holds them, with the
 * FrameLayout root, in final fields for direct access. bind looks the ids up in a fixed order and
 * fails on the first one absent from the view tree. The private constructor is reached only
 * through bind, so every field of a returned instance refers to a view that was found.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;
import com.ixderix.passport.views.CameraFrameView;
import com.ixderix.passport.views.CustomViewfinderView;
import com.journeyapps.barcodescanner.BarcodeView;

public final class LayoutQrCodeScanCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final CameraFrameView cameraFrame;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final BarcodeView barcodeView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final CustomViewfinderView viewfinder;

  private LayoutQrCodeScanCameraBinding(@NonNull FrameLayout rootView,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull CameraFrameView cameraFrame, @NonNull TextView hintText,
      @NonNull BarcodeView barcodeView, @NonNull TextView statusText,
      @NonNull CustomViewfinderView viewfinder) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.cameraFrame = cameraFrame;
    this.hintText = hintText;
    this.barcodeView = barcodeView;
    this.statusText = statusText;
    this.viewfinder = viewfinder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * id is set before each lookup, so when a lookup returns null the labelled block is left and the
   * error names exactly that id; for example, a missing hint text skips the last three lookups and
   * reports the hint text id. A view found under an id but of another class makes the assignment
   * throw ClassCastException, and rootView itself must be a FrameLayout for the final cast.
   */
  @NonNull
  public static LayoutQrCodeScanCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.cameraFrame;
      CameraFrameView cameraFrame = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrame == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_surface;
      BarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      CustomViewfinderView viewfinder = ViewBindings.findChildViewById(rootView, id);
      if (viewfinder == null) {
        break missingId;
      }

      return new LayoutQrCodeScanCameraBinding((FrameLayout) rootView, primaryButton,
          secondaryButton, cameraFrame, hintText, barcodeView, statusText, viewfinder);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
