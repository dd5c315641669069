/*
 * Wraps PointCardIdentificationActivity. Before the superclass onCreate runs, onCreate registers
 * for view notifications, fetches analyticsUtils and copies four intent extras into fields, then
 * inflates activity_point_card_identification. setContentView notifies listeners, and
 * onViewChanged binds the date-of-birth view to onBirthdayClick and the confirm button to
 * onConfirmClick before calling disableAutofill. setIntent re-reads the extras, and IntentBuilder_
 * writes "cardNumber", "isFromMain" and "isClickAdd", three of the keys setupViewModel reads.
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

public final class PointCardIdentificationActivity_ extends PointCardIdentificationActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration in init_ attaches to it; the
        // previous one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_point_card_identification);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration must happen inside the window opened by replaceNotifier, otherwise the
        // listener would join whichever notifier was current before.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        // Copies the extras before super.onCreate, so the fields hold the caller's values before
        // any superclass onCreate code runs.
        setupViewModel();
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
        // Copies the new intent's extras; keys absent from it leave the matching fields unchanged.
        setupViewModel();
    }

    private void setupViewModel() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("cardNumber")) {
                // Example: setCardNumber("123") makes cardNumber "123"; a key stored with a null
                // value still passes containsKey, so cardNumber can become null.
                cardNumber = extras_.getString("cardNumber");
            }
            if (extras_.containsKey("countryCode")) {
                // The "countryCode" extra is stored in nextScreen, so search by key rather than by
                // field name when tracing this value.
                nextScreen = extras_.getString("countryCode");
            }
            if (extras_.containsKey("isClickAdd")) {
                // "isClickAdd" goes into isFromCart and "isFromMain" into isFromLogin; for example
                // setFromMain(true) ends with isFromLogin true.
                isFromCart = extras_.getBoolean("isClickAdd");
            }
            if (extras_.containsKey("isFromMain")) {
                isFromLogin = extras_.getBoolean("isFromMain");
            }
        }
    }

    public static PointCardIdentificationActivity_.IntentBuilder_ intent(Context context) {
        return new PointCardIdentificationActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each local holds a view, or null when the layout lacks that id, in which case its
        // listener is not bound.
        View onBirthdayClick = hasViews.internalFindViewById(R.id.tv_date_of_birth);
        View onConfirmClick = hasViews.internalFindViewById(R.id.btn_confirm);
        if (onBirthdayClick!= null) {
            onBirthdayClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PointCardIdentificationActivity_.this.onBirthdayClick();
                }
            });
        }
        if (onConfirmClick!= null) {
            onConfirmClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PointCardIdentificationActivity_.this.onConfirmClick();
                }
            });
        }
        // Runs on every notification, after the click listeners are in place.
        disableAutofill();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PointCardIdentificationActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment appFragment;

        public IntentBuilder_(Context context) {
            super(context, PointCardIdentificationActivity_.class);
        }

        public PointCardIdentificationActivity_.IntentBuilder_ setCardNumber (String cardNumber) {
            return super.extra("cardNumber", cardNumber);
        }

        public PointCardIdentificationActivity_.IntentBuilder_ setFromMain (boolean isFromMain) {
            return super.extra("isFromMain", isFromMain);
        }

        public PointCardIdentificationActivity_.IntentBuilder_ setClickAdd (boolean isClickAdd) {
            return super.extra("isClickAdd", isClickAdd);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts through the support fragment, then the platform fragment, then an Activity
            // context; otherwise startActivity runs without the request code.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (appFragment!= null) {
                    appFragment.startActivityForResult(intent, requestCode, lastOptions);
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
