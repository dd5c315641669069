/*
 * Wraps PointCardNumberInputActivity. Before the superclass onCreate runs, onCreate registers this
 * instance for view notifications, obtains analyticsUtils and awsUtils, and copies the
 * "isFromMain", "isClickAdd" and "code" extras into isProvisional, isFromTransfer and cardNumber.
 * It then inflates activity_point_card_number_input. Each setContentView notifies the listener,
 * which binds button_to_next to onNextClicked. setIntent repeats the extras copy, and
 * IntentBuilder_ offers one setter for each of the three keys.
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
import com.ixderix.passport.utils.AWSCognitoUtils_;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PointCardNumberInputActivity_ extends PointCardNumberInputActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Both helpers and the extras are in place before super.onCreate, so superclass onCreate
        // code sees non-default field values when the caller supplied them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps later registrations off this instance's notifier;
        // setContentView below still reaches onViewChanged through onViewChangedNotifier_.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_point_card_number_input);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        // Fetched after analyticsUtils and before initViewModels; the extras copy does not depend
        // on either helper.
        awsUtils = AWSCognitoUtils_.getInstance(this);
        initViewModels();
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
        // Re-copies extras from the new intent; a key missing from it leaves its field as set by
        // the earlier intent.
        initViewModels();
    }

    private void initViewModels() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("isFromMain")) {
                // "isFromMain" feeds isProvisional and "isClickAdd" feeds isFromTransfer; example:
                // setFromMain(true).setClickAdd(false) yields isProvisional true and
                // isFromTransfer false.
                isProvisional = extras_.getBoolean("isFromMain");
            }
            if (extras_.containsKey("isClickAdd")) {
                isFromTransfer = extras_.getBoolean("isClickAdd");
            }
            if (extras_.containsKey("code")) {
                // Example: setCode("42") stores "42" under "code", which lands in cardNumber; a
                // null value stored under the key also passes containsKey and sets cardNumber to
                // null.
                cardNumber = extras_.getString("code");
            }
        }
    }

    public static PointCardNumberInputActivity_.IntentBuilder_ intent(Context context) {
        return new PointCardNumberInputActivity_.IntentBuilder_(context);
    }

    /**
     * Without button_to_next in the layout no click is bound; disableAutofill still runs.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        View onNextClicked = hasViews.internalFindViewById(R.id.button_to_next);
        if (onNextClicked!= null) {
            onNextClicked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PointCardNumberInputActivity_.this.onNextClicked();
                }
            });
        }
        disableAutofill();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PointCardNumberInputActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment appFragment;

        public IntentBuilder_(Context context) {
            super(context, PointCardNumberInputActivity_.class);
        }

        public PointCardNumberInputActivity_.IntentBuilder_ setFromMain (boolean isFromMain) {
            return super.extra("isFromMain", isFromMain);
        }

        public PointCardNumberInputActivity_.IntentBuilder_ setClickAdd (boolean isClickAdd) {
            return super.extra("isClickAdd", isClickAdd);
        }

        /**
         * Writes the "code" key that initViewModels copies into cardNumber.
         */
        public PointCardNumberInputActivity_.IntentBuilder_ setCode (String code) {
            return super.extra("code", code);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, the platform fragment and an Activity context in that
            // order; with a plain context startActivity runs and the request code is not used.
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
