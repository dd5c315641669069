/*
 * Subclass of CustomerInfoInputConfirmActivity that sets the Cognito and analytics helpers, copies
 * up to seven extras into fields and inflates activity_customer_info_input_confirm through data
 * binding. It also connects two buttons. onCreate reads the extras through init_ before the
 * parent's onCreate, then sets the inflated root as content. That fires this activity's notifier,
 * and onViewChanged wires btn_next and button_other, passes the binding to dataBinding and calls
 * setupViewsForFormType. The builder can start from a Context or a support fragment, and it writes
 * every key the extras reader expects.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.ixderix.passport.R;
import com.ixderix.passport.databinding.ActivityCustomerInfoInputConfirmBinding;
import com.ixderix.passport.models.CustomerInfoPost;
import com.ixderix.passport.utils.AWSCognitoUtils_;
import com.ixderix.passport.utils.CreditCardType;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerInfoInputConfirmActivity_
    extends CustomerInfoInputConfirmActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Must be assigned in onCreate before the content view is set, because onViewChanged casts it;
     * onDestroy unbinds it.
     */
    private ViewDataBinding binding;

    /**
     * When built from a fragment, startForResult delivers the result to that fragment rather than
     * to its host activity.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Registration reaches onViewChangedNotifier_ because onCreate has made it current; the
     * helpers and extras are ready before super.onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        awsUtils = AWSCognitoUtils_.getInstance(this);
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        initViews();
    }

    // Reads the values passed in the intent extras
    private void initViews() {
        // Every key is optional and only present keys overwrite fields, so an intent without
        // "targetType" leaves formType unchanged.
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("customerInfo")) {
                customerInfo = ((CustomerInfoPost) extras.getSerializable("customerInfo"));
            }
            if (extras.containsKey("creditCardCustomerId")) {
                cardToken = extras.getString("creditCardCustomerId");
            }
            if (extras.containsKey("creditCardType")) {
                cardType = ((CreditCardType) extras.getSerializable("creditCardType"));
            }
            if (extras.containsKey("enableMailMagazine")) {
                mailMagazineSubscribed = extras.getBoolean("enableMailMagazine");
            }
            if (extras.containsKey("enableDirectMail")) {
                dmSubscribed = extras.getBoolean("enableDirectMail");
            }
            if (extras.containsKey("isFromCustomerInfoInput")) {
                // The key "isFromCustomerInfoInput" lands in hasCreditCardForm; the builder's
                // setFromCustomerInfoInput writes it.
                hasCreditCardForm = extras.getBoolean("isFromCustomerInfoInput");
            }
            if (extras.containsKey("targetType")) {
                // formType later drives setupViewsForFormType once the views are set.
                formType = extras.getInt("targetType");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View btn_next = ((View) hasViews.internalFindViewById(R.id.btn_next));
        // The view found under button_other is the one whose clicks go to onDoneClicked.
        View btn_done = ((View) hasViews.internalFindViewById(R.id.button_other));
        // Each button is optional; a layout lacking one simply skips that handler.
        if (btn_next!= null) {
            btn_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onNextClicked();
                }

            });
        }
        if (btn_done!= null) {
            btn_done.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onDoneClicked();
                }

            });
        }
        // The cast holds because binding was inflated from activity_customer_info_input_confirm,
        // and it has to come before setupViewsForFormType, which uses dataBinding.
        dataBinding = ((ActivityCustomerInfoInputConfirmBinding) binding);
        setupViewsForFormType();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        ViewGroup contentView = ((ViewGroup) internalFindViewById(android.R.id.content));
        // The view is not attached to contentView here; setContentView below attaches it with the
        // params inflated from the layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_customer_info_input_confirm, contentView, false);
        // This call fires onViewChanged, which is why binding is assigned on the line above.
        setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
    }

    @Override
    public void onDestroy() {
        // Unbinds before the parent's teardown runs.
        binding.unbind();
        super.onDestroy();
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
        // Only the fields are refreshed; setupViewsForFormType reruns only on a later content
        // change.
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment supportFragment;
        private android.app.Fragment platformFragment;

        public IntentBuilder_(Context context) {
            super(context, CustomerInfoInputConfirmActivity_.class);
        }

        /**
         * The host activity becomes the context, so the fragment must be attached for getActivity
         * to supply it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CustomerInfoInputConfirmActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Each setter stores one extra under the key initViews reads and returns this builder for
         * chaining.
         */
        public IntentBuilder_ setCustomerInfo(CustomerInfoPost customerInfo) {
            return ((IntentBuilder_) super.extra("customerInfo", customerInfo));
        }

        public IntentBuilder_ setCreditCardType(CreditCardType creditCardType) {
            return ((IntentBuilder_) super.extra("creditCardType", creditCardType));
        }

        public IntentBuilder_ setCreditCardCustomerId(String creditCardCustomerId) {
            return ((IntentBuilder_) super.extra("creditCardCustomerId", creditCardCustomerId));
        }

        public IntentBuilder_ setEnableMailMagazine(boolean enableMailMagazine) {
            return ((IntentBuilder_) super.extra("enableMailMagazine", enableMailMagazine));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When built from a fragment, that fragment receives the result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (platformFragment!= null) {
                platformFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                // Without a fragment, only an Activity context can receive a result; any other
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

        public IntentBuilder_ setTargetType(int targetType) {
            return ((IntentBuilder_) super.extra("targetType", targetType));
        }

        public IntentBuilder_ setEnableDirectMail(boolean enableDirectMail) {
            return ((IntentBuilder_) super.extra("enableDirectMail", enableDirectMail));
        }

        public IntentBuilder_ setFromCustomerInfoInput(boolean fromCustomerInfoInput) {
            return ((IntentBuilder_) super.extra("isFromCustomerInfoInput", fromCustomerInfoInput));
        }

    }

}
