/*
 * Wraps the coupon detail screen: it reads a serialized CouponModel from the launch intent's
 * "coupon" extra, inflates activity_coupon_detail through data binding and hands that binding to
 * the parent's binding field. onCreate installs viewChangedNotifier_ as the current notifier while
 * the parent's onCreate runs, then inflates and sets the content. The setContentView overrides
 * fire onViewChanged, which attaches the use-coupon click handler, copies the binding and calls
 * disableAutofill. IntentBuilder_ builds the launching intent with the same "coupon" key that
 * initViewModel reads.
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
import com.ixderix.passport.databinding.ActivityCouponDetailBinding;
import com.ixderix.passport.models.response.CouponModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponDetailActivity_
    extends CouponDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the binding inflated in onCreate until onDestroy unbinds it; onViewChanged reads it,
     * so it must be set before any setContentView call fires the notifier.
     */
    private ViewDataBinding binding3;

    /**
     * Entry point for callers: chain setCoupon on the returned builder, then start it, so the
     * extra lands under the key initViewModel reads.
     */
    public static CouponDetailActivity_.IntentBuilder_ intent(Context context) {
        return new CouponDetailActivity_.IntentBuilder_(context);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and attaches to whichever notifier is current,
        // which at this point is viewChangedNotifier_ as installed by onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initViewModel();
    }

    /**
     * Copies the "coupon" extra into the inherited coupon field; with no extras or no such key the
     * field keeps its previous value, and an extra of another type fails the cast with
     * ClassCastException.
     */
    private void initViewModel() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("coupon")) {
                this.coupon = ((CouponModel) extras_.getSerializable("coupon"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout without btn_use_coupon returns null here, and the click wiring is skipped
        // rather than failing.
        View view = hasViews.internalFindViewById(R.id.btn_use_coupon);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CouponDetailActivity_.this.onUseClick();
                }

            }
            );
        }
        // binding3 is already set when this runs, because onCreate assigns it before calling
        // setContentView; the cast assumes it was inflated from activity_coupon_detail.
        binding = ((ActivityCouponDetailBinding)(CouponDetailActivity_.this).binding3);
        disableAutofill();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier around the parent's onCreate routes registrations
        // made there to viewChangedNotifier_; the previous notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content frame is passed as parent only so inflate can build matching layout params
        // for the root; attachToParent is false, so setContentView below does the attaching.
        ViewGroup contentView_ = ((ViewGroup) internalFindViewById(android.R.id.content));
        (this).binding3 = ((DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_coupon_detail, contentView_, false)));
        // This call reaches the override below, which notifies and so runs onViewChanged once the
        // binding exists.
        setContentView((this).binding3.getRoot(), (this).binding3.getRoot().getLayoutParams());
    }

    @Override
    public void onDestroy() {
        // Releases the binding before the parent's own teardown.
        binding3 .unbind();
        super.onDestroy();
    }

    /**
     * Every setContentView variant notifies only after the parent has placed the content, so
     * lookups in onViewChanged find the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    /**
     * Re-reads the extras whenever the intent is replaced, so coupon follows the newest intent; a
     * new intent without "coupon" leaves the old value.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        initViewModel();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CouponDetailActivity_.IntentBuilder_>
    {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CouponDetailActivity_.class);
        }

        /**
         * Stores the model as a Serializable extra under "coupon", the key initViewModel reads,
         * and returns the builder for chaining.
         */
        public CouponDetailActivity_.IntentBuilder_ setCoupon(CouponModel value) {
            return super.extra("coupon", value);
        }

        /**
         * Picks a launcher: a support fragment, then a platform fragment, then an Activity context
         * with the request code; any other Context falls back to startActivity, which drops
         * requestCode, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (platformFragment!= null) {
                    platformFragment.startActivityForResult(intent, requestCode, lastOptions);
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
