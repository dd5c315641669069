/*
 * Subclass of RankUpProgramBenefitDetailActivity that reads the shopId, shopName and benefit
 * extras into analyticsSource, title and benefit, inflates its layout through data binding and
 * wires the use button. onCreate registers the listener via init_ under this instance's notifier,
 * lets the parent's onCreate run and restores the previous notifier. It then inflates the binding
 * and sets its root as the content. That setContentView fires onViewChanged, which attaches the
 * click handler, exposes the binding as dataBinding and calls bindViews. onDestroy unbinds before
 * the parent's teardown, and setIntent reloads the extras.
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
import com.ixderix.passport.databinding.ActivityRankUpProgramBenefitDetailBinding;
import com.ixderix.passport.models.BenefitModel;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankUpProgramBenefitDetailActivity_
    extends RankUpProgramBenefitDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the binding inflated in onCreate until onDestroy; it is typed as ViewDataBinding and
     * cast where the concrete class is needed.
     */
    private ViewDataBinding binding;

    public static RankUpProgramBenefitDetailActivity_.IntentBuilder_ intent(Context context) {
        return new RankUpProgramBenefitDetailActivity_.IntentBuilder_(context);
    }

    /**
     * Runs before super.onCreate, so analyticsUtils and the three extra-backed fields are set for
     * the parent's onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        setupViewModel();
    }

    /**
     * Keys are read only when present, so absent ones keep the field's existing value. benefit
     * comes back through getSerializable and is cast to BenefitModel, which throws
     * ClassCastException if another type was stored under that key.
     */
    private void setupViewModel() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("shopId")) {
                analyticsSource = extras_.getString("shopId");
            }
            if (extras_.containsKey("shopName")) {
                title = extras_.getString("shopName");
            }
            if (extras_.containsKey("benefit")) {
                benefit = ((BenefitModel) extras_.getSerializable("benefit"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btn_use = hasViews.internalFindViewById(R.id.btn_use);
        if (view_btn_use!= null) {
            view_btn_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onUseClicked();
                }
            });
        }
        // binding is assigned in onCreate before setContentView, so it is set when this runs;
        // bindViews comes after the assignment so it can use dataBinding.
        dataBinding = ((ActivityRankUpProgramBenefitDetailBinding) binding);
        bindViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content frame is passed as the parent only so the root gets matching layout params;
        // attachToParent is false, so the setContentView call below does the attaching.
        ViewGroup contentView = ((ViewGroup) internalFindViewById(android.R.id.content));
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_rank_up_program_benefit_detail, contentView, false);
        // Passing the root's own params keeps the layout's sizing; this overload notifies
        // listeners like the others.
        setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
    }

    @Override
    public void onDestroy() {
        // Removes the binding's listeners while the activity is still intact, before the parent's
        // teardown.
        binding.unbind();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the three extras for the new intent; keys it lacks leave the fields as they
        // were.
        setupViewModel();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RankUpProgramBenefitDetailActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RankUpProgramBenefitDetailActivity_.class);
        }

        /**
         * Stores benefit under the key that setupViewModel reads back with getSerializable.
         */
        public RankUpProgramBenefitDetailActivity_.IntentBuilder_ benefit(BenefitModel benefit) {
            return super.extra("benefit", benefit);
        }

        /**
         * shopId and shopName write the keys that setupViewModel maps to analyticsSource and title
         * respectively.
         */
        public RankUpProgramBenefitDetailActivity_.IntentBuilder_ shopId(String analyticsSource) {
            return super.extra("shopId", analyticsSource);
        }

        /**
         * Falls back from support fragment to platform fragment to Activity, and with a plain
         * Context only starts the screen, without a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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

        public RankUpProgramBenefitDetailActivity_.IntentBuilder_ shopName(String title) {
            return super.extra("shopName", title);
        }
    }
}
