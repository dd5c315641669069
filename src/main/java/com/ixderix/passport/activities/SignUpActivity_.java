/*
 * Runs the sign-up screen on top of SignUpActivity. It reads two boolean flags from intent extras
 * into superclass fields before super.onCreate, then sets the activity_sign_up layout. That
 * setContentView call fires onViewChanged through the per-instance notifier, which attaches the
 * close, later and password-toggle click handlers and then calls disableAutofill. IntentBuilder_
 * writes the same two keys that injectExtras_ reads.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixderix.passport.R;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpActivity_ extends SignUpActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Fired by each setContentView overload, so onViewChanged repeats after every content change.
   */
  private final OnViewChangedNotifier notifier__ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // During init_ this activity's notifier is current, so the listener registration lands on it.
    // The previous notifier is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier__);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_sign_up);
  }

  /**
   * Runs before super.onCreate, so analyticsUtils, isModal and isFromCart are ready when the
   * superclass onCreate runs.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
    injectExtras_();
  }

  /**
   * Keys map as "isFromMain" to isModal and "isClickAdd" to isFromCart. For example,
   * setFromMain(true).setClickAdd(false) leads here to isModal true and isFromCart false. If
   * setClickAdd is never called, the key is absent and isFromCart keeps its initial value rather
   * than being set to false.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("isFromMain")) {
        this.isModal = extras_.getBoolean("isFromMain");
      }
      if (extras_.containsKey("isClickAdd")) {
        this.isFromCart = extras_.getBoolean("isClickAdd");
      }
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    notifier__.notifyViewChanged(((HasViews) this));
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    notifier__.notifyViewChanged(((HasViews) this));
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    notifier__.notifyViewChanged(((HasViews) this));
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Flags are re-read from the replacing intent; a key it lacks leaves the earlier flag in
    // place.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_tv_close = (hasViews.internalFindViewById(R.id.tv_close));
    View view_tv_later = (hasViews.internalFindViewById(R.id.tv_later));
    View view_ib_toggle_password = (hasViews.internalFindViewById(R.id.ib_toggle_password));
    if (view_tv_close!= null) {
      view_tv_close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SignUpActivity_.this.onCloseClick();
        }
      });
    }
    if (view_tv_later!= null) {
      view_tv_later.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SignUpActivity_.this.onLaterClick();
        }
      });
    }
    if (view_ib_toggle_password!= null) {
      view_ib_toggle_password.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SignUpActivity_.this.onTogglePasswordClick();
        }
      });
    }
    // Runs after the listeners are bound, whether or not any of the three views was found.
    disableAutofill();
  }

  public static SignUpActivity_.IntentBuilder_ intent(Context context) {
    return new SignUpActivity_.IntentBuilder_(context);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<SignUpActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, SignUpActivity_.class);
    }

    public SignUpActivity_.IntentBuilder_ setClickAdd(boolean isClickAdd) {
      return ((SignUpActivity_.IntentBuilder_) super.extra("isClickAdd", isClickAdd));
    }

    /**
     * Writes "isFromMain", which injectExtras_ reads into isModal.
     */
    public SignUpActivity_.IntentBuilder_ setFromMain(boolean isFromMain) {
      return ((SignUpActivity_.IntentBuilder_) super.extra("isFromMain", isFromMain));
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment_!= null) {
        supportFragment_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
