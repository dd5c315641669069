/*
 * Subclass of CouponBarcodeActivity that takes coupon detail and a usage number from the intent,
 * inflates its layout through data binding, and wires three buttons when content is set. onCreate
 * reads the extras and registers the activity on its own notifier before super.onCreate. It then
 * restores the earlier notifier, inflates the binding and sets the binding root as content. That
 * call reaches onViewChanged, which attaches click handlers, hands the binding to the superclass
 * field and shows the session-expired dialog; onDestroy unbinds the binding.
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
import com.ixderix.passport.databinding.ActivityCouponBarcodeBinding;
import com.ixderix.passport.models.response.CouponDetailResponse;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponBarcodeActivity_ extends CouponBarcodeActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * This field is set in onCreate before setContentView, because onViewChanged casts it into
     * binding; a notification before then would store null.
     */
    private ViewDataBinding binding2;

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The extras are read before super.onCreate, so couponDetail and couponType are set while
        // the superclass creates itself.
        launchRakuten();
    }

    // reads the extras passed by the intent builder
    private void launchRakuten() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each key is read only when present, so a missing extra leaves its field at its prior
            // value. A new intent given through setIntent can therefore update one field and keep
            // the other.
            if (extras.containsKey("detail")) {
                couponDetail = (CouponDetailResponse) extras.getSerializable("detail");
            }
            if (extras.containsKey("usingNumber")) {
                couponType = extras.getInt("usingNumber");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is null if the layout lacks that id, and that button then gets no handler.
        View view_btnCustomerNumber = hasViews.internalFindViewById(R.id.btn_customer_number);
        View view_btnRakuten = hasViews.internalFindViewById(R.id.rakuten);
        View view_btnUseButton = hasViews.internalFindViewById(R.id.btn_use_coupon);
        if (view_btnCustomerNumber != null) {
            view_btnCustomerNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_btnCustomerNumber) {
                    disableAutofill();
                }
            });
        }
        if (view_btnRakuten != null) {
            view_btnRakuten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_btnRakuten) {
                    onRakutenClick();
                }
            });
        }
        if (view_btnUseButton != null) {
            view_btnUseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_btnUseButton) {
                    onUseButtonClick();
                }
            });
        }
        // The cast holds because binding2 was inflated from activity_coupon_barcode.
        binding = (ActivityCouponBarcodeBinding) this.binding2;
        // This runs on every content change, since onViewChanged runs for each setContentView
        // call.
        showSessionExpiredDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content frame serves only as the inflation parent, with attachToRoot false. The root
        // therefore gets layout params suited to that frame without being added to it yet.
        ViewGroup _parentView = internalFindViewById(android.R.id.content);
        this.binding2 = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_coupon_barcode, _parentView, false);
        // Passing the root's own params keeps those parent-derived params when the root is
        // installed as content.
        setContentView(this.binding2.getRoot(),
                this.binding2.getRoot().getLayoutParams()
        );
    }

    @Override
    public void onDestroy() {
        // binding2 must be non-null here, which holds once onCreate has reached the inflation
        // step.
        this.binding2.unbind();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The base setIntent runs first because the extras reader goes through getIntent.
        super.setIntent(newIntent);
        launchRakuten();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(android.content.Context context) {
            super(context, CouponBarcodeActivity_.class);
        }

        /**
         * The value is stored under detail, the key that the activity reads into couponDetail.
         */
        public IntentBuilder_ setCouponDetail(CouponDetailResponse couponDetail) {
            return super.extra("detail", couponDetail);
        }

        /**
         * intent(Context) leaves both fragment fields null, so launches take the Context branch.
         * An Activity context receives the result, and any other Context starts the activity
         * without one.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * The value is stored under usingNumber, which the activity reads with getInt into
         * couponType.
         */
        public IntentBuilder_ setUsingNumber(int number) {
            return super.extra("usingNumber", number);
        }
    }
}
