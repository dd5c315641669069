/*
 * Exposes the close button and QR code image of a dialog layout as public final fields; it has no
 * bindable variable, so it only stores the two views its subclass passes in.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogQrInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView qRCodeImage;

  protected DialogQrInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button closeButton, ImageView qRCodeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.qRCodeImage = qRCodeImage;
  }
}
