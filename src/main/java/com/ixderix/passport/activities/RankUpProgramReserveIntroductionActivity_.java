/*
 * Opens the introduction screen of the rank-up reserve flow using the shared web layout. It reads
 * an optional benefit from the intent extras and sets activity_base_web as the content.
 * onViewChanged, fired by every setContentView overload through the per-instance notifier, calls
 * the superclass onInit. IntentBuilder_ offers only the benefit extra, under the same key that
 * injectExtras_ reads.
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
import com.ixderix.passport.models.BenefitModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankUpProgramReserveIntroductionActivity_ extends RankUpProgramReserveIntroductionActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier notifier__ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The temporary swap makes the registration in init_ attach to this activity's notifier. The
    // previous notifier is restored once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier__);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This fires onViewChanged. Every later setContentView call fires it again and calls
    // onInit each time.
    setContentView(R.layout.activity_base_web);
  }

  /**
   * Both steps finish before super.onCreate, so benefit is already set when the superclass
   * onCreate runs.
   */
  private void init_(Bundle savedInstanceState) {
    injectExtras_();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // A single test covers both a null bundle and a missing key; in either case benefit keeps its
    // prior value. A non-BenefitModel value under the key fails the cast.
    if (extras_!= null && extras_.containsKey("benefit")) {
      this.benefit = ((BenefitModel) extras_.getSerializable("benefit"));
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
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    onInit();
  }

  public static RankUpProgramReserveIntroductionActivity_.IntentBuilder_ intent(Context context) {
    return new RankUpProgramReserveIntroductionActivity_.IntentBuilder_(context);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<RankUpProgramReserveIntroductionActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, RankUpProgramReserveIntroductionActivity_.class);
    }

    /**
     * Stores the benefit under "benefit", matching injectExtras_.
     */
    public RankUpProgramReserveIntroductionActivity_.IntentBuilder_ setBenefit(BenefitModel benefit) {
      return ((RankUpProgramReserveIntroductionActivity_.IntentBuilder_) super.extra("benefit", benefit));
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
