/*
 * Declares the views of the notice detail layout that callers may reach as public final fields,
 * and holds the MessageModel bound to them; the Impl subclass fills the views from that model. The
 * constructor only stores the view references it receives, in the order the subclass passes them.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.models.MessageModel;
import com.ixderix.passport.views.LinkedTextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityNoticeDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout nativeLayout;

  @NonNull
  public final FrameLayout webLayout;

  @NonNull
  public final View progressContainer;

  @Bindable
  protected MessageModel mMessage;

  @NonNull
  public final LinkedTextView contentView;

  @NonNull
  public final TextView publishedText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar toolbarProgress;

  protected ActivityNoticeDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, LinearLayout nativeLayout,
      FrameLayout webLayout, View progressContainer, LinkedTextView contentView,
      TextView publishedText, Toolbar toolbar, ProgressBar toolbarProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.nativeLayout = nativeLayout;
    this.webLayout = webLayout;
    this.progressContainer = progressContainer;
    this.contentView = contentView;
    this.publishedText = publishedText;
    this.toolbar = toolbar;
    this.toolbarProgress = toolbarProgress;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind; null is accepted.
   */
  public abstract void setMessage(@Nullable MessageModel message);

  @Nullable
  public MessageModel getMessage() {
    return mMessage;
  }
}
