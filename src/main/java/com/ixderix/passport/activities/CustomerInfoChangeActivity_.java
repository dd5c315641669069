/*
 * Subclass of CustomerInfoChangeActivity that sets the analytics helper and copies the
 * "customerInfo" and "checkAddress" extras into customerInfo and addressOptional before the
 * parent's onCreate runs. After super.onCreate, setting activity_customer_info_change fires this
 * activity's notifier. The notifier calls onViewChanged, which attaches the confirm click handler
 * and then calls showSessionExpiredDialog. setIntent re-reads the extras so that a replacement
 * intent updates the same fields, and the nested builder puts a CustomerModel under "customerInfo"
 * and starts the activity for a result.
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
import com.ixderix.passport.models.CustomerModel;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of CustomerInfoChangeActivity that reads intent extras, wires the confirm button and
 * shows activity_customer_info_change.
 */
public final class CustomerInfoChangeActivity_
    extends CustomerInfoChangeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; listeners registered while it is current are told of every
     * content-view change made through the overrides below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static CustomerInfoChangeActivity_.IntentBuilder_ intent(Context context) {
        return new CustomerInfoChangeActivity_.IntentBuilder_(context);
    }

    /**
     * Called from onCreate while onViewChangedNotifier_ is the current notifier, so the static
     * registration targets it; calling populateForm here means the parent's onCreate already sees
     * the extras.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        populateForm();
    }

    // Reads the values passed in the intent extras
    private void populateForm() {
        // Fields are written only for keys that are present, so an intent without "checkAddress"
        // leaves addressOptional as it was.
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("customerInfo")) {
                // A value of another type stored under this key makes the cast throw
                // ClassCastException.
                customerInfo = ((CustomerModel) extras.getSerializable("customerInfo"));
            }
            if (extras.containsKey("checkAddress")) {
                addressOptional = extras.getBoolean("checkAddress");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up through hasViews, which is this activity, so the search runs over the current
        // content view.
        View view_confirm = ((View) hasViews.internalFindViewById(R.id.button_confirm));
        // If the layout has no button_confirm, no listener is attached and the method carries on.
        if (view_confirm!= null) {
            view_confirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Clicks go to the parent's disableAutofill; the clicked view is not passed
                    // on.
                    disableAutofill();
                }

            });
        }
        // Runs on every content-view change, after the confirm listener is set.
        showSessionExpiredDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, yet still reaches onViewChanged because
        // the setContentView overrides call onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_customer_info_change);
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
        // Only the fields are refreshed from the new intent; the content view is not set again, so
        // onViewChanged does not rerun here.
        populateForm();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CustomerInfoChangeActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment platformFragment;

        public IntentBuilder_(Context context) {
            super(context, CustomerInfoChangeActivity_.class);
        }

        public CustomerInfoChangeActivity_.IntentBuilder_ setCustomerInfo(CustomerModel customerInfo) {
            // Stores the model as an extra that populateForm reads back under the same key.
            return ((CustomerInfoChangeActivity_.IntentBuilder_) super.extra("customerInfo", customerInfo));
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

    }

}
