/*
 * Runs the sign-up confirmation screen on top of SignUpConfirmActivity. It reads two boolean flags
 * from intent extras before super.onCreate and sets the activity_sign_up_confirm layout. The
 * resulting onViewChanged, fired by every setContentView overload through this activity's
 * notifier, binds the confirm, resend and FAQ handlers and then calls onInit. IntentBuilder_
 * writes the "isFromMain" and "isClickAdd" keys that injectExtras_ reads.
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

public final class SignUpConfirmActivity_ extends SignUpConfirmActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Each setContentView overload notifies this instance, so handlers are rebound and onInit runs
   * again on every content change.
   */
  private final OnViewChangedNotifier notifier__ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While notifier__ is current, init_ registers this activity on it. Restoring the previous
    // notifier afterwards leaves the shared slot unchanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier__);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_sign_up_confirm);
  }

  /**
   * Completes before super.onCreate, so analyticsUtils and both flags are set when the superclass
   * onCreate runs.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
    injectExtras_();
  }

  /**
   * The keys are the same as in SignUpActivity_ but feed different fields: "isFromMain" goes to
   * isFromRegister and "isClickAdd" goes to isPointCardFlow. So setFromMain(true) here sets
   * isFromRegister to true. An absent key leaves its field at its prior value.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("isFromMain")) {
        this.isFromRegister = extras_.getBoolean("isFromMain");
      }
      if (extras_.containsKey("isClickAdd")) {
        this.isPointCardFlow = extras_.getBoolean("isClickAdd");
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
    // Only keys present in the new intent's extras replace the stored flags.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_btn_confirm = (hasViews.internalFindViewById(R.id.btn_confirm));
    View view_tv_resend_confirm = (hasViews.internalFindViewById(R.id.tv_resend_confirm));
    View view_tv_nvite_faq = (hasViews.internalFindViewById(R.id.tv_nvite_faq));
    if (view_btn_confirm!= null) {
      view_btn_confirm.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SignUpConfirmActivity_.this.onConfirmClick();
        }
      });
    }
    if (view_tv_resend_confirm!= null) {
      view_tv_resend_confirm.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SignUpConfirmActivity_.this.onResendClick();
        }
      });
    }
    if (view_tv_nvite_faq!= null) {
      view_tv_nvite_faq.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SignUpConfirmActivity_.this.onFaqClick();
        }
      });
    }
    // Called last, so all available click handlers are already attached when onInit runs.
    onInit();
  }

  public static SignUpConfirmActivity_.IntentBuilder_ intent(Context context) {
    return new SignUpConfirmActivity_.IntentBuilder_(context);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<SignUpConfirmActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, SignUpConfirmActivity_.class);
    }

    public SignUpConfirmActivity_.IntentBuilder_ setClickAdd(boolean isClickAdd) {
      return ((SignUpConfirmActivity_.IntentBuilder_) super.extra("isClickAdd", isClickAdd));
    }

    public SignUpConfirmActivity_.IntentBuilder_ setFromMain(boolean isFromMain) {
      return ((SignUpConfirmActivity_.IntentBuilder_) super.extra("isFromMain", isFromMain));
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
