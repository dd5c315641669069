/*
 * Subclass of CustomerInfoChangeForeignActivity that sets the analytics helper and copies the
 * "customerInfo" extra into customerInfo before the parent's onCreate, then shows
 * activity_customer_info_change_foreign. Setting the content fires this activity's notifier. Its
 * onViewChanged routes view_confirm clicks to onConfirmClicked and then calls setUpViews. A
 * replacement intent passed to setIntent is read again through isFormValid, and the builder sets
 * the "customerInfo" extra and chooses how to start for a result.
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

public final class CustomerInfoChangeForeignActivity_
    extends CustomerInfoChangeForeignActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static CustomerInfoChangeForeignActivity_.IntentBuilder_ intent(Context context) {
        return new CustomerInfoChangeForeignActivity_.IntentBuilder_(context);
    }

    /**
     * Runs while onViewChangedNotifier_ is current, so the registration reaches it; isFormValid is
     * called for its field assignment and returns nothing.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        isFormValid();
    }

    // Reads the values passed in the intent extras
    private void isFormValid() {
        // Both conditions are checked together: missing extras or a missing key leave customerInfo
        // unchanged.
        Bundle extras = getIntent().getExtras();
        if (extras!= null && extras.containsKey("customerInfo")) {
            customerInfo = ((CustomerModel) extras.getSerializable("customerInfo"));
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks view_confirm, no handler is set but setUpViews still runs.
        View view_confirm = ((View) hasViews.internalFindViewById(R.id.view_confirm));
        if (view_confirm!= null) {
            view_confirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onConfirmClicked();
                }

            });
        }
        // Called after the listener is set, on every content-view change, since each
        // setContentView overload below notifies.
        setUpViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the setContentView(int) override, which fires the first onViewChanged.
        setContentView(R.layout.activity_customer_info_change_foreign);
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
        // The new intent replaces customerInfo only if it carries the key; the screen is not
        // rebuilt.
        isFormValid();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CustomerInfoChangeForeignActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment platformFragment;

        public IntentBuilder_(Context context) {
            super(context, CustomerInfoChangeForeignActivity_.class);
        }

        public CustomerInfoChangeForeignActivity_.IntentBuilder_ setCustomerInfo(CustomerModel customerInfo) {
            // Written under the same key isFormValid reads back and casts to CustomerModel.
            return ((CustomerInfoChangeForeignActivity_.IntentBuilder_) super.extra("customerInfo", customerInfo));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (platformFragment!= null) {
                platformFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                // With no fragment set, only an Activity context can receive a result; a
                // non-Activity context starts the screen plainly and requestCode is dropped.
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
