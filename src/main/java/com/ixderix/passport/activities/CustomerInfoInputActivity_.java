/*
 * Subclass of CustomerInfoInputActivity that sets the analytics helper and reads two boolean
 * extras before the parent's onCreate: "checkAddress" into prefillFromExtras and "showJapanForm"
 * into japanSelected. After super.onCreate it sets activity_customer_info_input. The resulting
 * notification calls onViewChanged, which hands off to onInit. setIntent re-reads the extras, and
 * the builder writes the same two keys and starts the screen for a result.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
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

public final class CustomerInfoInputActivity_
    extends CustomerInfoInputActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static CustomerInfoInputActivity_.IntentBuilder_ intent(Context context) {
        return new CustomerInfoInputActivity_.IntentBuilder_(context);
    }

    /**
     * Extras are read first, so both fields hold intent values before super.onCreate and before
     * onInit can run; registration still happens while onViewChangedNotifier_ is current.
     */
    private void init_(Bundle savedInstanceState) {
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        readExtras();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Reads the values passed in the intent extras
    private void readExtras() {
        // Each key is optional: an intent carrying only "showJapanForm" = true sets japanSelected
        // and leaves prefillFromExtras at its prior value.
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("checkAddress")) {
                prefillFromExtras = extras.getBoolean("checkAddress");
            }
            if (extras.containsKey("showJapanForm")) {
                japanSelected = extras.getBoolean("showJapanForm");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on every content change, since all three setContentView overloads notify.
        onInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, so onInit sees the fields already read in init_.
        setContentView(R.layout.activity_customer_info_input);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields are refreshed; onInit is not called again until the content view
        // changes.
        readExtras();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CustomerInfoInputActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment platformFragment;

        public IntentBuilder_(Context context) {
            super(context, CustomerInfoInputActivity_.class);
        }

        public CustomerInfoInputActivity_.IntentBuilder_ setCheckAddress(boolean checkAddress) {
            // Written under "checkAddress", the key readExtras maps to prefillFromExtras.
            return ((CustomerInfoInputActivity_.IntentBuilder_) super.extra("checkAddress", checkAddress));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (platformFragment!= null) {
                platformFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                // With no fragment set, only an Activity context can receive the result; any other
                // context starts the screen plainly and requestCode is dropped.
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public CustomerInfoInputActivity_.IntentBuilder_ setShowJapanForm(boolean showJapanForm) {
            // Read back by readExtras into japanSelected.
            return ((CustomerInfoInputActivity_.IntentBuilder_) super.extra("showJapanForm", showJapanForm));
        }

    }

}
