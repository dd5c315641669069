/*
 * Wraps PromoCodeInputActivity. Before the superclass onCreate runs, onCreate registers for view
 * notifications and fetches analyticsUtils, then inflates activity_promo_code_input. Each
 * setContentView variant notifies listeners after setting content, which calls onViewChanged to
 * wire btn_clear. No intent extras are read or written, and IntentBuilder_ launches the screen
 * from a Context only.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class PromoCodeInputActivity_ extends PromoCodeInputActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this notifier current, init_ registers the activity on it; the previous notifier is
        // restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_promo_code_input);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Set before super.onCreate, so analyticsUtils is assigned when the superclass onCreate
        // runs.
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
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

    public static PromoCodeInputActivity_.IntentBuilder_ intent(Context context) {
        return new PromoCodeInputActivity_.IntentBuilder_(context);
    }

    /**
     * A click on btn_clear calls btnNext. Each content change rebinds the listener and
     * calls showSessionExpiredDialog again.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The local named disableAutofill holds the btn_clear view, or null when the layout lacks
        // that id; the listener is then skipped but the dialog call below still runs.
        View disableAutofill = hasViews.internalFindViewById(R.id.btn_clear);
        if (disableAutofill!= null) {
            disableAutofill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PromoCodeInputActivity_.this.btnNext();
                }
            });
        }
        showSessionExpiredDialog();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PromoCodeInputActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment appFragment;

        public IntentBuilder_(Context context) {
            super(context, PromoCodeInputActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment, then platform fragment, then an Activity context; any other
            // context falls back to startActivity, so no result is returned for requestCode.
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
