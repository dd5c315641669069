/*
 * Drives the rank-up reserve detail screen on top of RankUpProgramReserveDetailActivity. It fills
 * superclass fields from intent extras, inflates a data-binding layout and wires two text views to
 * the superclass click handlers. onCreate registers the activity on its own notifier and then
 * passes the binding root to setContentView. That override fires onViewChanged, which binds the
 * clicks, stores the binding as dataBinding and calls disableAutofill. The nested IntentBuilder_
 * writes the same extra keys that injectExtras_ reads.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.databinding.ActivityRankUpProgramReserveDetailBinding;
import com.ixderix.passport.models.BenefitModel;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankUpProgramReserveDetailActivity_ extends RankUpProgramReserveDetailActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier. Every setContentView overload calls notifyViewChanged on it, so
   * onViewChanged runs again after each content change.
   */
  private final OnViewChangedNotifier notifier__ = new OnViewChangedNotifier();

  /**
   * Set in onCreate and released in onDestroy; onViewChanged casts it to the screen's concrete
   * binding type.
   */
  private ViewDataBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in notifier__ before init_ makes the registration inside init_ land on this
    // activity's notifier. Restoring the previous notifier after super.onCreate puts the shared
    // slot back as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier__);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The binding is inflated with the content frame as parent but with attach set to false, so
    // the root gets layout params from that frame without being added to it. The next line hands
    // both root and params to setContentView.
    binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_rank_up_program_reserve_detail, ((ViewGroup) internalFindViewById(android.R.id.content)), false);
    setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
  }

  /**
   * init_ runs before super.onCreate, so googleAnalyticsUtils and the extra fields are already set
   * when the superclass onCreate runs.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    googleAnalyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
    injectExtras_();
  }

  /**
   * Keys map as "shopId" to rankName, "benefit" to benefit and "shopName" to benefitName. The
   * builder setters write these same keys, so a key renamed in one place must change in both. A
   * missing key, or no extras at all, leaves the field as it was.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("shopId")) {
        this.rankName = extras_.getString("shopId");
      }
      if (extras_.containsKey("benefit")) {
        // A value of any other type stored under "benefit" makes this cast throw
        // ClassCastException.
        this.benefit = ((BenefitModel) extras_.getSerializable("benefit"));
      }
      if (extras_.containsKey("shopName")) {
        this.benefitName = extras_.getString("shopName");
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
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void onDestroy() {
    binding.unbind();
    super.onDestroy();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_text_introduction = (hasViews.internalFindViewById(R.id.text_introduction));
    View view_text_reserve = (hasViews.internalFindViewById(R.id.text_reserve));
    if (view_text_introduction!= null) {
      view_text_introduction.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RankUpProgramReserveDetailActivity_.this.onIntroductionClick();
        }
      });
    }
    if (view_text_reserve!= null) {
      view_text_reserve.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RankUpProgramReserveDetailActivity_.this.onReserveClick();
        }
      });
    }
    dataBinding = ((ActivityRankUpProgramReserveDetailBinding) binding);
    disableAutofill();
  }

  public static RankUpProgramReserveDetailActivity_.IntentBuilder_ intent(Context context) {
    return new RankUpProgramReserveDetailActivity_.IntentBuilder_(context);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<RankUpProgramReserveDetailActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, RankUpProgramReserveDetailActivity_.class);
    }

    /**
     * Writes "benefit", the key that injectExtras_ casts back to BenefitModel.
     */
    public RankUpProgramReserveDetailActivity_.IntentBuilder_ setBenefit(BenefitModel benefit) {
      return ((RankUpProgramReserveDetailActivity_.IntentBuilder_) super.extra("benefit", benefit));
    }

    public RankUpProgramReserveDetailActivity_.IntentBuilder_ setShopName(String shopName) {
      return ((RankUpProgramReserveDetailActivity_.IntentBuilder_) super.extra("shopName", shopName));
    }

    public RankUpProgramReserveDetailActivity_.IntentBuilder_ setShopId(String shopId) {
      return ((RankUpProgramReserveDetailActivity_.IntentBuilder_) super.extra("shopId", shopId));
    }

    /**
     * Launch target order: support fragment first, then platform fragment, then the context when
     * it is an Activity. Any other context falls back to startActivity, which ignores requestCode,
     * so no result comes back.
     */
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
